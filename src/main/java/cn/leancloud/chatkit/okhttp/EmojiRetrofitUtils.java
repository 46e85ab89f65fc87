/*
 * Lazily builds one Retrofit for the emoji base URL, with the shared OkHttp client, RxJava2 call
 * adapters and the lenient Gson converter, and turns service interfaces into proxies from it.
 */
package cn.leancloud.chatkit.okhttp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 表情接口专用
 */

public class EmojiRetrofitUtils {

    /**
     * Static, and assigned by the constructor; since the constructor is public, any extra new call
     * replaces the shared Retrofit for later createApi calls.
     */
    public static Retrofit retrofit;

    public static volatile EmojiRetrofitUtils retrofitUtils;

    public EmojiRetrofitUtils() {

        /**
         * 初始化Retrofit
         */
        retrofit = new Retrofit.Builder()
                .baseUrl(Configs.EmojiUrl)
                .client(OkHttpUtils.getInstance())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create(EntityUtils.gson))
                .build();
    }

    /**
     * 单一实例
     */
    public static EmojiRetrofitUtils getInstance() {

        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (retrofitUtils == null) {

            synchronized (EmojiRetrofitUtils.class) {

                if (retrofitUtils == null) {
                    retrofitUtils = new EmojiRetrofitUtils();
                }

            }

        }

        return retrofitUtils;

    }

    /**
     * Reads the static retrofit, so it needs getInstance to have run first, which is how ApiClient
     * calls it.
     */
    public <T> T createApi(Class<T> tClass) {

        return retrofit.create(tClass);

    }

}
