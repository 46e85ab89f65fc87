/*
 * Connects MeetingCardDetailActivity's annotated fields to the views of its layout and sends
 * clicks on the four clickable views to its onViewClicked. The constructor looks up every view by
 * id and keeps the four clickable ones so unbind can detach their listeners later. unbind clears
 * the activity's fields and then those listeners, and can run only once.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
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

public class MeetingCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  public MeetingCardDetailActivity target;

  public View detailLayoutView;

  public View chatBtnView;

  public View cancelBtnView;

  public View modifyBtnView;

  @UiThread
  public MeetingCardDetailActivity_ViewBinding(MeetingCardDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingCardDetailActivity_ViewBinding(final MeetingCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent or the view is not of the given type; the quoted description names
    // the field in the error message.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", RoundedImageView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    // Clickable views are first found as plain Views so a listener can be attached, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
    target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
    detailLayoutView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.showTimes = Utils.findRequiredViewAsType(source, R.id.show_times, "field 'showTimes'", TextView.class);
    target.showCount = Utils.findRequiredViewAsType(source, R.id.show_count, "field 'showCount'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.locationInfoTv = Utils.findRequiredViewAsType(source, R.id.location_info_tv, "field 'locationInfoTv'", TextView.class);
    target.cluesTv = Utils.findRequiredViewAsType(source, R.id.clues_tv, "field 'cluesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chat_btn, "field 'chatBtn'", Button.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'onViewClicked'");
    target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", Button.class);
    modifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingCardDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.showName = null;
    target.detailLayout = null;
    target.showTimes = null;
    target.showCount = null;
    target.imageView = null;
    target.timeTv = null;
    target.locationTv = null;
    target.locationInfoTv = null;
    target.cluesTv = null;
    target.chatBtn = null;
    target.rootLayout = null;
    target.viewCount = null;
    target.rightArrow = null;
    target.cardLayout = null;
    target.cancelBtn = null;
    target.modifyBtn = null;

    // Each anonymous listener holds the final target, so removing them stops the views from
    // keeping the activity reachable.
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
  }
}
