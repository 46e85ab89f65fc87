/*
 * Butter Knife binding for LoginActivityByCode. The constructor looks up the four views the
 * activity declares with @BindView, stores them in its fields, and routes clicks on the timer
 * button to onViewClicked; unbind undoes this. The Utils.findRequired lookups fail with an
 * exception naming the field when the layout lacks the id.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.TimerButton;
import cn.belrovio.widget.customview.VerificationCodeView;

import com.selmetix.im.R;

public class LoginActivityByCode_ViewBinding implements Unbinder {
  public LoginActivityByCode target;

  public View viewTimerButton;

  @UiThread
  public LoginActivityByCode_ViewBinding(LoginActivityByCode target) {
    // The window's decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityByCode_ViewBinding(final LoginActivityByCode target, View source) {
    this.target = target;

    View view;
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verificationCodeView'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.timer_button, "field 'getCodeBt' and method 'onViewClicked'");
    target.getCodeBt = Utils.castView(view, R.id.timer_button, "field 'getCodeBt'", TimerButton.class);
    viewTimerButton = view;
    // The debouncing listener drops a tap that follows too quickly, so a double tap does not
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.codeError = Utils.findRequiredViewAsType(source, R.id.code_error, "field 'codeError'", TextView.class);
    target.phoneMsgTv = Utils.findRequiredViewAsType(source, R.id.phone_msg_tv, "field 'phoneMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityByCode target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationCodeView = null;
    target.getCodeBt = null;
    target.codeError = null;
    target.phoneMsgTv = null;

    // The click listener is detached so the view no longer refers to the activity.
    viewTimerButton.setOnClickListener(null);
    viewTimerButton = null;
  }
}
