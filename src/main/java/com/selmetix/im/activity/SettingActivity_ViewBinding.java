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

/**
 * Binds the views of SettingActivity that its @BindView fields name, and routes clicks on
 * right_btn, back_btn, message_layout, security_layout, match_layout, weixin_layout, qq_layout,
 * setting_help, setting_quit, setting_clean_cache, setting_about, setting_test, setting_test1,
 * setting_test2 to onViewClicked. unbind reverses this and may run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View viewRightBtn;

  public View viewBackBtn;

  public View viewMessageLayout;

  public View viewSecurityLayout;

  public View viewMatchLayout;

  public View viewWeixinLayout;

  public View viewQqLayout;

  public View viewSettingHelp;

  public View viewSettingQuit;

  public View viewSettingCleanCache;

  public View viewSettingAbout;

  public View viewSettingTest;

  public View viewSettingTest1;

  public View viewSettingTest2;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.weichatTv = Utils.findRequiredViewAsType(source, R.id.weichat_tv, "field 'weichatTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.matchTv = Utils.findRequiredViewAsType(source, R.id.match_tv, "field 'matchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onViewClicked'");
    target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", LinearLayout.class);
    viewMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_layout, "method 'onViewClicked'");
    viewSecurityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_layout, "method 'onViewClicked'");
    viewMatchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'weixinLayout' and method 'onViewClicked'");
    target.weixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'weixinLayout'", LinearLayout.class);
    viewWeixinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "field 'qqLayout' and method 'onViewClicked'");
    target.qqLayout = Utils.castView(view, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    viewQqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help, "field 'settingHelp' and method 'onViewClicked'");
    target.settingHelp = Utils.castView(view, R.id.setting_help, "field 'settingHelp'", LinearLayout.class);
    viewSettingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_quit, "field 'settingQuit' and method 'onViewClicked'");
    target.settingQuit = Utils.castView(view, R.id.setting_quit, "field 'settingQuit'", LinearLayout.class);
    viewSettingQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_cache, "field 'settingCleanCache' and method 'onViewClicked'");
    target.settingCleanCache = Utils.castView(view, R.id.setting_clean_cache, "field 'settingCleanCache'", LinearLayout.class);
    viewSettingCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'onViewClicked'");
    target.settingAbout = Utils.castView(view, R.id.setting_about, "field 'settingAbout'", LinearLayout.class);
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_test, "method 'onViewClicked'");
    viewSettingTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_test1, "method 'onViewClicked'");
    viewSettingTest1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_test2, "method 'onViewClicked'");
    viewSettingTest2 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutTv = null;
    target.backBtn = null;
    target.cacheTv = null;
    target.messageTv = null;
    target.phoneTv = null;
    target.qqTv = null;
    target.rightBtn = null;
    target.settingAbout = null;
    target.settingCleanCache = null;
    target.settingHelp = null;
    target.settingLayout = null;
    target.settingQuit = null;
    target.statusBar = null;
    target.titleTv = null;
    target.weichatTv = null;
    target.weixinLayout = null;
    target.phoneLayout = null;
    target.qqLayout = null;
    target.messageLayout = null;
    target.matchTv = null;

    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMessageLayout.setOnClickListener(null);
    viewMessageLayout = null;
    viewSecurityLayout.setOnClickListener(null);
    viewSecurityLayout = null;
    viewMatchLayout.setOnClickListener(null);
    viewMatchLayout = null;
    viewWeixinLayout.setOnClickListener(null);
    viewWeixinLayout = null;
    viewQqLayout.setOnClickListener(null);
    viewQqLayout = null;
    viewSettingHelp.setOnClickListener(null);
    viewSettingHelp = null;
    viewSettingQuit.setOnClickListener(null);
    viewSettingQuit = null;
    viewSettingCleanCache.setOnClickListener(null);
    viewSettingCleanCache = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingTest.setOnClickListener(null);
    viewSettingTest = null;
    viewSettingTest1.setOnClickListener(null);
    viewSettingTest1 = null;
    viewSettingTest2.setOnClickListener(null);
    viewSettingTest2 = null;
  }
}
