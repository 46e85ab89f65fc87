/*
 * Looks up the views of a MapActivity layout under a given root, stores them in the activity's
 * fields and routes taps on the two title buttons and the props layout to the activity's
 * onViewClicked. The constructor does all the binding at once and unbind undoes it, so the two
 * calls pair up once per activity instance. The three click views are also kept in fields here so
 * that unbind can detach their listeners after the activity's own references have been cleared.
 */
package com.selmetix.im.activity;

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

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it and uses that to detect a second
   * call.
   */
  public MapActivity target;

  /**
   * Kept so unbind can still reach the view after the activity's mapTitle field has been nulled.
   */
  public View mapTitleView;

  public View mapListTitleView;

  /**
   * Has no matching field on the activity. The binding needs it only for click handling and for
   * removing that handler.
   */
  public View propsLayoutView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not a Button. A layout mismatch therefore fails at bind time instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.map_title, "field 'mapTitle' and method 'onViewClicked'");
    target.mapTitle = Utils.castView(view, R.id.map_title, "field 'mapTitle'", Button.class);
    mapTitleView = view;
    // The listener is debounced, so rapid repeat taps collapse into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_list_title, "field 'mapListTitle' and method 'onViewClicked'");
    target.mapListTitle = Utils.castView(view, R.id.map_list_title, "field 'mapListTitle'", Button.class);
    mapListTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings: each id must exist under source and be of the given class, or binding
    // stops here with an exception.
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
    // Only a click target. The found view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.props_layout, "method 'onViewClicked'");
    propsLayoutView = view;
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
    MapActivity target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the binding's own references because the activity fields were
    // nulled above. The constructor guarantees these three views are non-null.
    mapTitleView.setOnClickListener(null);
    mapTitleView = null;
    mapListTitleView.setOnClickListener(null);
    mapListTitleView = null;
    propsLayoutView.setOnClickListener(null);
    propsLayoutView = null;
  }
}
