/*
 * Connects a CardVoiceFragment to its inflated layout. Each required view is looked up by id and
 * cast into the fragment's public fields. Clicks on six views are routed to onViewClicked through
 * debouncing listeners. unbind undoes this by nulling those fields and detaching the listeners,
 * and it can succeed only once per binding.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.NoScrollSeekBar;

import com.selmetix.im.R;

public class CardVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  public CardVoiceFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners, including the three
   * views that have no field in the fragment.
   */
  public View imageIvClickView;
  public View deleteBtnClickView;
  public View playBtnClickView;
  public View selectSquareClickView;
  public View selectChatClickView;
  public View showTipClickView;

  @UiThread
  public CardVoiceFragment_ViewBinding(final CardVoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description when the layout lacks the
    // id, so a renamed view is caught at bind time.
    view = Utils.findRequiredView(source, R.id.image_iv, "field 'imageIv' and method 'onViewClicked'");
    target.imageIv = Utils.castView(view, R.id.image_iv, "field 'imageIv'", ImageView.class);
    imageIvClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot, for example, start and stop a recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollSeekBar = Utils.findRequiredViewAsType(source, R.id.voice_seekBar, "field 'scrollSeekBar'", NoScrollSeekBar.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
    deleteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
    playBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.ovalSquareIv = Utils.findRequiredViewAsType(source, R.id.oval_square_iv, "field 'ovalSquareIv'", ImageView.class);
    target.ovalChatIv = Utils.findRequiredViewAsType(source, R.id.oval_chat_iv, "field 'ovalChatIv'", ImageView.class);
    // This view is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.select_square, "method 'onViewClicked'");
    selectSquareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_chat, "method 'onViewClicked'");
    selectChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tip, "method 'onViewClicked'");
    showTipClickView = view;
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
    CardVoiceFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment lives on.
    target.imageIv = null;
    target.scrollSeekBar = null;
    target.timeTv = null;
    target.deleteBtn = null;
    target.playBtn = null;
    target.hintTv = null;
    target.ovalSquareIv = null;
    target.ovalChatIv = null;

    // Clearing each listener breaks the view's reference back to the fragment through the
    // anonymous listener.
    imageIvClickView.setOnClickListener(null);
    imageIvClickView = null;
    deleteBtnClickView.setOnClickListener(null);
    deleteBtnClickView = null;
    playBtnClickView.setOnClickListener(null);
    playBtnClickView = null;
    selectSquareClickView.setOnClickListener(null);
    selectSquareClickView = null;
    selectChatClickView.setOnClickListener(null);
    selectChatClickView = null;
    showTipClickView.setOnClickListener(null);
    showTipClickView = null;
  }
}
