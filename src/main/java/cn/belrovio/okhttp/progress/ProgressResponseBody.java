package cn.belrovio.okhttp.progress;

import okhttp3.ResponseBody;

/** A response body that reports download progress: chatkit's, with its ProgressListener. */
public class ProgressResponseBody extends cn.leancloud.chatkit.okhttp.progress.ProgressResponseBody {

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        super(responseBody, progressListener);
    }
}
