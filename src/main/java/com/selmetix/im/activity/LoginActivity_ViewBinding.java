/*
 * Butter Knife binding for LoginActivity. It fills eight view fields of the activity and sends
 * clicks from six views to the activity's single onViewClicked: the timer button, the login
 * button, the weichat_iv and qq_iv views, the get-code button and test_login. onViewClicked tells
 * these apart by view id. Each clickable view is kept in a field of this binding only so that
 * unbind can detach its listener. unbind may be called once; it nulls the activity's fields and
 * removes every listener so the views no longer hold the activity.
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

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viewTimerButton;

  public View viewLoginBtn;

  public View viewWeichatIv;

  public View viewQqIv;

  public View viewGetCodeBtn;

  public View viewTestLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout, so a layout
    // change without this binding fails at bind time.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_et, "field 'mobileEt'", CallbackEditText.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'agreementText'", TextView.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phoneError'", TextView.class);
    target.codeError = Utils.findRequiredViewAsType(source, R.id.code_error, "field 'codeError'", TextView.class);
    target.getCodeLayout = Utils.findRequiredViewAsType(source, R.id.get_code_layout, "field 'getCodeLayout'", LinearLayout.class);
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy, "field 'userPrivacyTv'", TextView.class);
    // Here timer_button is only a click source. Unlike LoginActivityByCode, the activity gets no
    // field for it.
    view = Utils.findRequiredView(source, R.id.timer_button, "method 'onViewClicked'");
    viewTimerButton = view;
    // All six listeners call the same onViewClicked, and the debouncing wrapper drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weichat_iv, "method 'onViewClicked'");
    viewWeichatIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onViewClicked'");
    viewQqIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_btn, "method 'onViewClicked'");
    viewGetCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_login, "method 'onViewClicked'");
    viewTestLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before any field, so a second call throws instead of acting on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottom = null;
    target.mobileEt = null;
    target.layoutContent = null;
    target.agreementText = null;
    target.phoneError = null;
    target.codeError = null;
    target.getCodeLayout = null;
    target.userPrivacyTv = null;

    // Each stored view loses its listener and is dropped, which breaks the path from the view tree
    // back to the activity.
    viewTimerButton.setOnClickListener(null);
    viewTimerButton = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewWeichatIv.setOnClickListener(null);
    viewWeichatIv = null;
    viewQqIv.setOnClickListener(null);
    viewQqIv = null;
    viewGetCodeBtn.setOnClickListener(null);
    viewGetCodeBtn = null;
    viewTestLogin.setOnClickListener(null);
    viewTestLogin = null;
  }
}
