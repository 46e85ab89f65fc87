/*
 * Binds SelectChatLocationActivity's list view and confirm button from a source view. Confirm
 * clicks go through a debouncing listener to onViewClicked. unbind clears the fields and the
 * listener, and a second call throws.
 */
package com.selmetix.im.activity.map;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class SelectChatLocationActivity_ViewBinding implements Unbinder {
  public SelectChatLocationActivity target;

  public View rightBtnView;

  @UiThread
  public SelectChatLocationActivity_ViewBinding(SelectChatLocationActivity target) {
    // Uses the window's decor view as the source when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChatLocationActivity_ViewBinding(final SelectChatLocationActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChatLocationActivity target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rightBtn = null;

    // Removes the click listener so the button no longer calls back into the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
