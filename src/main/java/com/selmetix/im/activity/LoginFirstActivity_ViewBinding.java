/*
 * Binds LoginFirstActivity's view fields to their layout ids and routes taps on the get-code
 * layout to onViewClicked. The single-argument constructor uses the window's decor view as the
 * search root, so the content view must already be set. Every lookup is required, so a missing id
 * or a view of the wrong type throws during binding. unbind nulls the fields and removes the
 * listener, and it may run only once.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class LoginFirstActivity_ViewBinding implements Unbinder {
  public LoginFirstActivity target;

  /**
   * The clicked view is kept here so unbind can remove its listener after the target's field is
   * cleared.
   */
  public View getCodeLayoutView;

  @UiThread
  public LoginFirstActivity_ViewBinding(LoginFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginFirstActivity_ViewBinding(final LoginFirstActivity target, View source) {
    this.target = target;

    View view;
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_et, "field 'mobileEt'", CallbackEditText.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'agreementText'", TextView.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phoneError'", TextView.class);
    target.codeError = Utils.findRequiredViewAsType(source, R.id.code_error, "field 'codeError'", TextView.class);
    // The view is found once and then cast, so the field and the click listener share the same
    // instance.
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
    target.getCodeLayout = Utils.castView(view, R.id.get_code_layout, "field 'getCodeLayout'", LinearLayout.class);
    getCodeLayoutView = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled, which stops a double tap from requesting two codes.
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
    LoginFirstActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottom = null;
    target.mobileEt = null;
    target.layoutContent = null;
    target.agreementText = null;
    target.phoneError = null;
    target.codeError = null;
    target.getCodeLayout = null;

    getCodeLayoutView.setOnClickListener(null);
    getCodeLayoutView = null;
  }
}
