/*
 * Connects ReportBackActivity's bound fields to views found under a root view, and sends clicks on
 * right_btn to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * activity window's decor view as that root. unbind clears the fields and the click listener; it
 * may run once, and a second call throws IllegalStateException.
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

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;
import com.selmetix.im.widget.NoScrollGridView;

public class ReportBackActivity_ViewBinding implements Unbinder {
  public ReportBackActivity target;

  public View rightBtnView;

  @UiThread
  public ReportBackActivity_ViewBinding(ReportBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportBackActivity_ViewBinding(final ReportBackActivity target, View source) {
    this.target = target;

    View view;
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", CleanableEditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", NoScrollGridView.class);
    // The required lookups throw if the layout lacks an id, so a renamed view fails when binding
    // rather than later.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    // The button is kept here so unbind can detach its listener after target has been cleared.
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'imageSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNumber = null;
    target.contentEt = null;
    target.gridView = null;
    target.rightBtn = null;
    target.imageSize = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
