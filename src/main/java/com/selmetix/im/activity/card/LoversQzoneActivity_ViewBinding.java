/*
 * Connects LoversQzoneActivity's bound fields and its onViewClicked method to the views of its
 * layout, and later disconnects them. The constructor looks up every view and fails at once if an
 * id is missing or has the wrong type. It attaches click listeners to the two person layouts and
 * keeps those views in fields so unbind can detach them. unbind clears the target before anything
 * else and throws on a second call.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class LoversQzoneActivity_ViewBinding implements Unbinder {
  public LoversQzoneActivity target;

  /**
   * Holds the left_person view so unbind can remove its listener after the activity field has been
   * nulled.
   */
  public View view7f0a0233;

  public View view7f0a037b;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public LoversQzoneActivity_ViewBinding(LoversQzoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoversQzoneActivity_ViewBinding(final LoversQzoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the string names the field in that message.
    target.otherOneName = Utils.findRequiredViewAsType(source, R.id.other_one_name, "field 'otherOneName'", TextView.class);
    target.otherOneInfo = Utils.findRequiredViewAsType(source, R.id.other_one_info, "field 'otherOneInfo'", TextView.class);
    target.otherPhoto = Utils.findRequiredViewAsType(source, R.id.other_photo, "field 'otherPhoto'", RoundedImageView.class);
    target.mineOneName = Utils.findRequiredViewAsType(source, R.id.mine_one_name, "field 'mineOneName'", TextView.class);
    target.mineOneInfo = Utils.findRequiredViewAsType(source, R.id.mine_one_info, "field 'mineOneInfo'", TextView.class);
    target.minePhoto = Utils.findRequiredViewAsType(source, R.id.mine_photo, "field 'minePhoto'", RoundedImageView.class);
    target.otherOneIv = Utils.findRequiredViewAsType(source, R.id.other_one_iv, "field 'otherOneIv'", ImageView.class);
    target.otherOneTv = Utils.findRequiredViewAsType(source, R.id.other_one_tv, "field 'otherOneTv'", TextView.class);
    target.mineOneIv = Utils.findRequiredViewAsType(source, R.id.mine_one_iv, "field 'mineOneIv'", ImageView.class);
    target.mineOneTv = Utils.findRequiredViewAsType(source, R.id.mine_one_tv, "field 'mineOneTv'", TextView.class);
    target.otherTwoIv = Utils.findRequiredViewAsType(source, R.id.other_two_iv, "field 'otherTwoIv'", ImageView.class);
    target.otherTwoTv = Utils.findRequiredViewAsType(source, R.id.other_two_tv, "field 'otherTwoTv'", TextView.class);
    target.mineImage = Utils.findRequiredViewAsType(source, R.id.mine_image, "field 'mineImage'", RoundedImageView.class);
    target.otherImage = Utils.findRequiredViewAsType(source, R.id.other_image, "field 'otherImage'", RoundedImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backIv'", Button.class);
    target.mineGridView = Utils.findRequiredViewAsType(source, R.id.mine_gridView, "field 'mineGridView'", GridView.class);
    target.otherGridView = Utils.findRequiredViewAsType(source, R.id.other_one_gridView, "field 'otherGridView'", GridView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // Looked up once as a plain View so the same object is cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.left_person, "field 'LeftPerson' and method 'onViewClicked'");
    target.LeftPerson = Utils.castView(view, R.id.left_person, "field 'LeftPerson'", LinearLayout.class);
    view7f0a0233 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap normally reaches
    // onViewClicked once. Both layouts call the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_person, "field 'rightPerson' and method 'onViewClicked'");
    target.rightPerson = Utils.castView(view, R.id.right_person, "field 'rightPerson'", LinearLayout.class);
    view7f0a037b = view;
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
    LoversQzoneActivity target = this.target;
    // target is nulled here before any field is touched, which is what makes a second unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherOneName = null;
    target.otherOneInfo = null;
    target.otherPhoto = null;
    target.mineOneName = null;
    target.mineOneInfo = null;
    target.minePhoto = null;
    target.otherOneIv = null;
    target.otherOneTv = null;
    target.mineOneIv = null;
    target.mineOneTv = null;
    target.otherTwoIv = null;
    target.otherTwoTv = null;
    target.mineImage = null;
    target.otherImage = null;
    target.descTv = null;
    target.backIv = null;
    target.mineGridView = null;
    target.otherGridView = null;
    target.distanceTv = null;
    target.LeftPerson = null;
    target.rightPerson = null;

    // Removing the listeners drops their hold on target, so views that outlive the binding do not
    // keep the activity reachable.
    view7f0a0233.setOnClickListener(null);
    view7f0a0233 = null;
    view7f0a037b.setOnClickListener(null);
    view7f0a037b = null;
  }
}
