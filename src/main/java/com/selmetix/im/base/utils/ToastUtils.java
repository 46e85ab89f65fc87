/*
 * Static helpers that show short Android toasts, most of them centred on screen. The overloads
 * differ in which Context builds the toast and whether the text comes from a String or a string
 * resource id. The variants that take an Activity show nothing when that activity is null.
 */
package com.selmetix.im.base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selmetix.im.base.ImApp;

public class ToastUtils {

    /**
     * 居中显示的toast
     *
     * @param activity
     * @param paramCharSequence 要显示的文字
     */
    public static void show(@NonNull Activity activity, @NonNull String paramCharSequence) {
        if (activity != null) {
            // The toast is built from the application instance rather than the passed activity, so
            // here the activity only serves as a null guard.
            Toast localToast = Toast.makeText(ImApp.getInstance(), paramCharSequence, Toast.LENGTH_SHORT);
            localToast.setGravity(Gravity.CENTER, 0, 0);
            localToast.show();
        }
    }
    public static void showGravity(@NonNull Activity activity, @NonNull String paramCharSequence) {
        if (activity != null) {
            // Unlike show(Activity, String), this variant uses the activity itself as the toast's
            // Context.
            Toast localToast = Toast.makeText(activity, paramCharSequence, Toast.LENGTH_SHORT);
            localToast.setGravity(Gravity.CENTER, 0, 0);
            localToast.show();
        }
    }

    /**
     * 简单的显示toast的方法(context用的是ImApp)
     *
     * @param paramCharSequence 要显示的文字
     */
    public static void show(@NonNull String paramCharSequence) {

        Toast localToast = Toast.makeText(ImApp.getInstance(), paramCharSequence, Toast.LENGTH_SHORT);
        localToast.setGravity(Gravity.CENTER, 0, 0);
        localToast.show();
    }

    /**
     * 简单的显示toast的方法(context用的是ImApp)
     * @param resID 要显示的文字在resource.string里面的id
     */
    public static void show(@NonNull int resID) {
        // Resolves the id to styled text through the application's resources. Unlike the String
        // overloads, this toast keeps the system's default position instead of being centred.
        CharSequence text = ImApp.getInstance().getResources().getText(resID);
        Toast.makeText(ImApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
