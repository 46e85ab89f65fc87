/*
 * Binds OfflineListActivity's right button, list view, submit button and empty layout into its
 * fields. Clicks on the two buttons go to onViewClicked through debouncing listeners. unbind
 * clears the four fields and then the two listeners, and throws if it is called a second time.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class OfflineListActivity_ViewBinding implements Unbinder {
  public OfflineListActivity target;

  public View view7f0a0375;

  public View view7f0a03fd;

  /**
   * Looks up views from the decor view, so the activity's content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public OfflineListActivity_ViewBinding(OfflineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineListActivity_ViewBinding(final OfflineListActivity target, View source) {
    this.target = target;

    View view;
    // Each button is also kept in a view field of its own, so unbind can still reach it after
    // target's fields are set to null.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view7f0a0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f0a03fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  /**
   * The target is set to null before anything else, so a repeated call fails fast instead of
   * detaching listeners twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfflineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.listView = null;
    target.submitBtn = null;
    target.emptyLayout = null;

    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a03fd.setOnClickListener(null);
    view7f0a03fd = null;
  }
}
