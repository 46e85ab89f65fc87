/*
 * Connects the views of PersonNormalSubmitActivity's layout to its fields and sends clicks on
 * fifteen views to the activity's one onViewClicked method. The constructor looks up each view by
 * id under a root view and casts it to the field's type. For each clickable view it keeps the view
 * in a field of this object and attaches a DebouncingOnClickListener that passes the clicked view
 * on. unbind undoes this: it nulls the activity fields, detaches every listener and drops the kept
 * views. It must run after the constructor and only once, since a second call throws.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class PersonNormalSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public PersonNormalSubmitActivity target;

  /**
   * Views in these fields are kept only so unbind can remove their click listeners. Views bound
   * only to an activity field, such as editTv, are not kept here.
   */
  public View imageViewView;

  public View submitBtnView;

  public View imageViewInfoView;

  public View timeTvView;

  public View placeTvView;

  public View cluesTvView;

  public View proveTvView;

  public View timeIvView;

  public View placeIvView;

  public View placeInfoTvView;

  public View rightLayoutView;

  public View cluesIvView;

  public View proveIvView;

  public View placeInfoIvView;

  public View topicLayoutView;

  @UiThread
  public PersonNormalSubmitActivity_ViewBinding(PersonNormalSubmitActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonNormalSubmitActivity_ViewBinding(final PersonNormalSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under source; the description
    // string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it, so a layout type
    // mismatch fails here instead of at first use.
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewView = view;
    // Every clickable view gets its own debouncing listener, which drops rapid repeat clicks, but
    // each passes the clicked view v to the same onViewClicked, so the activity must tell the
    // views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field-only binding: editTv gets no listener and no kept view, so unbind only has to null it.
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", CallbackEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both scroll containers are bound for the activity to use directly; they have no click
    // handling.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", ScrollView.class);
    target.imageInfoLayout = Utils.findRequiredViewAsType(source, R.id.image_info_layout, "field 'imageInfoLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.imageViewInfo, "field 'imageViewInfo' and method 'onViewClicked'");
    target.imageViewInfo = Utils.castView(view, R.id.imageViewInfo, "field 'imageViewInfo'", ImageView.class);
    imageViewInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_tv, "field 'placeTv' and method 'onViewClicked'");
    target.placeTv = Utils.castView(view, R.id.place_tv, "field 'placeTv'", TextView.class);
    placeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clues_tv, "field 'cluesTv' and method 'onViewClicked'");
    target.cluesTv = Utils.castView(view, R.id.clues_tv, "field 'cluesTv'", TextView.class);
    cluesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prove_tv, "field 'proveTv' and method 'onViewClicked'");
    target.proveTv = Utils.castView(view, R.id.prove_tv, "field 'proveTv'", TextView.class);
    proveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_iv, "field 'timeIv' and method 'onViewClicked'");
    target.timeIv = Utils.castView(view, R.id.time_iv, "field 'timeIv'", ImageView.class);
    timeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_iv, "field 'placeIv' and method 'onViewClicked'");
    target.placeIv = Utils.castView(view, R.id.place_iv, "field 'placeIv'", ImageView.class);
    placeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This block binds display-only views: the eye icon, card layout, the four hint texts and the
    // hint container. None of them receives a listener.
    target.blueEye = Utils.findRequiredViewAsType(source, R.id.blue_eye, "field 'blueEye'", ImageView.class);
    target.cardLayout2 = Utils.findRequiredViewAsType(source, R.id.card_name_layout2, "field 'cardLayout2'", LinearLayout.class);
    target.placeHintTv = Utils.findRequiredViewAsType(source, R.id.place_hint_tv, "field 'placeHintTv'", TextView.class);
    target.timeHintTv = Utils.findRequiredViewAsType(source, R.id.time_hint_tv, "field 'timeHintTv'", TextView.class);
    target.cluesHintTv = Utils.findRequiredViewAsType(source, R.id.clues_hint_tv, "field 'cluesHintTv'", TextView.class);
    target.proveHintTv = Utils.findRequiredViewAsType(source, R.id.prove_hint_tv, "field 'proveHintTv'", TextView.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.place_info_tv, "field 'placeInfoTv' and method 'onViewClicked'");
    target.placeInfoTv = Utils.castView(view, R.id.place_info_tv, "field 'placeInfoTv'", TextView.class);
    placeInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The topic text, topic name and right text are assigned to fields only. Clicks on the topic
    // area are handled through topicLayout further down.
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onViewClicked'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four views, cluesIv, proveIv, placeInfoIv and topicLayout, are bound for clicks
    // only. No activity field receives them, so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.clues_iv, "method 'onViewClicked'");
    cluesIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prove_iv, "method 'onViewClicked'");
    proveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_info_iv, "method 'onViewClicked'");
    placeInfoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "method 'onViewClicked'");
    topicLayoutView = view;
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
    PersonNormalSubmitActivity target = this.target;
    // A second unbind, or one made after the target was cleared, fails here before anything else
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the teardown, so the binding is marked released even if
    // a later step throws.
    this.target = null;

    // Nulling the fields releases the activity's hold on the view hierarchy. Activity code that
    // reads these fields after unbind gets null.
    target.imageView = null;
    target.editTv = null;
    target.submitBtn = null;
    target.imageLayout = null;
    target.imageInfoLayout = null;
    target.imageViewInfo = null;
    target.timeTv = null;
    target.placeTv = null;
    target.cluesTv = null;
    target.proveTv = null;
    target.timeIv = null;
    target.placeIv = null;
    target.blueEye = null;
    target.cardLayout2 = null;
    target.placeHintTv = null;
    target.timeHintTv = null;
    target.cluesHintTv = null;
    target.proveHintTv = null;
    target.hintLayout = null;
    target.placeInfoTv = null;
    target.topicTv = null;
    target.topicName = null;
    target.rightTv = null;
    target.rightLayout = null;

    // Removing the listener matters as well as dropping the field, because each anonymous listener
    // holds the final target reference and would keep the activity reachable from the view.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    imageViewInfoView.setOnClickListener(null);
    imageViewInfoView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    placeTvView.setOnClickListener(null);
    placeTvView = null;
    cluesTvView.setOnClickListener(null);
    cluesTvView = null;
    proveTvView.setOnClickListener(null);
    proveTvView = null;
    timeIvView.setOnClickListener(null);
    timeIvView = null;
    placeIvView.setOnClickListener(null);
    placeIvView = null;
    placeInfoTvView.setOnClickListener(null);
    placeInfoTvView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    cluesIvView.setOnClickListener(null);
    cluesIvView = null;
    proveIvView.setOnClickListener(null);
    proveIvView = null;
    placeInfoIvView.setOnClickListener(null);
    placeInfoIvView = null;
    topicLayoutView.setOnClickListener(null);
    topicLayoutView = null;
  }
}
