/*
 * Wires RegisterActivity2's views and clicks. The constructor looks up each required view by id in
 * the given root, casts it and assigns it to the activity's public field. For the five clickable
 * views it installs a DebouncingOnClickListener that forwards to onViewClicked. The one-argument
 * constructor uses the window's decor view as the root, so the layout must already be set. unbind
 * reverses this by nulling the fields and removing the listeners, and may run only once.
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

import com.selmetix.im.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
  public RegisterActivity2 target;

  /**
   * Clickable views are kept here as well, so unbind can still remove their listeners after
   * clearing the target's fields.
   */
  public View loginBtnView;

  public View placeTvView;

  public View jobTvView;

  public View heightTvView;

  public View weightTvView;

  @UiThread
  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // to both.
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.get_code_layout, "field 'loginBtn'", LinearLayout.class);
    loginBtnView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked with the
    // clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.place_tv, "field 'placeTv' and method 'onViewClicked'");
    target.placeTv = Utils.castView(view, R.id.place_tv, "field 'placeTv'", TextView.class);
    placeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_tv, "field 'jobTv' and method 'onViewClicked'");
    target.jobTv = Utils.castView(view, R.id.job_tv, "field 'jobTv'", TextView.class);
    jobTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_tv, "field 'heightTv' and method 'onViewClicked'");
    target.heightTv = Utils.castView(view, R.id.height_tv, "field 'heightTv'", TextView.class);
    heightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_tv, "field 'weightTv' and method 'onViewClicked'");
    target.weightTv = Utils.castView(view, R.id.weight_tv, "field 'weightTv'", TextView.class);
    weightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectPlaceTv = Utils.findRequiredViewAsType(source, R.id.select_place_tv, "field 'selectPlaceTv'", TextView.class);
    target.selectJobTv = Utils.findRequiredViewAsType(source, R.id.select_job_tv, "field 'selectJobTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity2 target = this.target;
    // Clearing target makes a second unbind call fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.loginBtn = null;
    target.rootLayout = null;
    target.placeTv = null;
    target.jobTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.selectPlaceTv = null;
    target.selectJobTv = null;

    // Removing the listeners drops the anonymous classes that hold a reference to target.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    placeTvView.setOnClickListener(null);
    placeTvView = null;
    jobTvView.setOnClickListener(null);
    jobTvView = null;
    heightTvView.setOnClickListener(null);
    heightTvView = null;
    weightTvView.setOnClickListener(null);
    weightTvView = null;
  }
}
