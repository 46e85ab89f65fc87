/*
 * Looks up each view that the detail fragment declares with @BindView in the inflated layout and
 * stores it in the fragment's fields; unbind clears them again. The constructor fails inside
 * Utils.findRequiredViewAsType when an id is missing or the view has another type, and the quoted
 * field name goes into that failure message.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class CardNormalDetailFragment_ViewBinding implements Unbinder {
  public CardNormalDetailFragment target;

  @UiThread
  public CardNormalDetailFragment_ViewBinding(CardNormalDetailFragment target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'imageView'", RoundedImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLayout'", FrameLayout.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.info_tv2, "field 'infoTv2'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.openLayout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'openLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind finds null and throws instead of
    // clearing twice.
    CardNormalDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree.
    target.imageView = null;
    target.rootLayout = null;
    target.numberTv = null;
    target.labelTv = null;
    target.infoTv = null;
    target.infoTv2 = null;
    target.listView = null;
    target.starTv = null;
    target.openLayout = null;
  }
}
