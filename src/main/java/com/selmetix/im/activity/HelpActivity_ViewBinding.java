/*
 * Connects HelpActivity's views and click handling. Each view is looked up by id under a source
 * view, and the text and image views are stored in the activity's fields. The no_use and good_use
 * views get debouncing listeners that forward to onViewClicked. The binding keeps its own
 * references to those clickable views so unbind() can detach the listeners after nulling the
 * activity's fields.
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

import com.selmetix.im.R;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity target;

  /**
   * Kept so unbind() can remove this view's click listener after the activity field is cleared.
   */
  public View noUseView;

  public View goodUseView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the noUse field and its click handler; the string names both in
    // any missing-view error.
    view = Utils.findRequiredView(source, R.id.no_use, "field 'noUse' and method 'onViewClicked'");
    target.noUse = Utils.castView(view, R.id.no_use, "field 'noUse'", LinearLayout.class);
    noUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodIv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'goodIv'", ImageView.class);
    target.goodTv = Utils.findRequiredViewAsType(source, R.id.good_tv, "field 'goodTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    // good_use has a click handler but no activity field, so it is only stored in goodUseView.
    view = Utils.findRequiredView(source, R.id.good_use, "method 'onViewClicked'");
    goodUseView = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call hit the check above and throw.
    this.target = null;

    target.noUse = null;
    target.goodIv = null;
    target.goodTv = null;
    target.questionTv = null;
    target.answerTv = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity held through the
    // final target parameter.
    noUseView.setOnClickListener(null);
    noUseView = null;
    goodUseView.setOnClickListener(null);
    goodUseView = null;
  }
}
