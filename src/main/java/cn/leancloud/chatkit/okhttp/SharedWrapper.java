/*
 * Wraps a named SharedPreferences file so that each value is stored as text encrypted with DES3
 * under an MD5 digest of its key. The cipher key is a SHA-256 digest of the device token, so what
 * is stored is tied to that token. Every typed getter and setter goes through the private get and
 * set pair: setters turn the value into text, and getters parse the decrypted text. A missing or
 * unreadable entry falls back to the caller's default.
 */
package cn.leancloud.chatkit.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.leancloud.chatkit.okhttp.codec.DES3;
import cn.leancloud.chatkit.okhttp.codec.Digest;

import java.lang.reflect.Type;

public final class SharedWrapper {

    public final SharedPreferences sp;

    public final Context context;

    public SharedWrapper(@NonNull Context context, @NonNull String name) {
        // Keeps the application context rather than the caller's for the later device-token
        // lookups; the preferences file itself is opened through the passed context.
        this.context = context.getApplicationContext();
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedWrapper with(@NonNull Context context, @NonNull String name) {
        return new SharedWrapper(context, name);
    }

    /**
     * The file holds only hashed key names; the same key always maps to the same entry.
     */
    private String getDigestKey(@NonNull String key) {
        return Digest.MD5.getMessage(key);
    }

    private String getSecretKey() {
        // Computed again on every get and set from the current device token.
        return Digest.SHA256.getMessage(DeviceInfo.getDeviceToken(context));
    }

    public void clear() {
        sp.edit()
                .clear()
                .apply();
    }

    /**
     * Any stored text other than "true", ignoring case, parses as false.
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return Boolean.parseBoolean(get(key, Boolean.toString(defaultValue)));
    }

    /**
     * A missing key reads as "". An empty decrypted value or any exception returns defaultValue,
     * so callers cannot tell a missing entry from an unreadable one.
     */
    private String get(@NonNull String key, @Nullable String defaultValue) {
        try {
            String encryptedValue = sp.getString(getDigestKey(key), "");
            String value = DES3.decrypt(getSecretKey(), encryptedValue);
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            } else {
                return value;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Only read failures fall back to the default; stored text that is not a valid float makes
     * parseFloat throw NumberFormatException, and getInt and getLong behave the same way.
     */
    public float getFloat(@NonNull String key, float defaultValue) {
        return Float.parseFloat(get(key, Float.toString(defaultValue)));
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return Integer.parseInt(get(key, Integer.toString(defaultValue)));
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return Long.parseLong(get(key, Long.toString(defaultValue)));
    }

    /**
     * Returns null both for a missing entry and for JSON that Gson cannot turn into the given
     * type.
     */
    public <T> T getObject(@NonNull String key, @NonNull Type cls) {
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            return EntityUtils.gson.fromJson(value, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T getObject(@NonNull String key, @NonNull Class<T> cls) {
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            return EntityUtils.gson.fromJson(value, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(@NonNull String key, @Nullable String defaultValue) {
        return get(key, defaultValue);
    }

    public void setBoolean(@NonNull String key, boolean value) {
        set(key, Boolean.toString(value));
    }

    /**
     * A null or empty value is encrypted as "". If encryption throws, the entry is overwritten
     * with "", which get then reads as the default. apply writes to disk in the background.
     */
    private void set(@NonNull String key, @Nullable String value) {
        SharedPreferences.Editor editor = sp.edit();
        try {
            String encryptedValue = DES3.encrypt(getSecretKey(), TextUtils.isEmpty(value) ? "" : value);
            editor.putString(getDigestKey(key), encryptedValue);
        } catch (Exception e) {
            editor.putString(getDigestKey(key), "");
        }
        editor.apply();
    }

    public void setFloat(@NonNull String key, float value) {
        set(key, Float.toString(value));
    }

    public void setInt(@NonNull String key, int value) {
        set(key, Integer.toString(value));
    }

    public void setLong(@NonNull String key, long value) {
        set(key, Long.toString(value));
    }

    /**
     * A null object is stored as "", so getObject later returns null for it.
     */
    public void setObject(@NonNull String key, @Nullable Object value) {
        if (value == null) {
            set(key, "");
        } else {
            String jsonString = EntityUtils.gson.toJson(value);
            set(key, jsonString);
        }
    }

    public void setString(@NonNull String key, @Nullable String value) {
        set(key, value);
    }

}
