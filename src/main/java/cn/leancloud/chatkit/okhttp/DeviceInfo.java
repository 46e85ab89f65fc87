package cn.leancloud.chatkit.okhttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identity of this installation on this device.
 */
public final class DeviceInfo {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static String deviceToken;

    private DeviceInfo() {
    }

    /**
     * A token that stays the same for this app on this device: the system's ANDROID_ID, or, where
     * the system gives none, a random id made once and kept in the app's preferences. SharedWrapper
     * derives its encryption key from it, so it must never change between runs.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceToken(Context context) {
        if (!TextUtils.isEmpty(deviceToken)) {
            return deviceToken;
        }
        String token = null;
        try {
            token = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(token)) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            token = sp.getString(KEY_DEVICE_TOKEN, null);
            if (TextUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE_TOKEN, token).apply();
            }
        }
        deviceToken = token;
        return deviceToken;
    }
}
