/*
 * Keeps the login session in static fields backed by SharedWrapper storage named "LoginShared":
 * the access token and an AES-encrypted JSON user record. The getters fill the static cache from
 * storage the first time they need it. login stores the token and sets the flags. logout clears
 * storage and the cache, posts the string "logout" on the default EventBus and closes the chat
 * client if a user is current. The static state is shared by every caller and the network
 * interceptor.
 */
package cn.leancloud.chatkit.okhttp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import org.greenrobot.eventbus.EventBus;

public class LoginShared {
    public static final String TAG = "LoginShared";
    public static LoginEntity loginEntity;
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_USER_INFO = "key_user_info";
    public static String accessToken;
    public static boolean loginOut = false;
    public static boolean isLogin = false;


    /**
     * Once isLogin is true it is returned without touching storage; only a false value triggers a
     * token read, and a non-empty token flips it to true.
     */
    public static boolean isLogin(@NonNull Context context) {
        if (!isLogin) {
            String token = getAccessToken(context);
            boolean isEmpty = TextUtils.isEmpty(token);
            isLogin = !isEmpty;
        }
        return isLogin;
    }

    public static void login(Context context, String accessToken) {
        // SharedWrapper encrypts the token and stores it under a digest of the key.
        SharedWrapper.with(context, TAG).setString(KEY_ACCESS_TOKEN, accessToken);
        isLogin = true;
        LogUtils.d(TAG, "LoginSuccess " + isLogin);
        LoginShared.accessToken = accessToken;
        loginOut = false;
    }

    public static void logout(@NonNull Context context) {
        SharedWrapper.with(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        loginEntity = null;
        SharedWrapper sharedWrapper = new SharedWrapper(context, TAG);
        sharedWrapper.clear();
        // Subscribers receive the plain String "logout".
        EventBus.getDefault().post("logout");
        loginOut = true;
        // The client is closed only when a chat user id is current; the callback ignores the
        // result.
        if (LCChatKit.getInstance() != null && !TextUtils.isEmpty(LCChatKit.getInstance().getCurrentUserId())) {
            LCChatKit.getInstance().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {

                }
            });
        }
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        LoginShared.accessToken = accessToken;
    }


    /**
     * An empty cached token counts as missing, so storage is read again on each call until a value
     * is found; returns null when nothing is stored.
     */
    public static String getAccessToken(@NonNull Context context) {
        if (TextUtils.isEmpty(accessToken)) {
            // 从sp里读。
            accessToken = SharedWrapper.with(context, TAG).getString(KEY_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    /**
     * Never returns null. A decrypt or parse failure is printed and leaves a blank LoginEntity,
     * which is then cached so later calls skip storage.
     */
    public static LoginEntity getLoginShared(@NonNull Context context) {
        if (loginEntity == null) {
            SharedWrapper sharedWrapper = new SharedWrapper(context, TAG);
            String userInfoJson = sharedWrapper.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                try {
                    userInfoJson = AESUtils.decrypt("YOUR_AES_KEY", userInfoJson);
                    loginEntity = EntityUtils.gson.fromJson(userInfoJson, LoginEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (loginEntity == null) {
            loginEntity = new LoginEntity();
        }
        return loginEntity;
    }


    public static void saveLoginShared(@NonNull Context context, @NonNull LoginEntity loginEntity) {
        if (loginEntity == null) {
            return;
        }
        SharedWrapper sharedWrapper = new SharedWrapper(context, TAG);
        // The cache is updated before encryption, so if encryption fails the new entity stays in
        // memory but is not written to storage.
        LoginShared.loginEntity = loginEntity;
        String userInfoJson = EntityUtils.gson.toJson(loginEntity);
        try {
            userInfoJson = AESUtils.encrypt("YOUR_AES_KEY", userInfoJson);
            sharedWrapper.setString(KEY_USER_INFO, userInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
