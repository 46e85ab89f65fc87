/*
 * Connects the activity's annotated view fields to views found under a root view, and sends clicks
 * on right_btn to onViewClicked. The constructor fills every field and attaches the click
 * listener; unbind nulls them all and detaches that listener, and it can run only once.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.widget.bigview.CoverFlowViewPager;

/**
 * Holds the target and the clicked view so that unbind can clear both later.
 */
public class MapNewCardListDetailActivity_ViewBinding implements Unbinder {
  public MapNewCardListDetailActivity target;

  public View view7f0a0375;

  @UiThread
  public MapNewCardListDetailActivity_ViewBinding(MapNewCardListDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapNewCardListDetailActivity_ViewBinding(final MapNewCardListDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and the view to have the given type. Otherwise it fails
    // with an exception naming the field in the quoted description.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backIv'", Button.class);
    target.coverViewPager = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverViewPager'", CoverFlowViewPager.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.vp_conver_flow, "field 'customViewPager'", ViewPager.class);
    target.otherImageView = Utils.findRequiredViewAsType(source, R.id.other_image, "field 'otherImageView'", RoundedImageView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", ImageView.class);
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'animationLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.colorLayout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'colorLayout'", LinearLayout.class);
    target.backImage = Utils.findRequiredView(source, R.id.back_img, "field 'backImage'");
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    // The click view is kept so that unbind can remove its listener.
    view7f0a0375 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapNewCardListDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.coverViewPager = null;
    target.customViewPager = null;
    target.otherImageView = null;
    target.starTv = null;
    target.nameTv = null;
    target.descTv = null;
    target.buttonLayout = null;
    target.animationLayout = null;
    target.recyclerView = null;
    target.colorLayout = null;
    target.backImage = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
  }
}
