/*
 * Wires ChatFragment to its layout. The constructor assigns ten view fields and hooks the
 * search_layout and hello_layout views to the fragment's onViewClicked. unbind reverses this. It
 * nulls the fields and detaches both click listeners through the references kept in
 * searchLayoutView and helloLayoutView. After unbind the target's view fields are null, so
 * fragment code that runs later must not rely on them.
 */
package com.selmetix.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.widget.HeaderRecyclerView;

/**
 * Binding for ChatFragment: the constructor looks up each view and assigns it to the fragment,
 * and unbind clears them. Any id missing from the inflated layout makes findRequiredView throw
 * while binding.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a second unbind call is detected.
   */
  public ChatFragment target;

  /**
   * Held only so unbind can remove the listener set in the constructor; the fragment has no field
   * for this view.
   */
  public View searchLayoutView;
  public View helloLayoutView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The fragment's recyclerView field must accept a HeaderRecyclerView, since that is the class
    // this lookup checks.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.roundedImageView1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'roundedImageView1'", RoundedImageView.class);
    target.roundedImageView2 = Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'roundedImageView2'", RoundedImageView.class);
    target.roundedImageView3 = Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'roundedImageView3'", RoundedImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.redIv = Utils.findRequiredViewAsType(source, R.id.red_iv, "field 'redIv'", ImageView.class);
    target.redTv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'redTv'", TextView.class);
    // Looked up as a plain View, so no class check is made for redPointView.
    target.redPointView = Utils.findRequiredView(source, R.id.red_point_right, "field 'redPointView'");
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    searchLayoutView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both clickable layouts feed the same onViewClicked, which gets the clicked view and can tell
    // the two apart by its id.
    view = Utils.findRequiredView(source, R.id.hello_layout, "method 'onViewClicked'");
    helloLayoutView = view;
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
    ChatFragment target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.roundedImageView1 = null;
    target.roundedImageView2 = null;
    target.roundedImageView3 = null;
    target.countTv = null;
    target.redIv = null;
    target.redTv = null;
    target.redPointView = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners no
    // longer hold the fragment through these views.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    helloLayoutView.setOnClickListener(null);
    helloLayoutView = null;
  }
}
