/*
 * Binds RegisterActivity's layout into its fields and routes clicks from five views (man_check,
 * woman_check, birthday_et, get_code_layout, photo_layout) to its single onViewClicked handler,
 * which must tell them apart by view id. Fourteen target fields are assigned. photo_layout is
 * bound only for its click and has no field. The clickable views are also kept here so unbind can
 * detach their listeners after clearing the fields.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  /**
   * Each click view is kept in its own field because unbind must remove its listener after the
   * activity's fields are nulled.
   */
  public View manCheckView;

  public View womanCheckView;

  public View birthdayEtView;

  public View getCodeLayoutView;

  public View photoLayoutView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only labels that error.
    target.nicknameError = Utils.findRequiredViewAsType(source, R.id.nickname_error, "field 'nicknameError'", TextView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", CallbackEditText.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.man_check, "field 'manCheck' and method 'onViewClicked'");
    target.manCheck = Utils.castView(view, R.id.man_check, "field 'manCheck'", LinearLayout.class);
    manCheckView = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_check, "field 'womanCheck' and method 'onViewClicked'");
    target.womanCheck = Utils.castView(view, R.id.woman_check, "field 'womanCheck'", LinearLayout.class);
    womanCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_et, "field 'birthdayEt' and method 'onViewClicked'");
    target.birthdayEt = Utils.castView(view, R.id.birthday_et, "field 'birthdayEt'", TextView.class);
    birthdayEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // get_code_layout is both a field and a click source, and it is routed to the same handler as
    // the gender and birthday views.
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
    target.getCodeLayout = Utils.castView(view, R.id.get_code_layout, "field 'getCodeLayout'", LinearLayout.class);
    getCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only and get no listener.
    target.manBox = Utils.findRequiredViewAsType(source, R.id.man_box, "field 'manBox'", ImageView.class);
    target.womanBox = Utils.findRequiredViewAsType(source, R.id.woman_box, "field 'womanBox'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    // photo_layout is looked up only to attach the click, so an error would name just the method.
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
    RegisterActivity target = this.target;
    // Guards against a second unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so it holds no view references after unbinding.
    target.titleTv = null;
    target.nicknameError = null;
    target.nicknameEt = null;
    target.manCheck = null;
    target.womanCheck = null;
    target.birthdayEt = null;
    target.getCodeLayout = null;
    target.manBox = null;
    target.womanBox = null;
    target.photoView = null;
    target.rootLayout = null;
    target.nicknameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;

    // Each stored click view drops its listener before being cleared, so no view keeps a path back
    // to the activity.
    manCheckView.setOnClickListener(null);
    manCheckView = null;
    womanCheckView.setOnClickListener(null);
    womanCheckView = null;
    birthdayEtView.setOnClickListener(null);
    birthdayEtView = null;
    getCodeLayoutView.setOnClickListener(null);
    getCodeLayoutView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
  }
}
