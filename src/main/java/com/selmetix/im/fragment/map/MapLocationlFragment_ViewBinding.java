/*
 * Binds the map-location fragment's layout. The constructor finds each required view under source,
 * from the map and scale views through the grid, title, time and swipe-refresh widgets, and stores
 * each one in the fragment's public fields. It also sends clicks on the root view and the detail
 * button to onViewClicked. unbind clears every field and both listeners so the fragment no longer
 * refers to the discarded layout, and it throws if called a second time.
 */
package com.selmetix.im.fragment.map;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selmetix.im.R;
import com.selmetix.im.widget.MapLinearLayout;
import com.selmetix.im.widget.TouchView;
import com.selmetix.im.widget.map.MapScaleView;

public class MapLocationlFragment_ViewBinding implements Unbinder {
    public MapLocationlFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    public View rootLayoutView;
    public View detailBtnView;

    @UiThread
    public MapLocationlFragment_ViewBinding(final MapLocationlFragment target, View source) {
        this.target = target;

        View view;
        // Looked up with findRequiredView instead of the typed variant, so no type check is done
        // and the field takes the view as a plain View.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
        target.scaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'scaleView'", MapScaleView.class);
        target.mapLinearLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLinearLayout'", MapLinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.touchView = Utils.findRequiredViewAsType(source, R.id.fl_popup, "field 'touchView'", TouchView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.noManData = Utils.findRequiredViewAsType(source, R.id.no_man_data, "field 'noManData'", TextView.class);
        target.noWomanData = Utils.findRequiredViewAsType(source, R.id.no_woman_data, "field 'noWomanData'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleBtn = Utils.findRequiredViewAsType(source, R.id.title_btn, "field 'titleBtn'", Button.class);
        target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", LinearLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // Both click targets call the same onViewClicked with the clicked view.
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootLayoutView = view;
        // Debouncing drops repeat clicks that arrive before the current click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_btn, "method 'onViewClicked'");
        detailBtnView = view;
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
        MapLocationlFragment target = this.target;
        // After the first unbind, target is null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the fragment stops holding views from the layout it is done with.
        target.emptyLayout = null;
        target.mMapView = null;
        target.scaleView = null;
        target.mapLinearLayout = null;
        target.gridView = null;
        target.touchView = null;
        target.locationTv = null;
        target.noManData = null;
        target.noWomanData = null;
        target.titleTv = null;
        target.titleBtn = null;
        target.myLayout = null;
        target.timeTv = null;
        target.refreshLayout = null;

        // Detaching the listeners stops the views from keeping the fragment reachable through the
        // anonymous listeners.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        detailBtnView.setOnClickListener(null);
        detailBtnView = null;
    }
}
