/*
 * Butter Knife binding for SelectLocationActivity that fills its listView, rightBtn and
 * listViewLayout fields from the layout and routes clicks on rightBtn to onViewClicked. unbind
 * clears those fields and the click listener, and it can run only once.
 */
package com.selmetix.im.activity.map;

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

public class SelectLocationActivity_ViewBinding implements Unbinder {
  public SelectLocationActivity target;

  public View rightBtnView;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Searches the whole window's decor view, so the target's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // DebouncingOnClickListener passes rapid repeated taps on only once, which keeps savePlace
    // from running twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.listView_layout, "field 'listViewLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second unbind call throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rightBtn = null;
    target.listViewLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
