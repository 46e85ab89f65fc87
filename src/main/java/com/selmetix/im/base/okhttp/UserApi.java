package com.selmetix.im.base.okhttp;

import cn.belrovio.model.CardInfoEntity;
import cn.belrovio.model.ClusTipEntity;
import cn.belrovio.model.CodeEntity;
import cn.belrovio.model.DataEntity;
import cn.belrovio.model.HelpDetailEntity;
import cn.belrovio.model.HelpEntity;
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MapCardListEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.model.MineValidEntity;
import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.model.QzoneEntity;
import cn.belrovio.model.RecommandEntity;
import cn.belrovio.model.SchoolEntity;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.BannerEntity;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.DialogueEntity;
import cn.leancloud.chatkit.presenter.model.DisapperEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.presenter.model.SquareEntity;
import cn.leancloud.chatkit.utils.event.MatchEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's own API on Configs.BaseUrl. Every answer is the envelope
 * {"success": bool, "code": int, "msg": "...", "data": T}. Request bodies are JSON objects made by
 * JsonFormatUtils.getJson(Map); the keys each caller puts in are listed on the method. The
 * session travels in the headers set by UserAgentInterceptor (x-token and the signature).
 */
public interface UserApi {

    /* ---------------------------------------------------------------- sign-in */

    /**
     * 获取短信验证码. POST /api/user/sms {phone} → CodeEntity (code, read only in debug builds).
     */
    @POST("/api/user/sms")
    Observable<BaseModel<CodeEntity>> getRegSms(@Body RequestBody map);

    /**
     * 短信验证码登录. POST /api/user/login/sms
     * {phone, phoneCaptcha[, uniqueId, type (String), nickname]} → LoginEntity (token, id, status).
     * With uniqueId the third-party account is bound to the phone.
     */
    @POST("/api/user/login/sms")
    Observable<BaseModel<LoginEntity>> loginByCode(@Body RequestBody map);

    /**
     * 邀请码登录 (the "smf#state#" text found on the clipboard). POST /api/user/login/state
     * {state} → LoginEntity.
     */
    @POST("/api/user/login/state")
    Observable<BaseModel<LoginEntity>> loginByState(@Body RequestBody map);

    /**
     * 第三方登录 (WeChat / QQ). POST /api/user/login/oauth {uniqueId, type (int)[, unionId]}
     * → LoginEntity.
     */
    @POST("/api/user/login/oauth")
    Observable<BaseModel<LoginEntity>> oauthLogin(@Body RequestBody map);

    /**
     * 绑定第三方账号. POST /api/user/oauth/bind {uniqueId, type, nickname[, unionId]} → LoginEntity.
     */
    @POST("/api/user/oauth/bind")
    Observable<BaseModel<LoginEntity>> bindOauth(@Body RequestBody map);

    /**
     * 恢复已注销的账号 (status -2). POST /api/user/recover, empty body.
     */
    @POST("/api/user/recover")
    Observable<BaseModel> recoverUser();

    /**
     * 检查登录是否有效. GET /api/user/checkLogin; code 1002 means the session has expired.
     */
    @GET("/api/user/checkLogin")
    Observable<BaseModel> checkLogin();

    /**
     * 注销账号. POST /api/user/delete {reason}.
     */
    @POST("/api/user/delete")
    Observable<BaseModel> deleteUser(@Body RequestBody map);

    /* ---------------------------------------------------------------- user */

    /**
     * 当前用户信息. GET /api/user/info → UserInfo.
     */
    @GET("/api/user/info")
    Observable<BaseModel<UserInfo>> getUserInfo();

    /**
     * 用户基本信息. GET /api/user/basic?userId= → AvatarEntity (_id, nickname, avatar, gender,
     * age, astroName).
     */
    @GET("/api/user/basic")
    Observable<BaseModel<AvatarEntity>> getBasic(@Query("userId") String userId);

    /**
     * 修改资料. POST /api/user/update with any of {phone, phoneCaptcha, name, avatar, gender,
     * birthday, hometown, job, height, weight}; keys left out stay unchanged.
     */
    @POST("/api/user/update")
    Observable<BaseModel> updateInfo(@Body RequestBody map);

    /**
     * 修改想认识的性别. POST /api/user/favGender {favGender}.
     */
    @POST("/api/user/favGender")
    Observable<BaseModel> editFavGender(@Body RequestBody map);

    /**
     * 个人空间. GET /api/user/space?userId= → QzoneEntity.
     */
    @GET("/api/user/space")
    Observable<BaseModel<QzoneEntity>> getSpace(@Query("userId") String userId);

    /* ---------------------------------------------------------------- app */

    /**
     * 版本信息. GET /api/app/version?platform=android → VersionEntity (version, minVersion, desc,
     * download).
     */
    @GET("/api/app/version")
    Observable<BaseModel<VersionEntity>> getVersion(@Query("platform") String platform);

    /**
     * 首页活动和弹窗. GET /api/app/dialogue → DialogueEntity.
     */
    @GET("/api/app/dialogue")
    Observable<BaseModel<DialogueEntity>> getDialgue();

    /**
     * 七牛上传凭证. POST /api/qiniu/token {bucket ("images" / "voice"), filename} →
     * QiniuTokenEntity (token, host, key).
     */
    @POST("/api/qiniu/token")
    Observable<BaseModel<QiniuTokenEntity>> qiniuToken(@Body RequestBody map);

    /**
     * 多个七牛上传凭证. POST /api/qiniu/tokens {bucket, filenames} → QiniuTokenListEntity
     * (list[] of token, host, key).
     */
    @POST("/api/qiniu/tokens")
    Observable<BaseModel<QiniuTokenListEntity>> qiniuMutiToken(@Body RequestBody map);

    /**
     * 意见反馈. POST /api/feedback {images, content, email}.
     */
    @POST("/api/feedback")
    Observable<BaseModel> setFeedback(@Body RequestBody map);

    /**
     * 举报. POST /api/report {images, reason, targetId}.
     */
    @POST("/api/report")
    Observable<BaseModel> report(@Body RequestBody map);

    /**
     * 帮助列表. GET /api/help/list → HelpEntity.
     */
    @GET("/api/help/list")
    Observable<BaseModel<HelpEntity>> getHelpList();

    /**
     * 帮助详情. GET /api/help/detail?id= → HelpDetailEntity (title, content, star).
     */
    @GET("/api/help/detail")
    Observable<BaseModel<HelpDetailEntity>> getHelpDetail(@Query("id") String id);

    /**
     * 帮助详情有用 / 没用. POST /api/help/stat {id, ...} → HelpDetailEntity.
     */
    @POST("/api/help/stat")
    Observable<BaseModel<HelpDetailEntity>> statHelpDetail(@Body RequestBody map);

    /* ---------------------------------------------------------------- friends and chat */

    /**
     * 好友列表. GET /api/friend/list?type= (1 the chats, 0 the greetings) → FriendListEntity
     * (list[] of _id, target{_id, nickname, avatar}).
     */
    @GET("/api/friend/list")
    Observable<BaseModel<FriendListEntity>> getFriendList(@Query("type") int type);

    /**
     * 通过邀请码加好友. POST /api/friend/state {state} → DataEntity (count).
     */
    @POST("/api/friend/state")
    Observable<BaseModel<DataEntity>> friendByState(@Body RequestBody map);

    /**
     * 小助手首次消息: asks the server to send the helper conversation's first messages.
     * POST /api/message/load, empty body.
     */
    @POST("/api/message/load")
    Observable<BaseModel> loadMessage();

    /**
     * 记录用户操作. POST /api/action/record {targetId, actionType, info}.
     */
    @POST("/api/action/record")
    Observable<BaseModel> getActionRecord(@Body RequestBody map);

    /**
     * 见面记录. POST /api/action/meet {targetId, actionType (5), info {cid}} → MeetCountEntity
     * (meetCount).
     */
    @POST("/api/action/meet")
    Observable<BaseModel<MeetCountEntity>> getMeetRecord(@Body RequestBody map);

    /* ---------------------------------------------------------------- props */

    /**
     * 当前心动状态. POST /api/prop/currentFocus {userId} → CurrentFocusEntity (isFocus, expireAt,
     * focusUsers).
     */
    @POST("/api/prop/currentFocus")
    Observable<BaseModel<CurrentFocusEntity>> getCurrentFocus(@Body RequestBody map);

    /**
     * 我的有效道具. GET /api/prop/mineValid → MineValidEntity.
     */
    @GET("/api/prop/mineValid")
    Observable<BaseModel<MineValidEntity>> getMineValidProps();

    /**
     * 新手任务. POST /api/prop/newerTask {type} → PropsShowEntity (props).
     */
    @POST("/api/prop/newerTask")
    Observable<BaseModel<PropsShowEntity>> getNewerTask(@Body RequestBody map);

    /**
     * 魔法卡：在地图上放置. POST /api/prop/geo {lon, lat} → DisapperEntity.
     */
    @POST("/api/prop/geo")
    Observable<BaseModel<DisapperEntity>> geo(@Body RequestBody map);

    /**
     * 魔法卡：隐身. POST /api/prop/geoHide, empty body → DisapperEntity.
     */
    @POST("/api/prop/geoHide")
    Observable<BaseModel<DisapperEntity>> geoHide();

    /* ---------------------------------------------------------------- map */

    /**
     * 附近的人. GET /api/user/nearSphere?lon=&lat= → MapListEntity.
     */
    @GET("/api/user/nearSphere")
    Observable<BaseModel<MapListEntity>> nearSphere(@Query("lon") double lon, @Query("lat") double lat);

    /**
     * 附近的名片. GET /api/card/nearSphere?lon=&lat= → MapCardListEntity.
     */
    @GET("/api/card/nearSphere")
    Observable<BaseModel<MapCardListEntity>> nearSphereCards(@Query("lon") double lon, @Query("lat") double lat);

    /**
     * 附近的独家出击. GET /api/card/nearSphereAccidents?lon=&lat= → MapCardListEntity.
     */
    @GET("/api/card/nearSphereAccidents")
    Observable<BaseModel<MapCardListEntity>> nearSphereAccidents(@Query("lon") double lon, @Query("lat") double lat);

    /**
     * 上报当前位置. POST /api/user/realtime {lon, lat}.
     */
    @POST("/api/user/realtime")
    Observable<BaseModel> realtime(@Body RequestBody map);

    /**
     * 某个用户的名片. GET /api/match/cards?userId= → MapCardDetailEntity (desc, user, list). The
     * callers name the argument cardId, but what they pass is the owner's user id.
     */
    @GET("/api/match/cards")
    Observable<BaseModel<MapCardDetailEntity>> getMatchCards(@Query("userId") String userId);

    /**
     * 首页匹配. GET /api/match/list → MatchEntity (matrixName, list).
     */
    @GET("/api/match/list")
    Observable<BaseModel<MatchEntity>> getMatchList();

    /* ---------------------------------------------------------------- cards */

    /**
     * 发布名片. POST /api/card/publish {media{url[, duration]}, topicId[, open, remark,
     * extraInfo]}.
     */
    @POST("/api/card/publish")
    Observable<BaseModel> publish(@Body RequestBody map);

    /**
     * 修改名片. POST /api/card/modify {cardId, media, topicId, extraInfo}.
     */
    @POST("/api/card/modify")
    Observable<BaseModel> modifyCard(@Body RequestBody map);

    /**
     * 删除名片. POST /api/card/remove {cardId}.
     */
    @POST("/api/card/remove")
    Observable<BaseModel> removeCard(@Body RequestBody map);

    /**
     * 名片失效 (a meeting card ended). POST /api/card/invalid {cardId}.
     */
    @POST("/api/card/invalid")
    Observable<BaseModel> invalidCard(@Body RequestBody map);

    /**
     * 名片详情. GET /api/card/info?cardId= → CardInfoEntity.
     */
    @GET("/api/card/info")
    Observable<BaseModel<CardInfoEntity>> getCardInfo(@Query("cardId") String cardId);

    /**
     * 我的名片. GET /api/card/mine → PersonCardEntity (list).
     */
    @GET("/api/card/mine")
    Observable<BaseModel<PersonCardEntity>> getMineCard();

    /**
     * 名片话题. GET /api/topic/list → PersonCardTopicEntity (list).
     */
    @GET("/api/topic/list")
    Observable<BaseModel<PersonCardTopicEntity>> getTopicList();

    /**
     * 线索提示. GET /api/card/information → ClusTipEntity (list).
     */
    @GET("/api/card/information")
    Observable<BaseModel<ClusTipEntity>> getInformation();

    /**
     * 搜索学校. POST /api/school/search {keyword} → SchoolEntity (list).
     */
    @POST("/api/school/search")
    Observable<BaseModel<SchoolEntity>> searchSchool(@Body RequestBody map);

    /**
     * 职业列表. GET /api/subject/jobs → SubjectsEntity (list).
     */
    @GET("/api/subject/jobs")
    Observable<BaseModel<SubjectsEntity>> getJonList();

    /**
     * 专业列表. GET /api/subject/list → SubjectsEntity (list).
     */
    @GET("/api/subject/list")
    Observable<BaseModel<SubjectsEntity>> getSubjectList();

    /* ---------------------------------------------------------------- square */

    /**
     * 广场：一页名片. GET /api/square/list?createTime=&topicId= → SquareEntity (list). createTime
     * is the creation time of the last card shown (the page cursor); the third argument of the
     * callers (direction) is a topic id, "" for all topics.
     */
    @GET("/api/square/list")
    Observable<BaseModel<SquareEntity>> getSquareList(@Query("createTime") long createTime, @Query("topicId") String direction);

    /**
     * 广场：点赞我的. GET /api/square/stars?page= → SquareStarEntity (list, total).
     */
    @GET("/api/square/stars")
    Observable<BaseModel<SquareStarEntity>> getStarList(@Query("page") int page);

    /**
     * 广场：横幅. GET /api/square/banner → BannerEntity (list of image, url).
     */
    @GET("/api/square/banner")
    Observable<BaseModel<BannerEntity>> getBannerList();

    /* ---------------------------------------------------------------- questions */

    /**
     * 推荐问题. GET /api/question/recommend → RecommandEntity (list[].question).
     */
    @GET("/api/question/recommend")
    Observable<BaseModel<RecommandEntity>> getRecommend();

    /**
     * 我的真心话. GET /api/question/mine → MyQuestionEntity (list of _id, question, answer).
     */
    @GET("/api/question/mine")
    Observable<BaseModel<MyQuestionEntity>> getMineQuestion();

    /**
     * 添加真心话. POST /api/question/add {question, answer[, questionId]}.
     */
    @POST("/api/question/add")
    Observable<BaseModel> addMineQuestion(@Body RequestBody map);

    /**
     * 修改真心话. POST /api/question/edit {qid, question, answer[, questionId]}.
     */
    @POST("/api/question/edit")
    Observable<BaseModel> editMineQuestion(@Body RequestBody map);

    /**
     * 删除真心话. POST /api/question/remove {qid}.
     */
    @POST("/api/question/remove")
    Observable<BaseModel> removeMineQuestion(@Body RequestBody map);
}
