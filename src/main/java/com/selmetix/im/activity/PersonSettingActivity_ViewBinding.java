/*
 * Binds the activity's layout views to its fields and wires its click handlers, in the Butter
 * Knife style. The constructor looks up each required view by id in the source view and stores it
 * in the matching activity field. For the six clickable views it attaches a debouncing listener
 * that forwards to onViewClicked and keeps that view in a field of its own. unbind later detaches
 * those listeners and clears every field. Construction must follow setContentView, since a missing
 * view makes the required lookups throw.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks the binding as cleared.
     */
    public PersonSettingActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    public View rightBtnView;
    public View placeTvView;
    public View jobTvView;
    public View heightTvView;
    public View weightTvView;
    public View birthdayIvView;

    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the field, kept, and given
        // its listener.
        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.nicknameError = Utils.findRequiredViewAsType(source, R.id.nickname_error, "field 'nicknameError'", TextView.class);
        target.birthdayError = Utils.findRequiredViewAsType(source, R.id.birthday_error, "field 'birthdayError'", TextView.class);
        target.placeError = Utils.findRequiredViewAsType(source, R.id.place_error, "field 'placeError'", TextView.class);
        target.jobError = Utils.findRequiredViewAsType(source, R.id.job_error, "field 'jobError'", TextView.class);
        target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", CallbackEditText.class);
        target.birthdayEt = Utils.findRequiredViewAsType(source, R.id.birthday_et, "field 'birthdayEt'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        // The description text is what appears in the exception when the id is absent or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
        rightBtnView = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier click
        // is still being handled, so rapid taps do not start two saves or open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
        view = Utils.findRequiredView(source, R.id.place_tv, "field 'placeTv' and method 'onViewClicked'");
        target.placeTv = Utils.castView(view, R.id.place_tv, "field 'placeTv'", TextView.class);
        placeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.job_tv, "field 'jobTv' and method 'onViewClicked'");
        target.jobTv = Utils.castView(view, R.id.job_tv, "field 'jobTv'", TextView.class);
        jobTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.height_tv, "field 'heightTv' and method 'onViewClicked'");
        target.heightTv = Utils.castView(view, R.id.height_tv, "field 'heightTv'", TextView.class);
        heightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weight_tv, "field 'weightTv' and method 'onViewClicked'");
        target.weightTv = Utils.castView(view, R.id.weight_tv, "field 'weightTv'", TextView.class);
        weightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
        target.selectPlaceTv = Utils.findRequiredViewAsType(source, R.id.select_place_tv, "field 'selectPlaceTv'", TextView.class);
        target.selectJobTv = Utils.findRequiredViewAsType(source, R.id.select_job_tv, "field 'selectJobTv'", TextView.class);
        // birthday_iv has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.birthday_iv, "method 'onViewClicked'");
        birthdayIvView = view;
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
        PersonSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even before the fields are nulled.
        this.target = null;

        target.titleTv = null;
        target.nicknameError = null;
        target.birthdayError = null;
        target.placeError = null;
        target.jobError = null;
        target.nicknameEt = null;
        target.birthdayEt = null;
        target.sexTv = null;
        target.rightBtn = null;
        target.rootLayout = null;
        target.backBtn = null;
        target.placeTv = null;
        target.jobTv = null;
        target.heightTv = null;
        target.weightTv = null;
        target.nicknameTv = null;
        target.birthdayTv = null;
        target.selectPlaceTv = null;
        target.selectJobTv = null;

        // Removing the listeners drops their references to the activity held by the views.
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        placeTvView.setOnClickListener(null);
        placeTvView = null;
        jobTvView.setOnClickListener(null);
        jobTvView = null;
        heightTvView.setOnClickListener(null);
        heightTvView = null;
        weightTvView.setOnClickListener(null);
        weightTvView = null;
        birthdayIvView.setOnClickListener(null);
        birthdayIvView = null;
    }
}
