/*
 * Fills SquareFragment's bound view fields from the inflated layout and sends clicks on the two
 * header buttons to onViewClicked. unbind reverses every step and can run only once.
 */
package com.selmetix.im.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;
import com.selmetix.im.widget.HeaderRecyclerView;
import com.selmetix.im.widget.listview.PtrClassicFrameLayout;

import pl.droidsonroids.gif.GifImageView;

public class SquareFragment_ViewBinding implements Unbinder {
  public SquareFragment target;

  public View leftBtn;

  public View rightBtn;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the view is missing or has the wrong type. The quoted text
    // names the field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.gifPlay = Utils.findRequiredViewAsType(source, R.id.gif_play, "field 'gifPlay'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtn = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    rightBtn = view;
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
    SquareFragment target = this.target;
    // The target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameLayout = null;
    target.redPoint = null;
    target.gifPlay = null;

    // The click listeners are removed so the buttons no longer hold the fragment.
    leftBtn.setOnClickListener(null);
    leftBtn = null;
    rightBtn.setOnClickListener(null);
    rightBtn = null;
  }
}
