/*
 * Binds MatchSettingActivity's title, the two gender option rows and their check images from a
 * root view, and routes taps on both rows to onViewClicked through debounced listeners. unbind
 * clears the five activity fields and detaches both listeners, and it may run only once per
 * binding.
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

public class MatchSettingActivity_ViewBinding implements Unbinder {
  public MatchSettingActivity target;

  public View manCheckView;

  public View womanCheckView;

  @UiThread
  public MatchSettingActivity_ViewBinding(MatchSettingActivity target) {
    // The decor view root means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchSettingActivity_ViewBinding(final MatchSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Throws if man_check is missing or is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.man_check, "field 'manCheck' and method 'onViewClicked'");
    target.manCheck = Utils.castView(view, R.id.man_check, "field 'manCheck'", LinearLayout.class);
    manCheckView = view;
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
    // The images are bound after the row listeners are set, but taps are delivered on the UI
    // thread only after this constructor returns, so onViewClicked always finds both images set.
    target.manBox = Utils.findRequiredViewAsType(source, R.id.man_box, "field 'manBox'", ImageView.class);
    target.womanBox = Utils.findRequiredViewAsType(source, R.id.woman_box, "field 'womanBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.manCheck = null;
    target.womanCheck = null;
    target.manBox = null;
    target.womanBox = null;

    // Uses the kept view references because the activity fields were nulled above.
    manCheckView.setOnClickListener(null);
    manCheckView = null;
    womanCheckView.setOnClickListener(null);
    womanCheckView = null;
  }
}
