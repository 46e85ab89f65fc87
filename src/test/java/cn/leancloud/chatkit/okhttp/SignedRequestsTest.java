/*
 * Checks the headers UserAgentInterceptor adds to each request. The send helper chains it in front
 * of a capturing interceptor that records the outgoing request and returns a canned 200 JSON
 * response, so no network is touched. assertSigned recomputes the expected signature from the
 * captured headers and compares it with the token header. The test runs once signed out and once
 * after login.
 */
package cn.leancloud.chatkit.okhttp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Every request carries the client id, the session token and a signature over them. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestsTest {

    private Request send() throws Exception {
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(chain -> {
                    // Being last in the chain, this interceptor sees the request with every header
                    // UserAgentInterceptor has added.
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        // The port is never contacted, because the capturing interceptor answers the call; close
        // releases the response body.
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/api/user/info").build()).execute().close();
        return seen[0];
    }

    private static void assertSigned(Request request, String token) {
        // Expected signature: the MD5 of timestamp, client id, token and nonce joined in that
        // order.
        String sign = Md5Utils.md5(request.header("x-timestamp") + request.header("x-clientid")
                + token + request.header("x-nonce"));
        assertEquals(token, request.header("x-token"));
        assertEquals(sign, request.header("x-sign"));
    }

    @Test
    public void requestsAreSignedWithTheSessionOrAsAnonymous() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginShared.logout(context);
        // Clearing the static token as well as the stored session leaves no token at all, so the
        // request should carry "anonymous_token".
        LoginShared.accessToken = null;
        Request anonymous = send();
        // The client id header equals CommonUtil.phone_EIMI for this context.
        assertEquals(CommonUtil.phone_EIMI(context), anonymous.header("x-clientid"));
        assertSigned(anonymous, "anonymous_token");

        LoginShared.login(context, "token-7f3a");
        assertSigned(send(), "token-7f3a");
    }
}
