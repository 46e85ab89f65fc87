/*
 * Connects HelpListActivity's right button and expandable list by looking up their ids under a
 * source view. The button gets a debouncing listener that calls onViewClicked. The binding keeps
 * its own reference to the button so unbind() can remove that listener after nulling the
 * activity's fields; a second unbind() throws.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class HelpListActivity_ViewBinding implements Unbinder {
  public HelpListActivity target;

  public View rightBtnView;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(final HelpListActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup supplies both the rightBtn field and the click target. The castView check
    // fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.expendableListview = Utils.findRequiredViewAsType(source, R.id.expendableListview, "field 'expendableListview'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.expendableListview = null;

    // Uses the binding's own reference, because the activity's rightBtn field was nulled just
    // above.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
