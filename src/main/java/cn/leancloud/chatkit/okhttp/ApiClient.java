/*
 * Holds two shared Retrofit service proxies, built once at class load from separate singletons,
 * each with its own base URL.
 */
package cn.leancloud.chatkit.okhttp;

public final class ApiClient {


    public static final LeanCloudApi leanApi = RetrofitUtils.getInstance().createApi(LeanCloudApi.class);

    /*
       app主动获取信息的接口
     */
    public static final EmojiApi emojiApi = EmojiRetrofitUtils.getInstance().createApi(EmojiApi.class);

}
