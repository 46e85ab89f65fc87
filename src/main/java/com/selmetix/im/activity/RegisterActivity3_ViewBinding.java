/*
 * Binds RegisterActivity3's views from a root view and sends clicks on the login button and the
 * photo layout to its single onViewClicked handler, which tells them apart by id. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind then clears the
 * activity's bound fields and may run only once.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class RegisterActivity3_ViewBinding implements Unbinder {
  public RegisterActivity3 target;

  public View loginBtnView;

  public View photoLayoutView;

  @UiThread
  public RegisterActivity3_ViewBinding(RegisterActivity3 target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity3_ViewBinding(final RegisterActivity3 target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener collapses rapid repeat clicks, so one burst triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", RoundedImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.photo_layout, "method 'onViewClicked'");
    photoLayoutView = view;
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
    RegisterActivity3 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.loginBtn = null;
    target.photoView = null;
    target.rootLayout = null;

    // Listeners are removed so the views no longer hold the activity through the click lambdas.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
  }
}
