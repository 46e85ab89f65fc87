/*
 * Wires the list fragment's views and click handlers. The constructor finds each required view in
 * source, stores it in the fragment's public fields, and routes taps on the watch and all layouts
 * to onViewClicked. unbind reverses this by nulling the fields and detaching both click listeners,
 * and it can succeed only once per binding.
 */
package com.selmetix.im.fragment.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class MapListFragment_ViewBinding implements Unbinder {
    public MapListFragment target;

    public View watchLayoutView;
    public View allLayoutView;

    @UiThread
    public MapListFragment_ViewBinding(final MapListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text is used in that error message.
        target.allOrder = Utils.findRequiredViewAsType(source, R.id.all_order, "field 'allOrder'", ImageView.class);
        target.watchOrder = Utils.findRequiredViewAsType(source, R.id.watch_order, "field 'watchOrder'", ImageView.class);
        target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
        target.watchTv = Utils.findRequiredViewAsType(source, R.id.watch_tv, "field 'watchTv'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.watch_layout, "method 'onViewClicked'");
        watchLayoutView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the current one
        // finishes, so a double tap doesn't toggle a popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_layout, "method 'onViewClicked'");
        allLayoutView = view;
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
        MapListFragment target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allOrder = null;
        target.watchOrder = null;
        target.orderTv = null;
        target.watchTv = null;
        target.listView = null;
        target.emptyLayout = null;

        // Removing the listeners breaks the reference from the views to the fragment that the
        // anonymous listeners hold.
        watchLayoutView.setOnClickListener(null);
        watchLayoutView = null;
        allLayoutView.setOnClickListener(null);
        allLayoutView = null;
    }
}
