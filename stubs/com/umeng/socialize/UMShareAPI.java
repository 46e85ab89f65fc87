// Stand-in for Umeng's com.umeng.socialize.UMShareAPI: sign-in with WeChat/QQ. The identity a platform gives is read from Java system properties umeng.<wechat|qq>.<openid|unionid|name|screen_name> (defaults: "<wechat|qq>_openid", "<wechat|qq>_unionid", "<wechat|qq> user"); answers reach the listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (authorized) {
            return authorized.contains(platform);
        }
    }

    /** Authorizes the platform (it then counts as authorized) and answers with its identity. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                synchronized (authorized) {
                    authorized.add(platform);
                }
                if (listener != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity(platform));
                }
            }
        });
    }

    /** Revokes the authorization; the listener hears onStart and onComplete with no data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                synchronized (authorized) {
                    authorized.remove(platform);
                }
                if (listener != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
                }
            }
        });
    }

    // No platform app is started by the stand-in, so there is no result to take or state to keep.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    /** The property key of a platform: "wechat" for WeChat (and its moments), "qq" for QQ. */
    static String key(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "qq" : "wechat";
    }

    static Map<String, String> identity(SHARE_MEDIA platform) {
        String key = key(platform);
        String prefix = "umeng." + key + ".";
        Map<String, String> map = new HashMap<>();
        map.put("openid", System.getProperty(prefix + "openid", key + "_openid"));
        map.put("unionid", System.getProperty(prefix + "unionid", key + "_unionid"));
        String name = System.getProperty(prefix + "name", key + " user");
        map.put("name", name);
        map.put("screen_name", System.getProperty(prefix + "screen_name", name));
        return map;
    }
}
