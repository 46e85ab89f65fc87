package cn.leancloud.chatkit.okhttp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 通用工具 of the chat kit: device id, version, screen size, dp, layout parameters, keyboard,
 * toasts and countdown text.
 */
public class CommonUtil {

    public static final String TAG = "CommonUtil";

    /**
     * The device's IMEI when the system hands it out (phone-state permission, before Android 10);
     * otherwise the stable device token of DeviceInfo. Sent as the request header x-clientid.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String phone_EIMI(Context context) {
        String imei = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getDeviceToken(context);
        }
        return imei;
    }

    /**
     * versionName of this app, "" when the package manager cannot tell it.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * dp转px，四舍五入。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭软键盘 of the activity's focused view, or of its window when nothing has focus.
     */
    public static void closeKeyBoard(Activity activity, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Milliseconds as "HH:mm:ss" within a day (hours past whole days, 0-23). Example: 3723000
     * gives "01:02:03".
     */
    public static String formatDuring(long mss) {
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    public static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /*
     * Layout parameter setters: they change the view's current layout parameters in place, so they
     * work whatever the parent is; the name tells which parent the caller has. A size of 0 leaves
     * that side as the layout file sets it (callers pass 0 for the side they do not size).
     */

    public static void setRelativeLayoutParams(View view, int width, int height) {
        setSize(view, width, height);
    }

    public static void setFrameLayoutParams(View view, int width, int height) {
        setSize(view, width, height);
    }

    public static void setLinearLayoutParamsMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
