/*
 * Sends this chat page's card, action and status requests to the server through ApiClient.leanApi
 * and reports each outcome to the bound OfflineConversationView. Every public method follows one
 * pattern. It builds a request body or a direct argument, runs the call on an RxJava IO thread,
 * switches to the Android main thread, and hands a successful BaseModel payload to the matching
 * view callback. A reply whose isSuccess() is false goes to view.error with its message and code.
 * A transport or parsing failure reaches onError, which only calls view.toast(). Each
 * subscription's Disposable is collected in disposeList, the one piece of state all requests
 * share, so that cancelDisposable can stop them together.
 */
package cn.leancloud.chatkit.presenter.implement;

import android.content.Context;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.presenter.contract.IOfflineConversationPresenter;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.presenter.model.QidInfo;
import cn.leancloud.chatkit.presenter.utils.JsonFormatUtils;
import cn.leancloud.chatkit.presenter.view.OfflineConversationView;
import cn.leancloud.chatkit.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会话列表里的页面 Presenter 实现类
 */

public class OfflineConversationPresenter implements IOfflineConversationPresenter {
    /**
     * Log tag built from the class's simple name; the success handlers of getAccident and of the
     * action requests log an empty message under it.
     */
    public String TAG = OfflineConversationPresenter.class.getSimpleName();
    /**
     * Receives every result; its methods are called only from observer callbacks, which observeOn
     * places on the main thread.
     */
    public OfflineConversationView view;
    public Context mContext;
    // 订阅的请求，在 cancelDisposable 中统一取消
    public ArrayList<Disposable> disposeList = new ArrayList<>();


    /**
     * Presenter 的构造方法，会将 Presenter 和 View 进行绑定
     *
     * @param view    要和 Presenter 绑定的 View 实现类
     * @param mContext 启动页面的Context
     */
    public OfflineConversationPresenter(OfflineConversationView view, Context mContext) {
        // Both references are kept for the Presenter's lifetime; nothing is requested here, so no
        // call reaches the server until the page invokes one of the methods below.
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Stops every request still in flight, so that its observer no longer calls the view; requests
     * that already finished or were disposed are passed over.
     */
    @Override
    public void cancelDisposable() {
        // The loop only reads the list and removes nothing, so disposables from earlier requests
        // stay in it and are checked again on each later call.
        for (Disposable item : disposeList) {
            if (!item.isDisposed()) {
                item.dispose();
            }
        }
    }

    @Override
    public void changeStatus(String targetId) {
        // LinkedHashMap keeps insertion order, so the map handed to JsonFormatUtils.getJson holds
        // targetId first and then status; for targetId "u7" it holds targetId=u7, status=1.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("targetId", targetId);
        params.put("status", 1);
        // subscribeOn moves the network call onto the IO scheduler and observeOn delivers every
        // callback on the Android main thread; every other request in this class uses the same
        // pair, so the view is touched only from the UI thread.
        ApiClient.leanApi
                .changeStatus(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {

                    // Network and parsing failures end here; the view shows a generic toast, and
                    // the Throwable is neither passed on nor logged.
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    // RxJava calls onSubscribe before any result, so storing the Disposable here
                    // lets cancelDisposable stop this request even while it is still running.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A reply that arrives but reports failure goes to view.error with the
                    // server's message and code, and the return keeps view.changeStatus() from
                    // running. The response payload is never read; only the success flag matters.
                    @Override
                    public void onNext(BaseModel mBase) {
                        if (mBase == null || !mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.changeStatus();
                    }

                });

    }

    /**
     * Fetches accident details by id. The id goes straight to the API method instead of into a
     * JSON body. On success, the AccidentEntity in the model's data is handed to view.getAccident.
     */
    @Override
    public void getAccident(String accidentId) {
        ApiClient.leanApi
                .getAccident(accidentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AccidentEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<AccidentEntity> mBaseModel) {
                        // The empty debug line marks that a reply arrived, before the success
                        // check decides between view.error and view.getAccident.
                        LogUtils.d(TAG, "");
                        if (mBaseModel == null || !mBaseModel.isSuccess()) {
                            view.error(mBaseModel.getMsg(), mBaseModel.getCode());
                            return;
                        }
                        view.getAccident(mBaseModel.getData());
                    }

                });
    }

    /**
     * Records an action of type 1 against the target user through the shared getActionRecord
     * endpoint. This method, getActionHello and both getActionRecord overloads differ only in
     * actionType, plus an extra info entry for type 3. For toOwnerId "u1" the body map is
     * targetId=u1, actionType=1.
     */
    @Override
    public void getActionAttention(String toOwnerId) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("targetId", toOwnerId);
        params.put("actionType", 1);
        ApiClient.leanApi
                .getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    // No data is read from the reply; success is signalled through
                    // view.getActionAttention() with no arguments.
                    @Override
                    public void onNext(BaseModel mBase) {
                        LogUtils.d(TAG, "");
                        if (mBase == null || !mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.getActionAttention();
                    }
                });
    }

    /**
     * Same request as getActionAttention but with actionType 4. Its result is routed to
     * view.getActionHello(), so the page can tell the two actions apart even though they share one
     * endpoint.
     */
    @Override
    public void getActionHello(String toOwnerId) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("targetId", toOwnerId);
        params.put("actionType", 4);
        ApiClient.leanApi
                .getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(BaseModel mBase) {
                        LogUtils.d(TAG, "");
                        if (mBase == null || !mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.getActionHello();
                    }
                });
    }

    /**
     * Sends actionType 2 for the target user. Both getActionRecord overloads finish with the same
     * view.getActionRecord() call, so the callback alone does not show whether type 2 or type 3
     * was recorded.
     */
    @Override
    public void getActionRecord(String toOwnerId) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("targetId", toOwnerId);
        params.put("actionType", 2);
        ApiClient.leanApi
                .getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(BaseModel mBase) {
                        LogUtils.d(TAG, "");
                        if (mBase == null ||!mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.getActionRecord();
                    }
                });
    }

    /**
     * 获取用户配对卡数量信息
     */
    @Override
    public void getCoupleCardInfo(String userId, String userId1) {
        // Both ids go into one list in argument order and are sent under cardIds;
        // getCoupleCardInfo("a", "b") sends cardIds=[a, b]. The ids are not checked, so equal ids
        // are sent twice and null values are added as they are.
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        userIds.add(userId1);
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("cardIds", userIds);

        // One request covers both ids; on success the single PersonCoupleEntity in the data field
        // goes to view.getCoupleCardInfo.
        ApiClient.leanApi.
                getCoupleCardInfo(JsonFormatUtils.getJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCoupleEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<PersonCoupleEntity> s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getCoupleCardInfo(s.getData());
                    }
                });
    }

    @Override
    public void getExchangeAcceptCard(AVIMCardExchangeMessage exchangeMessage) {
        // The exchange card stored in the chat message is parsed with the shared gson instance
        // into a FocusCardEntity, and only its _id is sent, as propId. When parsing yields null,
        // the method returns before any request is made and the view hears nothing.
        FocusCardEntity mFocusCardEntity = EntityUtils.gson.fromJson(exchangeMessage.getExchangeCard(), FocusCardEntity.class);
        if (null == mFocusCardEntity) return;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("propId", mFocusCardEntity.get_id());
        ApiClient.leanApi
                .exchangeAccept(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ExchangeCardEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    // The original message is passed back together with the returned
                    // ExchangeCardEntity, so the view can relate the result to the chat item that
                    // carried the offer.
                    @Override
                    public void onNext(BaseModel<ExchangeCardEntity> mExchangeCardEntity) {
                        if (mExchangeCardEntity == null || !mExchangeCardEntity.isSuccess()) {
                            view.error(mExchangeCardEntity.getMsg(), mExchangeCardEntity.getCode());
                            return;
                        }
                        view.getExchangeAcceptCard(exchangeMessage, mExchangeCardEntity.getData());
                    }
                });
    }

    /**
     * Asks for an exchange card aimed at the given user. Here the body key is userId, unlike the
     * targetId used by the action requests. The FocusCardEntity in the reply goes to
     * view.getExchangeCard.
     */
    @Override
    public void getExchangeCard(String toOwnerId) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", toOwnerId);
        ApiClient.leanApi
                .exchangeCard(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FocusCardEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(BaseModel<FocusCardEntity> mFocusCardEntity) {
                        if (mFocusCardEntity == null || !mFocusCardEntity.isSuccess()) {
                            view.error(mFocusCardEntity.getMsg(), mFocusCardEntity.getCode());
                            return;
                        }
                        view.getExchangeCard(mFocusCardEntity.getData());
                    }
                });
    }

    /**
     * Counterpart of getExchangeAcceptCard that posts to exchangeReject. It takes the same propId
     * from the message's exchange card, but the reply body is not read and only the message itself
     * goes back through view.getExchangeRejectCard.
     */
    @Override
    public void getExchangeRejectCard(AVIMCardExchangeMessage exchangeMessage) {
        FocusCardEntity mFocusCardEntity = EntityUtils.gson.fromJson(exchangeMessage.getExchangeCard(), FocusCardEntity.class);
        if (null == mFocusCardEntity) return;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("propId", mFocusCardEntity.get_id());
        ApiClient.leanApi
                .exchangeReject(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel mBase) {
                        if (mBase == null || !mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.getExchangeRejectCard(exchangeMessage);
                    }

                });

    }

    @Override
    public void getFocusAcceptCard(AVIMCardCpMessage cpMessage) {
        // The couple card held in the message is parsed into a FocusCardEntity, and its _id
        // becomes the propId; a null parse result stops the method before the request, so no view
        // callback fires.
        FocusCardEntity card = EntityUtils.gson.fromJson(cpMessage.getCoupleCard(), FocusCardEntity.class);
        if (null == card) return;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("propId", card.get_id());
        ApiClient.leanApi
                .focusAccept(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The reply carries nothing that is read, so on success the view simply
                    // receives the same message it came from.
                    @Override
                    public void onNext(BaseModel s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getFocusAcceptCard(cpMessage);
                    }

                });
    }

    /**
     * Requests a focus card for the given user through the focus endpoint, with userId as the only
     * body key. The returned FocusCardEntity is the same type that the accept and reject methods
     * parse out of a message's couple card.
     */
    @Override
    public void getFocusCard(String toOwnerId) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", toOwnerId);
        ApiClient.leanApi
                .focus(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FocusCardEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(BaseModel<FocusCardEntity> mFocusCardEntity) {
                        if (mFocusCardEntity == null || !mFocusCardEntity.isSuccess()) {
                            view.error(mFocusCardEntity.getMsg(), mFocusCardEntity.getCode());
                            return;
                        }
                        view.getFocusCard(mFocusCardEntity.getData());
                    }
                });
    }

    /**
     * Same parse and propId step as getFocusAcceptCard, but posted to focusReject. On success, the
     * original message goes to view.getFocusRejectCard.
     */
    @Override
    public void getFocusRejectCard(AVIMCardCpMessage cpMessage) {
        FocusCardEntity card = EntityUtils.gson.fromJson(cpMessage.getCoupleCard(), FocusCardEntity.class);
        if (null == card) return;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("propId", card.get_id());
        ApiClient.leanApi
                .focusReject(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getFocusRejectCard(cpMessage);
                    }

                });
    }

    /**
     * Reads the friend status for userId, which is passed directly to the API method rather than
     * wrapped in a JSON body. The StatusEntity data is forwarded to view.getFriendStatus.
     */
    @Override
    public void getFriendStatus(String userId) {
        ApiClient.leanApi
                .getFriendStatus(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<StatusEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<StatusEntity> s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getFriendStatus(s.getData());
                    }

                });
    }

    /**
     * Loads the card holdings for userId; the PersonCardEntity data goes unchanged to
     * view.getMineCards.
     */
    @Override
    public void getMineCards(String userId) {
        ApiClient.leanApi
                .getMineCards(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCardEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<PersonCardEntity> s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getMineCards(s.getData());
                    }

                });

    }

    /**
     * Sends no user argument from here, so the API call itself determines which prop cards come
     * back; the PropsCardEntity data goes to view.getMinePropCard.
     */
    @Override
    public void getMinePropCard() {
        ApiClient.leanApi
                .getPropCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsCardEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<PropsCardEntity> s) {
                        if (s == null || !s.isSuccess()) {
                            view.error(s.getMsg(), s.getCode());
                            return;
                        }
                        view.getMinePropCard(s.getData());
                    }

                });
    }

    /**
     * Loads the offline list for toOwnerId. Unlike the card requests, the view receives only the
     * list inside the OfflineEntity, not the entity itself.
     */
    @Override
    public void getOfflineList(String toOwnerId) {
        ApiClient.leanApi
                .offlineList(toOwnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OfflineEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseModel<OfflineEntity> mOfflineEntityBaseModel) {
                        if (mOfflineEntityBaseModel == null || !mOfflineEntityBaseModel.isSuccess()) {
                            view.error(mOfflineEntityBaseModel.getMsg(), mOfflineEntityBaseModel.getCode());
                            return;
                        }
                        // getData().getList() unwraps two levels, and the view receives whatever
                        // list the entity holds, whether it is empty or not.
                        view.getOfflineList(mOfflineEntityBaseModel.getData().getList());
                    }

                });

    }

    /**
     * Requests a universal card of the given type, sent as the only body key. The anonymous
     * observer captures type because the reply body is not read. The requested value is echoed
     * back instead: type 2 in gives view.getUniversalCard(2) out.
     */
    @Override
    public void getUniversalCard(final int type) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("type", type);
        ApiClient.leanApi
                .getUniversalCard(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel base) {
                        if (base == null || !base.isSuccess()) {
                            view.error(base.getMsg(), base.getCode());
                            return;
                        }
                        view.getUniversalCard(type);
                    }

                });

    }

    /**
     * Same shape as getOfflineList but calls unlockList. Both replies use OfflineEntity, and only
     * its list reaches the view, here through getUnlockList.
     */
    @Override
    public void getUnlockList(String toOwnerId) {
        ApiClient.leanApi
                .unlockList(toOwnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OfflineEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<OfflineEntity> mOfflineEntityBaseModel) {
                        if (mOfflineEntityBaseModel == null||!mOfflineEntityBaseModel.isSuccess()) {
                            view.error(mOfflineEntityBaseModel.getMsg(),mOfflineEntityBaseModel.getCode());
                            return;
                        }
                        view.getUnlockList(mOfflineEntityBaseModel.getData().getList());
                    }

                });

    }

    /**
     * Overload that records actionType 3 and adds an info entry holding a QidInfo built from qid.
     * The body map therefore carries three keys in insertion order: targetId, actionType, info.
     */
    @Override
    public void getActionRecord(String toOwnerId, String qid) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("targetId", toOwnerId);
        params.put("actionType", 3);
        params.put("info",new QidInfo(qid));
        ApiClient.leanApi
                .getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onComplete() {}

                    // Success ends in the same argument-free view.getActionRecord() call as the
                    // type 2 overload, after the same empty debug log.
                    @Override
                    public void onNext(BaseModel mBase) {
                        LogUtils.d(TAG, "");
                        if (mBase == null || !mBase.isSuccess()) {
                            view.error(mBase.getMsg(), mBase.getCode());
                            return;
                        }
                        view.getActionRecord();
                    }
                });
    }
}
