package com.selmetix.im.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.belrovio.CommonUtil;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.selmetix.im.R;
import com.selmetix.im.widget.RightDialog;

/**
 * Base of the app's screens. setContentView binds the screen's committed *_ViewBinding through
 * ButterKnife (most screens never bind themselves); the binding is released in onDestroy. It also
 * gives the title bar helpers (back_btn, title_tv, status_bar: each optional in a layout), the
 * loading and tip dialogs, the permission prompt and the default presenter callbacks error/toast.
 */
public class BaseActivity extends AppCompatActivity {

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
     * Shows the layout's back_btn; a tap goes back.
     */
    public void initBackBtn() {
        View backBtn = findViewById(R.id.back_btn);
        if (backBtn == null) {
            return;
        }
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
     * Draws the content under a transparent status bar with dark status bar icons.
     */
    public void setImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
    public void error(String message, int code) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUitls.showShortToast(this, message);
        }
    }

    /**
     * Presenter callback for a request that did not reach the server.
     */
    public void toast() {
        dismissLoadingDialog();
        ToastUitls.showNetError(this);
    }

    /**
     * Asks to restart locating; screens that locate themselves override this.
     */
    public void reStartLocation() {
        EventUtil.refreshLocationEvent();
    }

    /**
     * 申请权限: asks, after a dialog with the title and message, for those of the permissions not
     * yet granted. The result arrives in onRequestPermissionsResult with permissionsRequestCode.
     */
    public void initPermission(String[] permissions, String permissionTitle, String msg, int permissionsRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M 以上
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (!permissionList.isEmpty()) {//存在未授予的权限
                showDialogTipUserRequestPermission(permissionList, permissionTitle, msg, permissionsRequestCode);
            }
        }
    }

    /**
     * 提示用户该请求权限的弹出框
     */
    private void showDialogTipUserRequestPermission(final List<String> permissionList, String permissionTitle, String msg, final int permissionsRequestCode) {
        new AlertDialog.Builder(this)
                .setTitle(permissionTitle)
                .setMessage(msg)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission(permissionList, permissionsRequestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }

    private void startRequestPermission(List<String> permissionList, int permissionsRequestCode) {
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, permissionsRequestCode);
        }
    }
}
