/*
 * Connects `CardSettingCluesActivity` to its layout. It finds the confirm button, flow layout,
 * input box and list view by id and stores them in the activity's fields. It also routes
 * confirm-button clicks to `onViewClicked`. `unbind` reverses all of this once.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.FlowLayout;

import com.selmetix.im.R;

public class CardSettingCluesActivity_ViewBinding implements Unbinder {
  public CardSettingCluesActivity target;

  public View rightBtnView;

  @UiThread
  public CardSettingCluesActivity_ViewBinding(CardSettingCluesActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSettingCluesActivity_ViewBinding(final CardSettingCluesActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // ButterKnife's debouncing listener drops a second click in the same frame, so a double tap on
    // the confirm button calls `onViewClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editText'", CallbackEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSettingCluesActivity target = this.target;
    // A second `unbind` call throws instead of failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.flowLayout = null;
    target.editText = null;
    target.listView = null;

    // Removing the listener stops a late click from reaching an activity whose fields are already
    // null.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
