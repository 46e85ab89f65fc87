/*
 * Builds one shared OkHttpClient when the class loads and hands it out through getInstance. The
 * client has long timeouts, retries failed connections, uses no proxy and has two interceptors.
 * UserAgentInterceptor adds headers before the logging interceptor records the request, because
 * interceptors run in the order they were added.
 */
package cn.leancloud.chatkit.okhttp;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtils {
    public static OkHttpClient singleton;
    /**
     * Both timeouts are applied in seconds, so connects may wait 1000 s and reads and writes 2000
     * s.
     */
    public static final int TIMEOUT_READ = 2000;
    public static final int TIMEOUT_CONNECTION = 1000;
    public static OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .proxy(Proxy.NO_PROXY)
            .addInterceptor(new UserAgentInterceptor())
            .addInterceptor(createHttpLoggingInterceptor())
            .build();

    public static HttpLoggingInterceptor createHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only when Configs.DEBUG is set; otherwise nothing is logged.
        if (Configs.DEBUG) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return httpLoggingInterceptor;
    }

    /**
     * The locked check only copies the client already built above, so every call returns that same
     * instance.
     */
    public static OkHttpClient getInstance() {
        if (singleton == null) {
            synchronized (OkHttpUtils.class) {
                if (singleton == null) {
                    singleton = okHttpClient;
                }
            }
        }
        return singleton;
    }
}
