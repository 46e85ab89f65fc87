/*
 * Fills three view fields of a SchoolSearchActivity (a button, a cleanable edit text and a list
 * view) by looking each id up in a source view, and clears them again on unbind.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  public SchoolSearchActivity target;

  @UiThread
  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target) {
    // Without an explicit source, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target, View source) {
    this.target = target;

    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_word, "field 'editText'", CleanableEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.editText = null;
    target.listView = null;
  }
}
