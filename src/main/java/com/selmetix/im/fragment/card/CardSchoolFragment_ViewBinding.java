/*
 * Sets CardSchoolFragment's view fields and click handling from a source view, and undoes both in
 * unbind. Each of six ids gets a DebouncingOnClickListener that forwards to onViewClicked.
 * photo_layout, subject_tv and search_school also fill a fragment field. select_square,
 * select_chat and show_tip are held only here, so that unbind can detach their listeners. A
 * missing id or wrong view type makes the Utils lookups throw IllegalStateException during
 * construction, with the quoted text naming the field or method.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;
import cn.leancloud.chatkit.widgets.CircleRelativeLayout;

import com.selmetix.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardSchoolFragment_ViewBinding implements Unbinder {
  public CardSchoolFragment target;

  /**
   * The six clickable views are kept so unbind can remove their listeners. Where a fragment field
   * exists too, it points at the same view.
   */
  public View photoLayoutView;
  public View subjectTvView;
  public View searchTvView;
  public View selectSquareView;
  public View selectChatView;
  public View showTipView;

  @UiThread
  public CardSchoolFragment_ViewBinding(final CardSchoolFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", CircleImageView.class);
    // This variable is reused for each click-bound lookup: findRequiredView fetches a plain View
    // and castView then checks the type required by the field.
    View view;
    view = Utils.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onViewClicked'");
    target.photoLayout = Utils.castView(view, R.id.photo_layout, "field 'photoLayout'", CircleRelativeLayout.class);
    photoLayoutView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_tv, "field 'subjectTv' and method 'onViewClicked'");
    target.subjectTv = Utils.castView(view, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    subjectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", CallbackEditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search_school, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_school, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ovalSquareIv = Utils.findRequiredViewAsType(source, R.id.oval_square_iv, "field 'ovalSquareIv'", ImageView.class);
    target.ovalChatIv = Utils.findRequiredViewAsType(source, R.id.oval_chat_iv, "field 'ovalChatIv'", ImageView.class);
    // This id has no fragment field and gets only the click binding.
    view = Utils.findRequiredView(source, R.id.select_square, "method 'onViewClicked'");
    selectSquareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_chat, "method 'onViewClicked'");
    selectChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tip, "method 'onViewClicked'");
    showTipView = view;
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
    CardSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.photoLayout = null;
    target.subjectTv = null;
    target.usernameTv = null;
    target.rootView = null;
    target.searchTv = null;
    target.ovalSquareIv = null;
    target.ovalChatIv = null;

    // Removing the listeners stops the views from keeping the anonymous instances, and through
    // them the fragment, reachable.
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    subjectTvView.setOnClickListener(null);
    subjectTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    selectSquareView.setOnClickListener(null);
    selectSquareView = null;
    selectChatView.setOnClickListener(null);
    selectChatView = null;
    showTipView.setOnClickListener(null);
    showTipView = null;
  }
}
