/*
 * Connects PersonCardSetActivity's fields to views under source. The constructor resolves each id
 * once, casts the view to the field's type and assigns it on target. The clickable views are also
 * held in this binding; submit_btn and take_photo are held only here, so unbind can still detach
 * their listeners. unbind clears target first, then every bound field, then each listener, which
 * drops the references those listeners hold to the activity.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.InterceptLinearLayout;
import cn.leancloud.chatkit.widgets.CustomViewPager;
import com.selmetix.im.R;

/**
 * Binds the views of PersonCardSetActivity that its @BindView fields name, and routes clicks on
 * take_picture, submit_btn, right_btn, right_layout, take_photo, take_voice_delete to
 * onViewClicked. unbind reverses this and may run only once.
 */
public class PersonCardSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind reads null here as a second call.
   */
  public PersonCardSetActivity target;

  /**
   * Kept so unbind can remove the listener set on take_picture.
   */
  public View viewTakePicture;

  /**
   * submit_btn has no field on target, so this is the only reference to it.
   */
  public View viewSubmitBtn;

  public View viewRightBtn;

  public View viewRightLayout;

  public View viewTakePhoto;

  public View viewTakeVoiceDelete;

  @UiThread
  public PersonCardSetActivity_ViewBinding(final PersonCardSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // of another type. A layout without one of these views therefore fails here, not later with a
    // NullPointerException.
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.takePictureImage = Utils.findRequiredViewAsType(source, R.id.take_photo_icon, "field 'takePictureImage'", ImageView.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'viewPager'", CustomViewPager.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'frameLayout'", FrameLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.takeTimeTv = Utils.findRequiredViewAsType(source, R.id.take_times, "field 'takeTimeTv'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", InterceptLinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backIv'", Button.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Views that are both a field and a click target are found once as View, then cast for the
    // field, then kept for unbind. The description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'takePictureLayout' and method 'onViewClicked'");
    target.takePictureLayout = Utils.castView(view, R.id.take_picture, "field 'takePictureLayout'", LinearLayout.class);
    viewTakePicture = view;
    // DebouncingOnClickListener drops a click that follows another before the next main-thread
    // pass, so a quick double tap calls onViewClicked once. Its flag is shared by all such
    // listeners, so taps on two of these views at the same moment also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // submit_btn only needs the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ImageView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onViewClicked'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onViewClicked'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_voice_delete, "field 'takeVoiceDelete' and method 'onViewClicked'");
    target.takeVoiceDelete = Utils.castView(view, R.id.take_voice_delete, "field 'takeVoiceDelete'", LinearLayout.class);
    viewTakeVoiceDelete = view;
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
    PersonCardSetActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on a retry even if a later line throws.
    this.target = null;

    // From here on every bound field on the activity reads null.
    target.rightLayout = null;
    target.rightBtn = null;
    target.rightTv = null;
    target.stateTv = null;
    target.takePictureImage = null;
    target.cameraLayout = null;
    target.viewPager = null;
    target.takeVoiceDelete = null;
    target.frameLayout = null;
    target.bottomLayout = null;
    target.takeTimeTv = null;
    target.loadingLayout = null;
    target.takePictureLayout = null;
    target.backIv = null;
    target.titleTv = null;

    // Each listener captured target, so removing it keeps a view that outlives the activity from
    // holding the activity reachable.
    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewTakeVoiceDelete.setOnClickListener(null);
    viewTakeVoiceDelete = null;
  }
}
