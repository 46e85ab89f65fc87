/*
 * Binds SecurityActivity's views: each required view is looked up in the source view and stored in
 * the matching field, and the four clickable rows get debounced click listeners that all call
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and a second call
 * throws.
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

import com.selmetix.im.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  public SecurityActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  public View backBtnView;
  public View weixinLayoutView;
  public View qqLayoutView;
  public View cancelLayoutView;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Uses the window's decor view as the search root, so it only finds views once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    backBtnView = view;
    // The debounced listener stops a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.weichatTv = Utils.findRequiredViewAsType(source, R.id.weichat_tv, "field 'weichatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'weixinLayout' and method 'onViewClicked'");
    target.weixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'weixinLayout'", LinearLayout.class);
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_layout, "field 'qqLayout' and method 'onViewClicked'");
    target.qqLayout = Utils.castView(view, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_layout, "field 'canceLayout' and method 'onViewClicked'");
    target.canceLayout = Utils.castView(view, R.id.cancel_layout, "field 'canceLayout'", LinearLayout.class);
    cancelLayoutView = view;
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
    SecurityActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTv = null;
    target.rightBtn = null;
    target.statusBar = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.weichatTv = null;
    target.weixinLayout = null;
    target.qqTv = null;
    target.qqLayout = null;
    target.canceLayout = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
  }
}
