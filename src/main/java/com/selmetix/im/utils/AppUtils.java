/*
 * Checks through the package manager whether an app package is installed; the two public methods
 * pass fixed package names to one shared private check.
 */
package com.selmetix.im.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat or QQ app is installed, to offer their login and binding only then.
 */
public class AppUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isWeChatAppInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isQQAppInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means the package is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
