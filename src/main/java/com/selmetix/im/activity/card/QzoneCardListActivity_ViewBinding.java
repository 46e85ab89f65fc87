/*
 * Assigns QzoneCardListActivity's grid, right button and empty-state layout from a root view, and
 * nulls them in unbind; no click listeners are attached.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class QzoneCardListActivity_ViewBinding implements Unbinder {
  public QzoneCardListActivity target;

  @UiThread
  public QzoneCardListActivity_ViewBinding(QzoneCardListActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QzoneCardListActivity_ViewBinding(QzoneCardListActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QzoneCardListActivity target = this.target;
    // Only the first unbind succeeds; after target is cleared, a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.rightBtn = null;
    target.emptyLayout = null;
  }
}
