package com.selmetix.im.activity.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the place pickers: each time the screen comes to the front it checks the location
 * permissions and asks for the missing ones. When they are granted, reStartLocation() runs so the
 * screen can locate again; when the user refuses, a dialog leads to the app's system settings.
 */
public class CheckPermissionsActivity extends BaseActivity {
    public static final String TAG = CheckPermissionsActivity.class.getSimpleName();
    public static final int PERMISSION_REQUEST_CODE = 0x3A;

    /**
     * 需要进行检测的权限
     */
    public String[] needPermissions = ImApp.locationPermission;

    /**
     * Cleared after a refusal, so the question is not asked again on every resume.
     */
    public boolean isNeedCheck = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Asks for the permissions not granted yet; nothing happens below Android M or when all are
     * granted.
     */
    public void checkPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (!needRequestPermissonList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    public List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    public boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LogUtils.d(TAG, "onRequestPermissionsResult " + grantResults.length);
            if (grantResults.length > 0 && verifyPermissions(grantResults)) {
                reStartLocation();
            } else {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息: the location permission is missing; "设置" opens the app's settings page.
     */
    public void showMissingPermissionDialog() {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少定位权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 启动应用的设置; the check runs again when the user comes back.
     */
    public void startAppSettings() {
        isNeedCheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
