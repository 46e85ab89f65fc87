/*
 * Assigns CardSchoolDetailFragment's nine view fields from views found by id in the given source
 * view, and clears them again in unbind. Utils.findRequiredViewAsType throws IllegalStateException
 * naming the field when an id is missing or the view has the wrong type. A layout change that
 * drops or retypes one of these ids therefore fails when the binding is constructed. The target
 * reference is held only until unbind.
 */
package com.selmetix.im.fragment.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class CardSchoolDetailFragment_ViewBinding implements Unbinder {
  public CardSchoolDetailFragment target;

  @UiThread
  public CardSchoolDetailFragment_ViewBinding(CardSchoolDetailFragment target, View source) {
    this.target = target;

    target.searchSchool = Utils.findRequiredViewAsType(source, R.id.search_school, "field 'searchSchool'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLayout'", FrameLayout.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.openLayout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'openLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the cleanup below finish while any
    // later call already sees the cleared state.
    CardSchoolDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchSchool = null;
    target.photoView = null;
    target.usernameTv = null;
    target.subjectTv = null;
    target.rootLayout = null;
    target.numberTv = null;
    target.labelTv = null;
    target.starTv = null;
    target.openLayout = null;
  }
}
