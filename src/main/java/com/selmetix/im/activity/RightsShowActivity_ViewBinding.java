/*
 * Connects RightsShowActivity's listView field to the view with id listView under a root view,
 * which is the window's decor view for the one-argument constructor. unbind clears the field and
 * may run once; a second call throws IllegalStateException.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class RightsShowActivity_ViewBinding implements Unbinder {
  public RightsShowActivity target;

  @UiThread
  public RightsShowActivity_ViewBinding(RightsShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightsShowActivity_ViewBinding(RightsShowActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightsShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
