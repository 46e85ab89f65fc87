/*
 * Wraps a Umeng share board offering WeChat, WeChat Moments and QQ, and routes the user's choice
 * to a ShareListener. The two-argument constructor builds the ShareAction; share opens the board
 * and release closes it. A click stores the chosen platform and media in static fields. For QQ or
 * QZONE without write-storage permission, the click goes through initPermission, which explains
 * the need in a dialog and then requests the missing permissions. Every other case calls the
 * listener at once.
 */
package cn.leancloud.chatkit.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.leancloud.chatkit.LeanCloudApp;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareActionUtils {

    public static final String TAG = "ShareActionUtils";
    public Activity shareBoardActivity;
    public ShareAction mShareAction;
    public ShareListener shareListener;
    /**
     * These fields are static, so the last board click is shared by every instance; initPermission
     * reads them when it calls the listener.
     */
    public static SnsPlatform snsPlatforms;
    public static SHARE_MEDIA shareMedia;

    public ShareActionUtils() {
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void share(){

        // Only the two-argument constructor sets mShareAction, so that constructor must have been
        // used before share or release is called.
        mShareAction.open();
    }
    public void release(){
        mShareAction.close();
    }


    public ShareActionUtils( UMShareListener umShareListener, final Activity shareBoardActivity) {
        this.shareBoardActivity = shareBoardActivity;
        mShareAction = new ShareAction(shareBoardActivity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        snsPlatforms = snsPlatform;
                        shareMedia = share_media;
                        // The platform name is compared case-insensitively, and only QQ and QZONE
                        // go through the storage check.
                        String name = snsPlatforms.mPlatform.getName();
                        if (name.equalsIgnoreCase("QQ") || name.equalsIgnoreCase("QZONE")) {
                            // Only WRITE_EXTERNAL_STORAGE is checked here, but initPermission then
                            // checks every entry of LeanCloudApp.externalPermission. The result
                            // for request code 1133 goes to the activity's permission-result
                            // callback, not back to this class.
                            if (ContextCompat.checkSelfPermission(shareBoardActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                //只是没有获取到存储卡权限
                                initPermission(LeanCloudApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1133);
                            } else {
                                // The listener is optional; with none set, the click is simply
                                // dropped.
                                if (shareListener != null) {
                                    shareListener.share(snsPlatforms, shareMedia);
                                }
                            }
                        } else {//其他平台
                            if (shareListener != null) {
                                shareListener.share(snsPlatforms, shareMedia);
                            }
                        }
                    }});
    }

    /**
     *  申请权限
     * */
    public void initPermission(String[] permissions, String permissionTitle, String msg, int permissionsRequestCode) {
        // Below Android M, runtime permissions do not exist, and this method does nothing, not
        // even the listener call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M 以上
            List<String> permissionList = new ArrayList<>();
            // Only permissions not yet granted are collected, so the dialog asks just for what is
            // missing.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(shareBoardActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            // If every listed permission is already granted, sharing goes ahead without any
            // dialog.
            if (!permissionList.isEmpty()) {//存在未授予的权限
                showDialogTipUserRequestPermission(permissionList,permissionTitle,msg,permissionsRequestCode);
            } else {
                if(shareListener != null){
                    shareListener.share(snsPlatforms, shareMedia);
                }
            }
        }
    }

    /**
     *  提示用户该请求权限的弹出框
     * */
    private void showDialogTipUserRequestPermission(final List<String> permissionList, String permissionTitle, String msg, final int permissionsRequestCode) {
        // Because setCancelable(false) is used, back and outside touches do not close the dialog;
        // the cancel button closes it without sharing.
        new AlertDialog.Builder(shareBoardActivity)
                .setTitle(permissionTitle)
                .setMessage(msg)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission(permissionList,permissionsRequestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }

    private void startRequestPermission(List<String> permissionList, int permissionsRequestCode) {
        if (!permissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            // The grant result arrives later at the activity, and the share is not retried from
            // here.
            ActivityCompat.requestPermissions(shareBoardActivity,permissions , permissionsRequestCode);
        }
    }
}
