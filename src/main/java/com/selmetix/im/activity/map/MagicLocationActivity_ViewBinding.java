/*
 * Wires MagicLocationActivity's listView and rightBtn fields to views in the layout and routes
 * taps on right_btn to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears both fields, detaches the click listener through the saved rightBtnView, and
 * throws IllegalStateException if called a second time.
 */
package com.selmetix.im.activity.map;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class MagicLocationActivity_ViewBinding implements Unbinder {
    public MagicLocationActivity target;

    /**
     * Kept so that unbind can remove the listener after target has been cleared.
     */
    public View rightBtnView;

    @UiThread
    public MagicLocationActivity_ViewBinding(MagicLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MagicLocationActivity_ViewBinding(final MagicLocationActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // One lookup serves both the field and the click handler, which is why the error message
        // names both.
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
        rightBtnView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MagicLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind fail at the check above.
        this.target = null;

        target.listView = null;
        target.rightBtn = null;

        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
