package cn.belrovio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：屏幕尺寸、dp换算、布局参数、键盘、版本、通知、时间格式。
 */
public class CommonUtil extends cn.leancloud.chatkit.okhttp.CommonUtil {

    /**
     * The density factor as an int, e.g. 3 on a 480 dpi screen (density 3.0).
     */
    public static int getScreenDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) metrics.density;
    }

    /**
     * Height of the system status bar in px, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Whether the device shows an on-screen navigation bar, as the system configuration says.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        return hasNavigationBar;
    }

    /**
     * The app's label as shown in the launcher.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开软键盘 for the activity's focused view (forced when nothing has focus).
     */
    public static void openKeyBoard(Activity activity, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Toggles the soft keyboard: shown becomes hidden and hidden becomes shown, which is why the
     * callers call it only while the keyboard is open.
     */
    public static void setKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Opens the system page where the user switches this app's notifications on or off.
     */
    public static void setNotification(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The opposite colour: red, green and blue each inverted (255 - value), fully opaque, so
     * text drawn in it stands out against the given colour.
     */
    public static int getInverseColors(int color) {
        return Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /**
     * Milliseconds as whole hours, days included, two digits at least. Example: 90000000 (25 h)
     * gives "25".
     */
    public static String formatTimes(long mss) {
        long hours = mss / (1000 * 60 * 60);
        return twoDigits(hours);
    }

    /**
     * Milliseconds as a countdown with days: "d天HH:mm:ss" when a day or more is left, else
     * "HH:mm:ss". Nothing left (0 or less) gives "00:00:00".
     */
    public static String formatDuringDay(long mss) {
        if (mss <= 0) {
            return "00:00:00";
        }
        long days = mss / (1000 * 60 * 60 * 24);
        String time = formatDuring(mss);
        if (days > 0) {
            return days + "天" + time;
        }
        return time;
    }

    /**
     * Timestamp in ms as local date and time "yyyy-MM-dd HH:mm".
     */
    public static String stampToDate(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(stamp));
    }

    /*
     * Layout parameter setters. They change the view's current layout parameters in place, so
     * they work whatever the parent layout is; the name tells which parent the caller has.
     */

    public static void setViewGroupLayoutParams(View view, int width, int height) {
        setFrameLayoutParams(view, width, height);
    }

    public static void setFrameLayoutParamsWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setFrameLayoutParamsHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setFrameLayoutParamsMargin(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setLinearLayoutParams(View view, int width, int height) {
        setViewGroupLayoutParams(view, width, height);
    }

    /**
     * Sets the width only.
     */
    public static void setLinearLayoutParams(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setLinearLayoutParamsHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutParamsMargin(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
