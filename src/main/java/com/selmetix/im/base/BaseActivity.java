package com.selmetix.im.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;


import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.belrovio.CommonUtil;
import cn.leancloud.chatkit.utils.EventUtil;

import com.selmetix.im.R;
import com.selmetix.im.widget.RightDialog;

/**
 * Base of the app's screens. setContentView binds the screen's committed *_ViewBinding through
 * ButterKnife (most screens never bind themselves); the binding is released in onDestroy. It also
 * gives the title and status bar helpers (title_tv, status_bar: each optional in a layout), the
 * loading and tip dialogs, and the presenter callbacks error/toast that close the loading dialog.
 * The back button, the immersive status bar and the permission prompt are chatkit's BaseActivity's.
 */
public class BaseActivity extends cn.leancloud.chatkit.activity.BaseActivity {

    /**
     * This screen; set in onCreate.
     */
    public Activity activity;
    public Unbinder unbinder;
    public ProgressDialog loadingDialog;
    public RightDialog rightDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        if (rightDialog != null && rightDialog.isShowing()) {
            rightDialog.dismiss();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the layout's title_tv with the screen's label.
     */
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        if (titleTv == null) {
            return;
        }
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getTitle());
    }

    /**
     * Moves the layout's status_bar view below the system status bar.
     */
    public void initStatusBar(Context context) {
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * Shows a short tip that closes itself (RightDialog).
     */
    public void showDialog(String content) {
        if (isFinishing()) {
            return;
        }
        if (rightDialog != null && rightDialog.isShowing()) {
            rightDialog.dismiss();
        }
        rightDialog = new RightDialog(this, content);
        rightDialog.show();
    }

    public void showLoadingDialog() {
        loading("加载中...");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog with this message.
     */
    public void loading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Presenter callback for a failed request: closes the loading dialog and shows the message.
     */
    @Override
    public void error(String message, int code) {
        dismissLoadingDialog();
        super.error(message, code);
    }

    /**
     * Presenter callback for a request that did not reach the server.
     */
    @Override
    public void toast() {
        dismissLoadingDialog();
        super.toast();
    }

    /**
     * Asks to restart locating; screens that locate themselves override this.
     */
    public void reStartLocation() {
        EventUtil.refreshLocationEvent();
    }
}
