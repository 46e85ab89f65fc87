/*
 * Connects `CardSettingQuestionActivity` to its layout. It finds both input boxes, the finish
 * button and the "Q" label by id and sends finish-button clicks to `onViewClicked`. `unbind`
 * clears all of this and may run only once.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class CardSettingQuestionActivity_ViewBinding implements Unbinder {
  public CardSettingQuestionActivity target;

  public View rightBtnView;

  @UiThread
  public CardSettingQuestionActivity_ViewBinding(CardSettingQuestionActivity target) {
    // The decor view is the search root, so every bound id must exist somewhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSettingQuestionActivity_ViewBinding(final CardSettingQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    target.qusetionEt = Utils.findRequiredViewAsType(source, R.id.qusetion_et, "field 'qusetionEt'", CallbackEditText.class);
    target.answerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'answerEt'", CallbackEditText.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // The debouncing listener drops a repeat click in the same frame, so `setQuestion` cannot run
    // twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textQtv = Utils.findRequiredViewAsType(source, R.id.text_q, "field 'textQtv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSettingQuestionActivity target = this.target;
    // Calling `unbind` a second time throws rather than touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qusetionEt = null;
    target.answerEt = null;
    target.rightBtn = null;
    target.textQtv = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
