/*
 * Wires HelloListFragment to its layout: the constructor looks up the pull-refresh container, the
 * list and the empty-state layout, and unbind nulls them. Until unbind runs, the fragment holds
 * live views.
 */
package com.selmetix.im.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class HelloListFragment_ViewBinding implements Unbinder {
  public HelloListFragment target;

  @UiThread
  public HelloListFragment_ViewBinding(HelloListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // class; the quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
