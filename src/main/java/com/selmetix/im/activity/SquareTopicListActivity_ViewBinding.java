/*
 * Binds the two list views of a SquareTopicListActivity by finding them by id in a source view,
 * checking their type and storing them in the activity's public fields. The one-argument
 * constructor searches the window's decor view, so setContentView must come first. unbind nulls
 * both fields and throws if called a second time.
 */
package com.selmetix.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;
import com.selmetix.im.widget.HeaderRecyclerView;
import com.selmetix.im.widget.listview.PtrClassicFrameLayout;

public class SquareTopicListActivity_ViewBinding implements Unbinder {
  public SquareTopicListActivity target;

  @UiThread
  public SquareTopicListActivity_ViewBinding(SquareTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareTopicListActivity_ViewBinding(SquareTopicListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareTopicListActivity target = this.target;
    // target is cleared before the fields so that any later unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameLayout = null;
  }
}
