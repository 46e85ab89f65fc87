package cn.belrovio.okhttp.progress;

/** Downloads a URL and reports the progress: chatkit's ProgressDownloader. */
public class ProgressDownloader extends cn.leancloud.chatkit.okhttp.progress.ProgressDownloader {

    public ProgressDownloader(ProgressResponseBody.ProgressListener progressListener) {
        super(progressListener);
    }
}
