/*
 * Binds FeedBackActivity's view fields to layout views by id and routes clicks on the right button
 * to onViewClicked. The constructor fills the target's fields, and unbind clears the same fields
 * and the listener, after which the binding cannot be reused.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;
import com.selmetix.im.widget.NoScrollGridView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  public FeedBackActivity target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  public View rightBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at bind time rather than
    // later.
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", CleanableEditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", NoScrollGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, which guards against a double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'imageSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Fails fast when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNumber = null;
    target.emailEt = null;
    target.contentEt = null;
    target.gridView = null;
    target.rightBtn = null;
    target.imageSize = null;

    // The listener is removed so the view no longer holds the activity through it.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
