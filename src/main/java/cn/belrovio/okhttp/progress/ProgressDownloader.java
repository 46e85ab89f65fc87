package cn.belrovio.okhttp.progress;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file with OkHttp and reports the progress of the body to the listener.
 */
public class ProgressDownloader {

    public final ProgressResponseBody.ProgressListener progressListener;
    public final OkHttpClient client;

    public ProgressDownloader(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
        this.client = getProgressClient();
    }

    /**
     * A client whose responses report their reading progress to the listener.
     */
    public OkHttpClient getProgressClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        };
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A GET call for url, not yet started (the caller enqueues or executes it). startsPoint is
     * the byte offset to resume from: above 0 it is sent as "Range: bytes=startsPoint-".
     */
    public Call downloadOssUrl(String url, long startsPoint) {
        Request.Builder builder = new Request.Builder().url(url);
        if (startsPoint > 0) {
            builder.header("RANGE", "bytes=" + startsPoint + "-");
        }
        return client.newCall(builder.build());
    }
}
