/*
 * Connects CardVoiceDetailFragment to its layout: each annotated field is looked up by id in the
 * source view, cast to the field's type and assigned, and play button clicks are routed to
 * onViewClicked. The constructor must run before the fragment touches any bound field, and unbind
 * clears them all again. A missing view or one of the wrong type makes the required lookup throw,
 * naming the field in its message.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.NoScrollSeekBar;

import com.selmetix.im.R;
import com.selmetix.im.anim.RotateImageView;

public class CardVoiceDetailFragment_ViewBinding implements Unbinder {
  public CardVoiceDetailFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is cleared.
   */
  public View playBtnView;

  @UiThread
  public CardVoiceDetailFragment_ViewBinding(final CardVoiceDetailFragment target, View source) {
    this.target = target;

    View view;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageIv'", RotateImageView.class);
    target.scrollSeekBar = Utils.findRequiredViewAsType(source, R.id.voice_seekBar, "field 'scrollSeekBar'", NoScrollSeekBar.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.gifPlay = Utils.findRequiredViewAsType(source, R.id.gif_play, "field 'gifPlay'", ImageView.class);
    target.gifStop = Utils.findRequiredViewAsType(source, R.id.gif_stop, "field 'gifStop'", ImageView.class);
    // Looked up once and then cast, because the same view serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
    playBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not toggle play and
    // pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", LinearLayout.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.allTimeTv = Utils.findRequiredViewAsType(source, R.id.all_time_tv, "field 'allTimeTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLayout'", FrameLayout.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.openLayout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'openLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVoiceDetailFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.scrollSeekBar = null;
    target.timeTv = null;
    target.gifPlay = null;
    target.gifStop = null;
    target.playBtn = null;
    target.voiceLayout = null;
    target.numberTv = null;
    target.allTimeTv = null;
    target.labelTv = null;
    target.rootLayout = null;
    target.starTv = null;
    target.openLayout = null;

    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
