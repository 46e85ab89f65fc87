/*
 * Connects SubjectListActivity's listView3 and searchEt fields to views in its layout and clears
 * them again on unbind. Each lookup finds the view by id and casts it to the field's type, failing
 * with a message that names the field when the view is missing.
 */
package com.selmetix.im.activity.card;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;

public class SubjectListActivity_ViewBinding implements Unbinder {
    public SubjectListActivity target;

    @UiThread
    public SubjectListActivity_ViewBinding(SubjectListActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectListActivity_ViewBinding(SubjectListActivity target, View source) {
        this.target = target;

        target.listView3 = Utils.findRequiredViewAsType(source, R.id.listView3, "field 'listView3'", ListView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_Et, "field 'searchEt'", CleanableEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectListActivity target = this.target;
        // The target is nulled before the fields, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView3 = null;
        target.searchEt = null;
    }
}
