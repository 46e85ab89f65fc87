/*
 * Runs the main screen's requests: it records user actions on a target, loads dialogue, match and
 * newcomer-task data, and downloads a GIF. The RxJava calls share one pattern. Each subscribes on
 * the IO scheduler, observes on the main thread, and adds its Disposable to disposeList for
 * cancelDisposable; results go to a MainFragmentView callback and failed envelopes to view.error.
 * The GIF download works differently: it is an okhttp3 Call obtained from a ProgressDownloader and
 * enqueued, so its callback runs on an OkHttp worker thread, and cancelDisposable cannot stop it.
 * The presenter also acts as the downloader's progress listener, but ignores every progress
 * callback.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.model.RecordInfo;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.okhttp.progress.ProgressDownloader;
import cn.belrovio.okhttp.progress.ProgressResponseBody;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.NewDialogueUtils;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.DialogueEntity;
import cn.leancloud.chatkit.utils.event.MatchEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMainFragmentPresenter;
import com.selmetix.im.presenter.view.MainFragmentView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements ProgressListener so that the constructor can pass this presenter to the
 * ProgressDownloader.
 */
public class MainFragmentPresenter implements IMainFragmentPresenter, ProgressResponseBody.ProgressListener {
    public String TAG = MainFragmentPresenter.class.getSimpleName();
    public MainFragmentView view;
    public Context mContext;
    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();
    public ProgressDownloader progressDownloader;
    /**
     * Starts at 0, so the first getActionRecord call always passes the time check.
     */
    public long lastActionRecordTime = 0;


    public MainFragmentPresenter(MainFragmentView view, Context context) {
        this.view = view;
        this.mContext = context;
        // The downloader's progress events come back to onPreExecute and update in this class.
        progressDownloader = new ProgressDownloader(this);
    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if(!disposable.isDisposed())
            disposable.dispose();
        }

    }


    @Override
    public void detailSelect(String targetId, ArrayList<String> url) {
        // Sends the same body as getActionRecord (actionType 1, url list wrapped in RecordInfo),
        // but without the time check.
        Map requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("targetId", targetId);
        requestMap.put("actionType", 1);
        requestMap.put("info", new RecordInfo(url));
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel model) {
                // A successful result does nothing; only a failure reaches the view.
                if (model != null && model.isSuccess()) {

                } else {
                    view.error(model.getMsg(), model.getCode());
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
    public void getActionRecord(String targetId, ArrayList<String> url) {
        // Only accepted calls move lastActionRecordTime. Example: accepted at 1000, a call at 1050
        // returns early, and a call at 1100 is sent and becomes the new reference.
        long currentTimeMillis = System.currentTimeMillis();
        //规定某个时间内的两次提交认为是重复操作
        if(currentTimeMillis - lastActionRecordTime < 100){//不是正常度的频次
            // A dropped call neither contacts the server nor calls back to the view.
            return;
        }
        lastActionRecordTime = currentTimeMillis;

        Map requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("targetId", targetId);
        requestMap.put("actionType", 1);
        // RecordInfo wraps the whole url list as the "info" field.
        requestMap.put("info", new RecordInfo(url));
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LogUtils.d(TAG, "");
                        if (model != null && model.isSuccess()) {
                            LogUtils.d(TAG, "getActionRecord 1 success");
                            // The view is told only that recording succeeded; no data is passed to
                            // it.
                            view.getActionRecord();
                        } else {
                            LogUtils.d(TAG, "getActionRecord 1 success " + model.getCode() + "  " + model.getMsg());
                            view.error(model.getMsg(), model.getCode());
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
    public void getDialogue() {
        ApiClient.userApi.getDialgue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<DialogueEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<DialogueEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // DialogueEntity is forwarded as received.
                            view.getDialogue(model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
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
    public void getGifImage(final String url) {
        // The Call is enqueued immediately and is not added to disposeList.
        Call responseBodyCall = progressDownloader.downloadOssUrl(url, 0L);
        responseBodyCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException t) {
                // A failed download reports nothing to the view.
                boolean canceled = call.isCanceled();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "downloadImageData data");

                    ResponseBody responseBody = response.body();
                    // With no body there is nothing to save, and the view is not called.
                    if (null == responseBody) {
                        return;
                    }
                    byte[] bytes;
                    try {
                        // bytes() reads the whole body into memory and closes it. An empty result
                        // is skipped by the length check.
                        bytes = responseBody.bytes();
                        if (null != bytes && bytes.length > 0) {
                            String gif_path = FileUtils.GIF_PICTURE;
                            // The file name is fixed, so each successful download overwrites the
                            // same file under FileUtils.GIF_PICTURE.
                            String filePath = gif_path + "new_year" + ".gif";
                            FileUtils.byteToFile(bytes, filePath);

                            // The url and path are stored only after byteToFile returns, so the
                            // saved path refers to a file that has been written.
                            NewDialogueUtils.setUrl(mContext, url);

                            NewDialogueUtils.setPath(mContext, filePath);

                            // This runs on the OkHttp callback thread, not the main thread, unlike
                            // the Rx-based callbacks.
                            view.getGifImage(filePath);

                            LogUtils.d(TAG, "downloadImageData data" + bytes.length);
                        }
                    } catch (IOException e) {
                    }

                } else {
                    ResponseBody errorBody = response.body();
                    if (null != errorBody) {
                        // Closing the unused body on a non-successful response releases its
                        // connection.
                        errorBody.close();
                    }
                }
            }
        });

    }


    /**
     * Progress start is ignored; downloads give no progress feedback to the view.
     */
    @Override
    public void onPreExecute(long dataSource) {

    }

    /**
     * Byte counts and completion are ignored as well.
     */
    @Override
    public void update(long bytesRead, boolean done) {

    }

    @Override
    public void getMatchList() {
        ApiClient.userApi.getMatchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MatchEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<MatchEntity> model) {
                        if (model != null && model.isSuccess()) {
                            view.getMatchList(model.getData());
                            // Reads getData().getList() to log its size, so a successful envelope
                            // is expected to carry a list.
                            LogUtils.d(TAG, "getMatchList" + model.getData().getList().size());
                        } else {
                            // The view is asked to refresh its match state before it receives the
                            // error.
                            view.refreshMatch();
                            view.error(model.getMsg(), model.getCode());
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
    public void getNewerTask(int type) {
        Map requestMap = new LinkedHashMap<String, Object>();
        // The task type is the only field in the body.
        requestMap.put("type", type);
        ApiClient.userApi.getNewerTask(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsShowEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PropsShowEntity> model) {
                        LogUtils.d(TAG, "modelsss modelsss");
                        if (model != null && model.isSuccess()) {
                            // PropsShowEntity is forwarded as received.
                            view.getNewerTask(model.getData());
                            LogUtils.d(TAG, "modelsss xxx");

                        } else {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG, "modelsss yyy");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers, a thrown error here is only logged;
                        // view.toast is not called.
                        LogUtils.d(TAG, "modelsss yyy eee" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
