/*
 * Presents a chat conversation's server actions to a ConversationView. Most public methods build a
 * small JSON body or path argument, send one request through ApiClient's reactive APIs on the io
 * scheduler, and deliver the result on the Android main thread. A BaseModel marked successful goes
 * to the matching view method, one marked unsuccessful goes to view.error with its message and
 * code, and a stream error usually ends in view.toast. Each subscription's Disposable is kept in
 * disposeList so that cancelDisposable can stop pending requests together. downloadData instead
 * uses OkHttp through ProgressDownloader to fetch a zip archive, which UnZipFolder extracts into
 * the emoji directory before the view is told.
 */
package cn.leancloud.chatkit.presenter.implement;

import android.content.Context;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.okhttp.progress.ProgressResponseBody;
import cn.leancloud.chatkit.presenter.contract.IConversationPresenter;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.presenter.model.QidInfo;
import cn.leancloud.chatkit.presenter.utils.JsonFormatUtils;
import cn.leancloud.chatkit.presenter.view.ConversationView;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.widgets.FileUtils;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The class is its own download progress listener: the constructor passes this to
 * ProgressDownloader, so progress arrives at onPreExecute and update near the end of the class,
 * and both ignore it.
 */
public class ConversationPresenter implements IConversationPresenter, ProgressResponseBody.ProgressListener {

    /**
     * Target id that the guarded request methods compare with equals; a conversation whose id
     * matches sends nothing to the server. It is a mutable public static, so a change affects
     * every instance.
     */
    public static String SystemName = "sys";
    public static String TAG = "ConversationPresenter";
    /**
     * Receives every result and error from the callbacks below, always on the main thread for the
     * reactive requests.
     */
    public ConversationView view;
    public Context mContext;
    public ProgressDownloader progressDownloader;
    /**
     * Holds the Disposable of each reactive request in subscription order. Entries stay in the
     * list after they are disposed; cancelDisposable skips those that are already disposed.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    /**
     * One-shot gate for getActionHello. It starts true, and the first non-system call clears it
     * before sending. Nothing in this class sets it back, so every later call returns without a
     * request, whether or not the first one succeeded.
     */
    public boolean actionHello = true;
    /**
     * Time in milliseconds of the last getActionRecord call that passed the throttle. Because it
     * starts at 0, the first call always passes: currentTimeMillis minus 0 is far above 100.
     */
    public long unlockTimes = 0;

    public ConversationPresenter(ConversationView view, Context context) {
        this.view = view;
        mContext = context;
        // The downloader is created once per presenter and reused by every downloadData call.
        progressDownloader = new ProgressDownloader(this);
    }

    //解压
    public static void UnZipFolder(String zipFile, String targetDir) throws Exception {
        int BUFFER = 1024; //这里缓冲区我们使用1KB
        String strEntry; //保存每个zip的条目名称

        // The file stream is opened outside the try, but closing the ZipInputStream in the finally
        // block also closes this underlying stream.
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis);
        try {
            ZipEntry entry; //每个zip条目的实例
            //只允许解压到目标目录内
            String targetPath = new File(targetDir).getCanonicalPath() + File.separator;

            // targetPath is canonical and ends in a separator, so a sibling that shares the
            // prefix, such as /x/emoji2 beside /x/emoji/, cannot pass the startsWith test.
            // getNextEntry returns null after the last entry, which ends the loop.
            while ((entry = zis.getNextEntry()) != null) {
                int count;
                byte data[] = new byte[BUFFER];
                strEntry = entry.getName();
                // getCanonicalPath resolves ".." segments and symbolic links before the
                // comparison. For example, with targetDir /x/emoji, an entry named "../a.png"
                // resolves to /x/a.png, which does not start with "/x/emoji/", so that entry is
                // skipped without an error.
                if (!new File(targetDir + File.separator + strEntry).getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                // Directory entry names end in "/". Dropping the last character turns "icons/"
                // into "icons", and mkdirs creates it together with any missing parents.
                if (entry.isDirectory()) {
                    String name = strEntry.substring(0, strEntry.length() - 1);
                    File decompressDirFile = new File(targetDir + File.separator + name);
                    decompressDirFile.mkdirs();
                    continue;
                }
                LogUtils.d(TAG, targetDir + File.separator + strEntry);
                File entryFile = new File(targetDir + File.separator + strEntry);
                // An archive need not list a directory entry before the files inside it, so the
                // parent directories are created here. createNewFile runs only when the file is
                // absent; an existing file is truncated by the stream below.
                if (!entryFile.exists()) {
                    LogUtils.d(TAG, "Create the file:" + targetDir + File.separator + strEntry);
                    entryFile.getParentFile().mkdirs();
                    entryFile.createNewFile();
                }

                // Opening FileOutputStream without append replaces any earlier content of the
                // file.
                FileOutputStream fos = new FileOutputStream(entryFile);

                try {
                    // On a ZipInputStream, read returns -1 at the end of the current entry rather
                    // than at the end of the archive. The outer loop then advances with
                    // getNextEntry.
                    while ((count = zis.read(data)) != -1) {
                        fos.write(data, 0, count);
                        fos.flush();
                    }
                } finally {
                    // Each entry's output stream is closed before the next entry starts, even if a
                    // write fails, so no file handle outlives its entry.
                    fos.close();
                }
            }
        } finally {
            zis.close();
        }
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
    public void changeStatus(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("status", 1);

        // subscribeOn moves the network call to the io scheduler, and observeOn returns the
        // callbacks to the main thread so the view can be touched directly. Every request method
        // below follows this pattern.
        ApiClient.leanApi.changeStatus(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is stored before any result arrives, so cancelDisposable
                        // can stop the request while it is still in flight.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.changeStatus();
                        } else {
                            // Covers a response that the server marked unsuccessful: the server's
                            // message and code are passed on unchanged.
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures give only a generic toast; the Throwable is
                        // not passed to the view.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void downloadData(String downloadUrl) {
        LogUtils.d(TAG, "ImagePresenter downloadJsonData" + downloadUrl);
        // enqueue runs the call on OkHttp's own threads. onFailure and onResponse therefore run
        // off the main thread, and that includes the view.downloadData call.
        progressDownloader.downloadOssUrl(downloadUrl, (long) 0).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call produces no view callback; the boolean from isCanceled is not
                // used.
                call.isCanceled();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful body is released by closing its byte stream in the finally block.
                // Any other response is closed in the else branch, so the connection is returned
                // to the pool in both cases.
                if (response.isSuccessful()) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File temDir = new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH);

                    // mkdirs creates the whole emoji directory chain on first use.
                    if (!temDir.exists()) {
                        temDir.mkdirs();
                    }
                    // A fixed file name means that a new download overwrites any archive left by
                    // an earlier run.
                    File temFile = new File(temDir, "emoji.zip");
                    // Any exception from writing, unzipping or cleanup is logged and the archive is
                    // deleted, so view.downloadData is called only when every step succeeded.
                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(temFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        LogUtils.d(TAG, "ImagePresenter downloadData " + temFile.getAbsolutePath());
                        // The archive is extracted into the same directory that holds it. The
                        // extracted files land beside emoji.zip, which is deleted right after.
                        UnZipFolder(temFile.getAbsolutePath(), ProgressDownloader.DOWNLOAD_EMOJI_PATH + "");

                        if (temFile.exists()) {
                            temFile.delete();
                        }
                        // Archives zipped on macOS carry a __MACOSX folder of metadata. It is
                        // deleted after extraction so that only the archive's own content stays in
                        // the emoji directory.
                        String file_path = ProgressDownloader.DOWNLOAD_EMOJI_PATH + "/__MACOSX";
                        FileUtils.deleteFile(new File(file_path));
                        // The view is notified only after extraction and cleanup have run without
                        // an exception. Any thrown exception skips this call and lands in the
                        // catch block.
                        view.downloadData();
                        LogUtils.d(TAG, "ImagePresenter downloadData " + temFile.getAbsolutePath());
                    } catch (Exception e) {
                        LogUtils.d(TAG, "ImagePresenter downloadData failed " + e);
                        if (temFile.exists()) {
                            temFile.delete();
                        }
                    } finally {
                        // The input stream is closed first, then the file stream. Failures while
                        // closing are ignored, so they cannot hide the outcome of the download.
                        try {
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    // An unsuccessful response is closed without reading its body, and the view is
                    // not told.
                    response.close();
                }
            }
        });

    }

    @Override
    public void getAccident(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }
        ApiClient.leanApi.getAccident(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AccidentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<AccidentEntity> entity) {
                        LogUtils.d(TAG, "");
                        if (entity != null && entity.isSuccess()) {
                            view.getAccident(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getActionAttention(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("actionType", 1);

        ApiClient.leanApi.getActionRecord(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        LogUtils.d(TAG, "");
                        if (entity != null && entity.isSuccess()) {
                            view.getActionAttention();
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getActionHello(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }

        if (!actionHello) {
            return;
        }
        // The flag is cleared before the request is sent. A second call made while the first is
        // still in flight is therefore also rejected.
        actionHello = false;

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("actionType", 4);

        ApiClient.leanApi.getActionRecord(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            LogUtils.d(TAG, "");
                            view.getActionHello();
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getActionRecord(String targetId) {
        long cur = System.currentTimeMillis();
        if(cur - unlockTimes < 100) {
            //两次发送时差小于100ms时不允许发送
            return;
        }
        // The timestamp is stored before the SystemName check, so a call for the system id still
        // restarts the 100 ms window.
        unlockTimes = cur;
        if (targetId.equals(SystemName)) {
            return;
        }
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("actionType", 2);

        ApiClient.leanApi.getActionRecord(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        LogUtils.d(TAG, "");
                        if (entity != null && entity.isSuccess()) {
                            view.getActionRecord();
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getActionRecordQid(String targetId,String qid) {
        if (targetId.equals(SystemName)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("actionType", 3);
        map.put("info", new QidInfo(qid));

        ApiClient.leanApi.getActionRecord(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        LogUtils.d(TAG, "");
                        if (entity != null && entity.isSuccess()) {
                            view.getActionRecord();
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCoupleCardInfo(String cardId1, String cardId2) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(cardId1);
        strings.add(cardId2);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("cardIds", strings);

        ApiClient.leanApi.getCoupleCardInfo(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCoupleEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PersonCoupleEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getCoupleCardInfo(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getEmoticon() {
        ApiClient.emojiApi.getEmoticon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmojiEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(EmojiEntity entity) {
                        if (entity != null) {
                            view.getEmoticon(entity);
                        }
                    }

                    // Unlike the other requests, a failure here is silent: no toast and no error
                    // callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getExchangeAcceptCard(AVIMCardExchangeMessage message) {
        FocusCardEntity entity = EntityUtils.gson.fromJson(message.getExchangeCard(), FocusCardEntity.class);
        if (entity == null) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("propId", entity.get_id());

        ApiClient.leanApi.exchangeAccept(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ExchangeCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<ExchangeCardEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            // The original message is passed back with the server's
                            // ExchangeCardEntity, so the view can update the message that
                            // triggered the action.
                            view.getExchangeAcceptCard(message, entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getExchangeCard(String toId) {
        if (toId.equals(SystemName)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", toId);

        ApiClient.leanApi.exchangeCard(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FocusCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<FocusCardEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getExchangeCard(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getExchangeRejectCard(AVIMCardExchangeMessage message) {
        FocusCardEntity entity = EntityUtils.gson.fromJson(message.getExchangeCard(), FocusCardEntity.class);
        if (entity == null) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("propId", entity.get_id());

        ApiClient.leanApi.exchangeReject(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getExchangeRejectCard(message);
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getFocusAcceptCard(AVIMCardCpMessage message) {
        FocusCardEntity entity = EntityUtils.gson.fromJson(message.getCoupleCard(), FocusCardEntity.class);
        if (entity == null) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("propId", entity.get_id());

        ApiClient.leanApi.focusAccept(JsonFormatUtils.getJson(map)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getFocusAcceptCard(message);
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getFocusCard(String toId) {
        if (toId.equals(SystemName)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", toId);

        ApiClient.leanApi.focus(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FocusCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<FocusCardEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getFocusCard(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getFocusRejectCard(AVIMCardCpMessage message) {
        FocusCardEntity entity = EntityUtils.gson.fromJson(message.getCoupleCard(), FocusCardEntity.class);
        if (entity == null) {
            return;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("propId", entity.get_id());

        ApiClient.leanApi.focusReject(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getFocusRejectCard(message);
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getFriendStatus(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }
        ApiClient.leanApi.getFriendStatus(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<StatusEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<StatusEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getFriendStatus(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMineCards(String cardType) {
        ApiClient.leanApi.getMineCards(cardType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PersonCardEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getMineCards(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMinePropCard() {
        ApiClient.leanApi.getPropCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PropsCardEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getMinePropCard(entity.getData());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getOfflineList(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }

        ApiClient.leanApi.offlineList(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OfflineEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<OfflineEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            // getData is unwrapped to its list here, so the view receives the
                            // items rather than the OfflineEntity wrapper.
                            view.getOfflineList(entity.getData().getList());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getOtherOfflineList(String targetId) {
        if (targetId.equals(SystemName)) {
            return;
        }
        ApiClient.leanApi.offlineList(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OfflineEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<OfflineEntity> entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getOtherOfflineList(entity.getData().getList());
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getUniversalCard(int ItemType) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", ItemType);

        ApiClient.leanApi.getUniversalCard(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel entity) {
                        if (entity != null && entity.isSuccess()) {
                            view.getUniversalCard(ItemType);
                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onPreExecute(long contentLength) {

    }

    @Override
    public void getUnlockList(String targetId) {
        ApiClient.leanApi.unlockList(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OfflineEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<OfflineEntity> entity) {
                        if (entity != null && entity.isSuccess()) {

                        } else {
                            view.error(entity.getMsg(), entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void update(long bytesRead, boolean done) {

    }
}
