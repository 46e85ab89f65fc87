/*
 * Downloads a zipped emoji package, unpacks it into the emoji directory, and fetches emoticon
 * metadata for a ChatServiceView. downloadData streams the archive through OkHttp into emoji.zip
 * and hands it to UnZipFolder. It then deletes the archive and any __MACOSX folder before calling
 * view.downloadData. UnZipFolder writes each entry below the target directory and uses isInsideDir
 * to skip any entry whose resolved path falls outside it. getEmoticon uses RxJava like the other
 * presenters and registers its Disposable in disposeList for cancelDisposable to stop.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.okhttp.progress.ProgressResponseBody;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.widgets.FileUtils;

import com.selmetix.im.presenter.contract.IChatServicePresenter;
import com.selmetix.im.presenter.view.ChatServiceView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChatServicePresenter implements IChatServicePresenter ,ProgressResponseBody.ProgressListener {
    public static java.lang.String TAG = "ChatServicePresenter";
    /**
     * Created in the constructor with this presenter as its progress listener, so progress events
     * from its downloads come to onPreExecute and update.
     */
    public ProgressDownloader progressDownloader;
    //View
    public ChatServiceView view;
    // 存放维护网络请求
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public ChatServicePresenter(
            ChatServiceView view, Context context) {
        this.view = view;
        mContext = context;
        progressDownloader = new ProgressDownloader(this);
    }

    /**
     * 解压
     * @param zipFile
     * @param saveFile
     * @throws Exception
     */
    public static void UnZipFolder(String zipFile, String saveFile) throws Exception {
        // Entries are read in archive order; each getNextEntry call positions the stream at the
        // start of that entry's data.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry zipEntry;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // Zip directory names end with a separator, so the last character is dropped;
                    // for example "faces/" becomes "faces".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(saveFile + File.separator + szName);
                    // An entry that resolves outside saveFile, such as "../x", is skipped silently
                    // and extraction carries on with the next entry.
                    if (!isInsideDir(saveFile, folder)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    LogUtils.d(TAG, saveFile + File.separator + szName);
                    File file = new File(saveFile + File.separator + szName);
                    if (!isInsideDir(saveFile, file)) {
                        continue;
                    }
                    if (!file.exists()){
                        LogUtils.d(TAG, "Create the file:" + saveFile + File.separator + szName);
                        // Parent folders are created first because an archive may list a file
                        // before its directory entry, or without one at all.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // Opening the stream truncates an existing file, so a file already on disk is
                    // replaced by the entry's contents.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, so this loop copies exactly one entry.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    // 防止压缩包内的条目写到目标目录之外
    private static boolean isInsideDir(String dir, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links, and the trailing separator stops a
        // sibling folder from matching. For example, with dir "/data/emoji" the base is
        // "/data/emoji/"; entry "../x" becomes "/data/x" and fails, and "/data/emoji2/a" fails
        // too. A target that is the directory itself also fails, since it lacks the trailing
        // separator.
        String base = new File(dir).getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    @Override
    public void onPreExecute(long contentLength) {
    }

    @Override
    public void update(long totalBytes, boolean done) {
    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void downloadData(String url) {
        LogUtils.d(TAG, "ImagePresenter downloadJsonData" + url);
        // OkHttp runs this callback on its own background thread, so the file work and the
        // view.downloadData call below happen off the main thread.
        progressDownloader.downloadOssUrl(url, 0L).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.isCanceled();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    File filePath;
                    File file;
                    filePath = new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    // The archive is always written to the fixed name emoji.zip, replacing any
                    // earlier download.
                    file = new File(filePath, "emoji.zip");
                    try {
                        inputStream = response.body().byteStream();
                        response.body().contentLength();

                        outputStream = new FileOutputStream(file);
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                        LogUtils.d(TAG, "ImagePresenter downloadData " + file.getAbsolutePath());
                        // Extraction targets the same directory that holds emoji.zip, which is why
                        // the archive is deleted right afterwards.
                        UnZipFolder(file.getAbsolutePath(), ProgressDownloader.DOWNLOAD_EMOJI_PATH + "");
                        if(file.exists()){
                            file.delete();
                        }
                        // Removes the __MACOSX folder that archives made with macOS carry
                        // alongside the real content.
                        String path = ProgressDownloader.DOWNLOAD_EMOJI_PATH + "/" + "__MACOSX";
                        File files = new File(path);
                        FileUtils.deleteFile(files);
                        // Reached only when both download and extraction succeeded. Any exception
                        // skips it and deletes the partial archive instead.
                        view.downloadData();
                        LogUtils.d(TAG, "ImagePresenter downloadData " + file.getAbsolutePath());
                    } catch (Exception e) {
                        LogUtils.d(TAG, "ImagePresenter downloadData failed " + e);
                        if (file.exists()) {
                            file.delete();
                        }
                    } finally {
                        // Close errors are caught here so closing the streams never throws out of
                        // onResponse.
                        try {
                            if (inputStream != null) inputStream.close();
                            if (outputStream != null) outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    // An unsuccessful response is closed to release its connection; the view gets
                    // no callback in this case.
                    response.close();
                }
            }
        });
    }


    @Override
    public void getEmoticon() {
        // Uses the chatkit ApiClient, not the app's own ApiClient that the other presenters
        // import. A null value is dropped and errors are ignored, so the view hears back only when
        // emoticon data arrives.
        ApiClient.emojiApi.getEmoticon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmojiEntity>() {
                    @Override
                    public void onNext(EmojiEntity value) {
                        if(value != null){
                            view.getEmoticon(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }
                });
    }
}
