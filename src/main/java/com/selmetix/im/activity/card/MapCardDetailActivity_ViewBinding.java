/*
 * Wires MapCardDetailActivity's view fields and click handler to its layout, and later undoes the
 * wiring. Fifteen fields are filled by id, and five views forward clicks to the single
 * onViewClicked. right_btn and chat_btn are also stored in fields, while button_one, button_two
 * and button_three exist here only as click targets. Each clickable view is kept in its own field
 * so unbind can remove its listener. unbind clears the target first and throws if called again.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class MapCardDetailActivity_ViewBinding implements Unbinder {
  public MapCardDetailActivity target;

  public View view7f0a0375;

  public View view7f0a00f0;

  public View view7f0a00c1;

  public View view7f0a00c6;

  public View view7f0a00c5;

  /**
   * Searches from the decor view, so setContentView must have run before this.
   */
  @UiThread
  public MapCardDetailActivity_ViewBinding(MapCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapCardDetailActivity_ViewBinding(final MapCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mapThreeBg = Utils.findRequiredViewAsType(source, R.id.map_three_bg, "field 'mapThreeBg'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // back_btn is only bound as a field; this class attaches no listener to it.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backIv'", Button.class);
    // Fetched as a plain View first so the same object goes into rightBtn and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view7f0a0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // These two lookups do no type check, and the fields take a plain View, so any view class
    // under these ids is accepted. A missing id still throws.
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.mineImage = Utils.findRequiredViewAsType(source, R.id.mine_image, "field 'mineImage'", RoundedImageView.class);
    target.otherImage = Utils.findRequiredViewAsType(source, R.id.other_image, "field 'otherImage'", RoundedImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.versionIv = Utils.findRequiredViewAsType(source, R.id.version_iv, "field 'versionIv'", ImageView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chat_btn, "field 'chatBtn'", LinearLayout.class);
    view7f0a00f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No activity field refers to this button. The stored view is the only handle unbind has for
    // detaching its listener.
    view = Utils.findRequiredView(source, R.id.button_one, "method 'onViewClicked'");
    view7f0a00c1 = view;
    // All five listeners forward to the same onViewClicked, so the activity must tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_two, "method 'onViewClicked'");
    view7f0a00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_three, "method 'onViewClicked'");
    view7f0a00c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapCardDetailActivity target = this.target;
    // A second call throws here because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapThreeBg = null;
    target.rootLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.rightBtn = null;
    target.descTv = null;
    target.mRecyclerView = null;
    target.bottomLayout = null;
    target.topLayout = null;
    target.mineImage = null;
    target.otherImage = null;
    target.emptyLayout = null;
    target.versionIv = null;
    target.chatTv = null;
    target.chatBtn = null;

    // Listeners are removed through the stored views rather than through target fields, which also
    // covers the three buttons that have no field.
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a00f0.setOnClickListener(null);
    view7f0a00f0 = null;
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a00c6.setOnClickListener(null);
    view7f0a00c6 = null;
    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
  }
}
