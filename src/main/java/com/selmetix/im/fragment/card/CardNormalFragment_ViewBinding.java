/*
 * Connects the creation fragment's bound fields and its five click targets to the inflated layout.
 * The constructor finds each required view and casts it where the fragment declares a field. It
 * gives each click target a DebouncingOnClickListener that forwards to onViewClicked, which picks
 * the action by view id. The clickable views are kept in fields of their own so that unbind can
 * detach their listeners after nulling the fragment's fields. A second unbind throws.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class CardNormalFragment_ViewBinding implements Unbinder {
  public CardNormalFragment target;

  /**
   * These five fields hold only the click targets, so that unbind can remove their listeners
   * later. select_square, select_chat and show_tip have no field in the fragment.
   */
  public View imageViewLayoutView;

  public View reSelectView;

  public View selectSquareView;

  public View selectChatView;

  public View showTipView;

  @UiThread
  public CardNormalFragment_ViewBinding(final CardNormalFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RoundedImageView.class);
    View view;
    // findRequiredView followed by castView is used where one view is both a field and a click
    // target. The description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.imageView_layout, "field 'imageViewLayout' and method 'onViewClicked'");
    target.imageViewLayout = Utils.castView(view, R.id.imageView_layout, "field 'imageViewLayout'", FrameLayout.class);
    imageViewLayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editText'", CleanableEditText.class);
    target.cameraIcon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'cameraIcon'", ImageView.class);
    target.selectTopic = Utils.findRequiredViewAsType(source, R.id.select_topic, "field 'selectTopic'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reSelect_tv, "field 'reSelectTv' and method 'onViewClicked'");
    target.reSelectTv = Utils.castView(view, R.id.reSelect_tv, "field 'reSelectTv'", TextView.class);
    reSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // emptyLayout is declared as a plain View, so no cast is needed.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.ovalSquareIv = Utils.findRequiredViewAsType(source, R.id.oval_square_iv, "field 'ovalSquareIv'", ImageView.class);
    target.ovalChatIv = Utils.findRequiredViewAsType(source, R.id.oval_chat_iv, "field 'ovalChatIv'", ImageView.class);
    // This view and the next two only forward clicks; their ids reach onViewClicked, and the
    // fragment keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.select_square, "method 'onViewClicked'");
    selectSquareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_chat, "method 'onViewClicked'");
    selectChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tip, "method 'onViewClicked'");
    showTipView = view;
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
    CardNormalFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewLayout = null;
    target.rootLayout = null;
    target.listView = null;
    target.editText = null;
    target.cameraIcon = null;
    target.selectTopic = null;
    target.selectTv = null;
    target.reSelectTv = null;
    target.emptyLayout = null;
    target.ovalSquareIv = null;
    target.ovalChatIv = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // listener that reaches the fragment.
    imageViewLayoutView.setOnClickListener(null);
    imageViewLayoutView = null;
    reSelectView.setOnClickListener(null);
    reSelectView = null;
    selectSquareView.setOnClickListener(null);
    selectSquareView = null;
    selectChatView.setOnClickListener(null);
    selectChatView = null;
    showTipView.setOnClickListener(null);
    showTipView = null;
  }
}
