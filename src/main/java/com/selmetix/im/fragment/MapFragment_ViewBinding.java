/*
 * Connects MapFragment to its inflated layout by looking up each required view by id,
 * type-checking it and storing it in the fragment's fields. The two title buttons and the props
 * layout also get debounced click listeners, all forwarding to onViewClicked. Those three clicked
 * views are kept in this binder's own fields so that unbind can detach their listeners later.
 * unbind may run only once after construction: it nulls the fragment's view fields and listeners,
 * and a second call throws.
 */
package com.selmetix.im.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.CustomViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public MapFragment target;

  /**
   * Held only so unbind can remove the listener; the same view is also cast into target.mapTitle.
   */
  public View viewMapTitle;

  public View viewMapListTitle;

  /**
   * props_layout has no field in the fragment, so this reference is the only way unbind can reach
   * its listener.
   */
  public View viewPropsLayout;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id, using this description text in its
    // message, so a layout without map_title fails construction.
    view = Utils.findRequiredView(source, R.id.map_title, "field 'mapTitle' and method 'onViewClicked'");
    // castView checks that the found view is a Button before assigning it, failing with the field
    // description otherwise.
    target.mapTitle = Utils.castView(view, R.id.map_title, "field 'mapTitle'", Button.class);
    viewMapTitle = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, which must tell the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_list_title, "field 'mapListTitle' and method 'onViewClicked'");
    target.mapListTitle = Utils.castView(view, R.id.map_list_title, "field 'mapListTitle'", Button.class);
    viewMapListTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound by id and type only, with no listener; any missing id or wrong type
    // aborts the constructor before the later bindings run.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.ImageOneIv = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'ImageOneIv'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", CustomViewPager.class);
    target.showCardLayout = Utils.findRequiredViewAsType(source, R.id.show_card_layout, "field 'showCardLayout'", LinearLayout.class);
    target.mapCardIv = Utils.findRequiredViewAsType(source, R.id.map_card_iv, "field 'mapCardIv'", ImageView.class);
    target.mapCardTitle = Utils.findRequiredViewAsType(source, R.id.map_card_title, "field 'mapCardTitle'", TextView.class);
    target.mapCardTime = Utils.findRequiredViewAsType(source, R.id.map_time, "field 'mapCardTime'", TextView.class);
    target.personOneName = Utils.findRequiredViewAsType(source, R.id.person_one_name, "field 'personOneName'", TextView.class);
    target.personOneTv = Utils.findRequiredViewAsType(source, R.id.person_one_tv, "field 'personOneTv'", TextView.class);
    target.personOneIv = Utils.findRequiredViewAsType(source, R.id.person_one_iv, "field 'personOneIv'", RoundedImageView.class);
    target.personTwoName = Utils.findRequiredViewAsType(source, R.id.person_two_name, "field 'personTwoName'", TextView.class);
    target.personTwoTv = Utils.findRequiredViewAsType(source, R.id.person_two_tv, "field 'personTwoTv'", TextView.class);
    target.personTwoIv = Utils.findRequiredViewAsType(source, R.id.person_two_iv, "field 'personTwoIv'", RoundedImageView.class);
    target.validTime = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'validTime'", TextView.class);
    target.cp_layout = Utils.findRequiredViewAsType(source, R.id.cp_layout, "field 'cp_layout'", LinearLayout.class);
    // Only a click handler is requested here, so the view is found but never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.props_layout, "method 'onViewClicked'");
    viewPropsLayout = view;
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
    MapFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that even a partial clear marks the bindings as gone.
    this.target = null;

    target.mapTitle = null;
    target.mapListTitle = null;
    target.titleLayout = null;
    target.ImageOneIv = null;
    target.viewpager = null;
    target.showCardLayout = null;
    target.mapCardIv = null;
    target.mapCardTitle = null;
    target.mapCardTime = null;
    target.personOneName = null;
    target.personOneTv = null;
    target.personOneIv = null;
    target.personTwoName = null;
    target.personTwoTv = null;
    target.personTwoIv = null;
    target.validTime = null;
    target.cp_layout = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    viewMapTitle.setOnClickListener(null);
    viewMapTitle = null;
    viewMapListTitle.setOnClickListener(null);
    viewMapListTitle = null;
    viewPropsLayout.setOnClickListener(null);
    viewPropsLayout = null;
  }
}
