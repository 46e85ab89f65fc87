/*
 * Connects the fragment's view fields to the views in its inflated layout. The constructor looks
 * up each id under the source view and assigns the match to the target's field; each lookup is a
 * required one. unbind clears those fields and forgets the target, so any later unbind call fails.
 */
package com.selmetix.im.fragment.mapDetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class MapCardDetailFragment_ViewBinding implements Unbinder {
  public MapCardDetailFragment target;

  @UiThread
  public MapCardDetailFragment_ViewBinding(MapCardDetailFragment target, View source) {
    this.target = target;

    // mLine is looked up without a type, since its field is a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mineImage = Utils.findRequiredViewAsType(source, R.id.mine_image, "field 'mineImage'", RoundedImageView.class);
    target.otherImage = Utils.findRequiredViewAsType(source, R.id.other_image, "field 'otherImage'", RoundedImageView.class);
    target.recyclerviewLayout = Utils.findRequiredViewAsType(source, R.id.recyclerview_layout, "field 'recyclerviewLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.top_icon, "field 'topIcon'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.main_line, "field 'mLine'");
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapCardDetailFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the failure check above holds even if a later
    // step throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mineImage = null;
    target.otherImage = null;
    target.recyclerviewLayout = null;
    target.emptyLayout = null;
    target.nameTv = null;
    target.descTv = null;
    target.starTv = null;
    target.topIcon = null;
    target.mLine = null;
    target.lineLayout = null;
  }
}
