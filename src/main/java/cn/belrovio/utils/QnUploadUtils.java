package cn.belrovio.utils;

/*
 * Upload request (what the image host, or the stand-in server in runs, receives):
 *
 *   POST {entity.host}            (the host URL exactly as the token answer gives it)
 *   Content-Type: multipart/form-data; boundary=...
 *     part "token": entity.token                       (text)
 *     part "key":   entity.key                         (text)
 *     part "file":  the bytes, filename = entity.key,
 *                   Content-Type application/octet-stream
 *
 * Any 2xx answer counts as success; the body is not read. The uploaded file is then shown from
 * host + "/" + key.
 */

import android.os.Handler;
import android.os.Looper;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.widget.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 七牛上传：sends bytes to the host named by an upload token (QiniuTokenEntity) and reports the
 * outcome to the OnUploadListener on the main thread, together with the token entity, so the
 * caller can build host + "/" + key.
 */
public class QnUploadUtils {
    public static final String TAG = "QnUploadUtils";

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public OnUploadListener uploadListener;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Uploads data under entity's key with entity's token. Runs in the background; the result
     * arrives later in the listener's upload(isSuccess, entity).
     */
    public void uploadImage(byte[] data, final QiniuTokenEntity entity) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", String.valueOf(entity.getToken()))
                .addFormDataPart("key", String.valueOf(entity.getKey()))
                .addFormDataPart("file", String.valueOf(entity.getKey()), RequestBody.create(OCTET_STREAM, data))
                .build();
        Request request = new Request.Builder()
                .url(entity.getHost())
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "uploadImage failure " + e);
                report(false, entity);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = response.isSuccessful();
                LogUtils.d(TAG, "uploadImage response " + response.code());
                response.close();
                report(success, entity);
            }
        });
    }

    public void report(final boolean isSuccess, final QiniuTokenEntity entity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.upload(isSuccess, entity);
                }
            }
        });
    }
}
