/*
 * Looks up the pull-to-refresh layout, the RecyclerView and the empty-state layout of a
 * HelloListActivity under a source view, and assigns each one to the matching activity field.
 * unbind() later clears those fields.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class HelloListActivity_ViewBinding implements Unbinder {
  public HelloListActivity target;

  @UiThread
  public HelloListActivity_ViewBinding(HelloListActivity target) {
    // The ids are searched for under the whole window, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelloListActivity_ViewBinding(HelloListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloListActivity target = this.target;
    // A second unbind() call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
