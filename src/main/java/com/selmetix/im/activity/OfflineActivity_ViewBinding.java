/*
 * Binds OfflineActivity's layout views into its fields and sends clicks on the recommend text, the
 * right button, the submit button and the back button to onViewClicked, each through a debouncing
 * listener. The constructor looks up every view in source and throws if a required view is missing
 * or has the wrong type. unbind undoes this work once. The four view fields keep the clicked
 * views, so unbind can still detach their listeners after the activity's fields are set to null.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  public OfflineActivity target;

  public View view7f0a034f;

  public View view7f0a0375;

  public View view7f0a03fd;

  public View view7f0a007f;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have set its
   * content view, or the required lookups fail.
   */
  @UiThread
  public OfflineActivity_ViewBinding(OfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.question_et, "field 'questionEt'", CallbackEditText.class);
    target.answerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'answerEt'", CallbackEditText.class);
    // The recommend view is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept in view7f0a034f for unbind.
    view = Utils.findRequiredView(source, R.id.recommand_tv, "field 'recommandTv' and method 'onViewClicked'");
    target.recommandTv = Utils.castView(view, R.id.recommand_tv, "field 'recommandTv'", TextView.class);
    view7f0a034f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view7f0a0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    // Submit and back are click targets only, with no activity field, so the View is kept solely
    // for unbind to clear its listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view7f0a03fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first and then detaches the four listeners. A second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfflineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionEt = null;
    target.answerEt = null;
    target.recommandTv = null;
    target.rightBtn = null;
    target.questionTv = null;
    target.answerTv = null;

    view7f0a034f.setOnClickListener(null);
    view7f0a034f = null;
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a03fd.setOnClickListener(null);
    view7f0a03fd = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
  }
}
