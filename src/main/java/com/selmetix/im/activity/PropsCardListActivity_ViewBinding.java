/*
 * ButterKnife view binding for PropsCardListActivity. The constructor looks up the card list and
 * horizontal task list into the activity's fields. It also wires the right button's clicks to
 * onViewClicked through a debouncing listener. The one-argument form searches the window's decor
 * view. unbind clears the fields and detaches the click listener from the button view kept here.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.HorizontalListView;

import com.selmetix.im.R;

public class PropsCardListActivity_ViewBinding implements Unbinder {
    public PropsCardListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View rightBtnView;

    @UiThread
    public PropsCardListActivity_ViewBinding(PropsCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropsCardListActivity_ViewBinding(final PropsCardListActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.horizontalListview = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontalListview'", HorizontalListView.class);
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PropsCardListActivity target = this.target;
        // Binding is single-use: a second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.horizontalListview = null;

        // Detaching the listener stops later clicks from reaching the activity after unbind.
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
