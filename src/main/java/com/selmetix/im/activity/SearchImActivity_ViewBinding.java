/*
 * Fills the search field, refresh layout and recycler view of a SearchImActivity by id from a
 * source view, throwing if a required view is absent or of another type, and nulls them on unbind.
 */
package com.selmetix.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;

public class SearchImActivity_ViewBinding implements Unbinder {
  public SearchImActivity target;

  @UiThread
  public SearchImActivity_ViewBinding(SearchImActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchImActivity_ViewBinding(SearchImActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_Et, "field 'searchEt'", CleanableEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchImActivity target = this.target;
    // target is nulled before the fields are, so unbind works once and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
