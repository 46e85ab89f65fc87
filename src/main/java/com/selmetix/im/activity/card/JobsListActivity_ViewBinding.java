/*
 * Connects `JobsListActivity` to its layout. It finds the category list under `R.id.listView` and
 * the job list under `R.id.listView2`, and `unbind` clears both once.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class JobsListActivity_ViewBinding implements Unbinder {
  public JobsListActivity target;

  @UiThread
  public JobsListActivity_ViewBinding(JobsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobsListActivity_ViewBinding(JobsListActivity target, View source) {
    this.target = target;

    // The layout id `listView` is bound to the field `listView1`. The left list must therefore use
    // that id.
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView1'", ListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsListActivity target = this.target;
    // Calling `unbind` a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView1 = null;
    target.listView2 = null;
  }
}
