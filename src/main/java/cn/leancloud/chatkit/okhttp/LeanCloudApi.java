/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method maps to a GET or POST
 * path and returns an RxJava Observable that emits the parsed BaseModel wrapper. The request runs
 * only once the Observable is subscribed. GET calls pass an id as a query parameter (userId or
 * targetId). POST calls take a ready-made okhttp RequestBody, so the caller builds the JSON text
 * and picks its media type. Every path starts with '/', so Retrofit resolves it against the host
 * of the base URL and drops any path segment the base URL has.
 */
package cn.leancloud.chatkit.okhttp;

import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods returning a raw Observable<BaseModel> give the converter no concrete payload type to
 * parse into. Parsing is done by the converter factory registered on the Retrofit instance, such
 * as LenientGsonConverterFactory.
 */
public interface LeanCloudApi {


    /**
     * 获取道具卡
     */
    @GET("/api/prop/mine")
    Observable<BaseModel<PropsCardEntity>> getPropCard();


    /**
     * 密练广场
     */
    @POST("/api/card/find")
    Observable<BaseModel<PersonCoupleEntity>> getCoupleCardInfo(@Body RequestBody map);


    /**
     * 离线问题
     */
    @GET("/api/question/offline")
    Observable<BaseModel<OfflineEntity>> offlineList(@Query("userId") String userId);


    /**
     * 已解锁成功的问题
     */
    @GET("/api/question/unlock")
    Observable<BaseModel<OfflineEntity>> unlockList(@Query("userId") String userId);


    /**
     * 用户认证信息
     */
    @GET("/api/user/basic")
    Observable<BaseModel<AvatarEntity>> getBasic(@Query("userId") String userId);


    /**
     * 心动我的小卡片
     */
    @GET("/api/match/mineCards")
    Observable<BaseModel<PersonCardEntity>> getMineCards(@Query("userId") String userId);


    /**
     * 好友关系
     */
    @GET("/api/friend/status")
    Observable<BaseModel<StatusEntity>> getFriendStatus(@Query("targetId") String targetId);


    /**
     * 改变好友状态
     */
    @POST("/api/friend/changeStatus")
    Observable<BaseModel> changeStatus(@Body RequestBody map);


    /**
     * 屏蔽
     */
    @POST("/api/friend/remove")
    Observable<BaseModel> remove(@Body RequestBody map);


    /**
     * 获取道具卡心动卡
     */
    @POST("/api/prop/takeTaskCard")
    Observable<BaseModel<PropsCardEntity>> getTakeTaskCard(@Body RequestBody map);


    /**
     * 心动请求
     */
    @POST("/api/prop/focus")
    Observable<BaseModel<FocusCardEntity>> focus(@Body RequestBody map);


    /**
     * 心来请求同意
     */
    @POST("/api/prop/focusAccept")
    Observable<BaseModel> focusAccept(@Body RequestBody map);

    /**
     * 心来请求拒绝
     */
    @POST("/api/prop/focusReject")
    Observable<BaseModel> focusReject(@Body RequestBody map);

    /**
     * 交换名片请求
     */
    @POST("/api/prop/exchange")
    Observable<BaseModel<FocusCardEntity>> exchangeCard(@Body RequestBody map);

    /**
     * 交换名片请求同意
     */
    @POST("/api/prop/exchangeAccept")
    Observable<BaseModel<ExchangeCardEntity>> exchangeAccept(@Body RequestBody map);

    /**
     * 交换名片请求拒绝
     */
    @POST("/api/prop/exchangeReject")
    Observable<BaseModel> exchangeReject(@Body RequestBody map);


    /**
     * 小卡请求无效
     */
    @POST("/api/prop/invalid")
    Observable<BaseModel> invalidCard(@Body RequestBody map);


    /**
     * 获取万能卡片
     */
    @POST("/api/prop/universal")
    Observable<BaseModel> getUniversalCard(@Body RequestBody map);

    /**
     * 获取独家出击
     */
    @GET("/api/card/accident")
    Observable<BaseModel<AccidentEntity>> getAccident(@Query("userId") String userId);


    /**
     * 记录用户操作
     */
    @POST("/api/action/record")
    Observable<BaseModel> getActionRecord(@Body RequestBody map);


}
