package cn.leancloud.chatkit.okhttp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.leancloud.chatkit.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class UserShared {

    public static final String TAG = "UserShared";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * In-memory copies of stored state. They are static, so they are shared across the process and
     * lost with it until they are reloaded from storage.
     */
    public static String accessToken;
    public static String phone;
    public static boolean isLogin;
    public static UserInfo userInfo;

    public static boolean loginOut;

    public static String getAccessToken(@NonNull Context context) {
        // A null or empty token is read from storage again on every call, while a token once found
        // is kept without rereading.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = SharedWrapper.with(context, TAG).getString(KEY_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    public static String getName(@NonNull Context context) {
        if (userInfo == null) {
            userInfo = getUserInfo(context);
        }
        if (userInfo.getNickname() != null && userInfo.getNickname().length() > 0) {
            return userInfo.getNickname();
        }
        if (userInfo.getOauth() != null && userInfo.getOauth().size() > 0) {
            return userInfo.getOauth().get(0).getNickname();
        }
        return "";
    }

    public static UserInfo getUserInfo(@NonNull Context context) {
        // 先加载缓存的用户信息
        if (userInfo == null) {
            String data =
                    new SharedWrapper(context, TAG).getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Uses the same key string as saveUserInfo. If the keys differ or the data is
                    // corrupt, the exception is swallowed and an empty UserInfo is returned.
                    String d = AESUtils.decrypt(AESUtils.AESKEY, data);
                    userInfo = EntityUtils.gson.fromJson(d, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public static boolean isLogin(@NonNull Context context) {
        // Only a false value rechecks storage, so once true it stays true until logout.
        if (!isLogin) {
            isLogin = !TextUtils.isEmpty(getAccessToken(context));
        }
        return isLogin;
    }

    public static void login(Context context, final String token) {
        SharedWrapper.with(context, TAG).setString(KEY_ACCESS_TOKEN, token);
        isLogin = true;
        LogUtils.d(TAG, "LoginSuccess " + isLogin);
        accessToken = token;
        loginOut = false;
    }

    public static void logout(@NonNull Context context) {
        SharedWrapper.with(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        userInfo = null;
        EventBus.getDefault().post("logout");

        loginOut = true;
        ShareRegisterUtils.cleanValue(context);
    }

    public static void saveUserInfo(
            @NonNull Context context, @NonNull UserInfo user) {
        if (user == null) {
            return;
        }
        SharedWrapper sar = new SharedWrapper(context, TAG);
        if (TextUtils.isEmpty(user.getPhone()))
            user.setPhone(UserShared.phone);
        // Memory is updated before encrypting, so a failed encryption leaves memory newer than
        // storage.
        userInfo = user;

        String data = EntityUtils.gson.toJson(user);
        try {
            data = AESUtils.encrypt(AESUtils.AESKEY, data);
            sar.setString(KEY_USER_INFO, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
