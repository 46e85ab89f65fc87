/*
 * Connects PersonFragment to its layout by storing the grid, the two text views and the avatar
 * image in the fragment's fields. It also attaches debounced click listeners on the avatar and the
 * back, right and edit-info views, all calling onViewClicked. The clickable views are kept here so
 * unbind can remove their listeners; unbind also nulls the four fragment fields and throws if
 * called a second time.
 */
package com.selmetix.im.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  public PersonFragment target;

  public View viewPhotoView;

  public View viewBackBtn;

  public View viewRightBtn;

  public View viewEditInfo;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Any id missing from source or a view of the wrong type throws here, so the layout must
    // contain every bound view.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // photo_view is both a field and a click target, so it is looked up once and then cast to
    // CircleImageView.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", CircleImageView.class);
    viewPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_btn, right_btn and edit_info have no fragment field; these binder fields are the only
    // references that unbind can use.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info, "method 'onViewClicked'");
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.titleTv = null;
    target.contentTv = null;
    target.photoView = null;

    // Detaching the listeners removes the view-held references to target, so the views no longer
    // keep the fragment reachable.
    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
  }
}
