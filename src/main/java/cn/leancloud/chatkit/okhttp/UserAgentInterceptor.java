/*
 * Adds JSON headers and a signature to every outgoing OkHttp request. The signature is the MD5 of
 * timestamp, client id, token and nonce joined in that order, and the same four values are sent as
 * x- headers beside it. The token comes from LoginShared, so a request made after login carries
 * the stored access token.
 */
package cn.leancloud.chatkit.okhttp;

import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.utils.LogUtils;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    public final static String TAG = "UserAgentInterceptor";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getVersioName() {
        return CommonUtil.getVersionName(LeanCloudApp.getInstance());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // nextInt(89999) returns 0 to 89998, so the nonce is a five-digit number from 10000 to
        // 99998.
        String nonce = String.valueOf(RANDOM.nextInt(89999) + 10000);
        String clientId = CommonUtil.phone_EIMI(LeanCloudApp.getInstance());
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The literal "anonymous_token" is sent when no access token is stored.
        String token = "anonymous_token";
        if (LoginShared.getAccessToken(LeanCloudApp.getInstance()) != null) {
            token = LoginShared.getAccessToken(LeanCloudApp.getInstance());
        }
        // The order of the parts is part of the signature: "1700" + "id" + "tok" + "12345" hashes
        // differently from any other order.
        String encrypt = timestamp + clientId + token+ nonce;
        String sign = Md5Utils.md5(encrypt);
        LogUtils.d(TAG, "UserAgentInterceptor");
        return chain.proceed(chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Connection", "close")
                .addHeader("x-clientid", clientId)
                .addHeader("x-timestamp", timestamp)
                .addHeader("x-nonce", nonce)
                .addHeader("x-token", token)
                .addHeader("x-sign", sign)
                .build());
    }
}
