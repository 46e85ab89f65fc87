package cn.leancloud.chatkit.okhttp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 业务接口专用: the Retrofit of the app's API at Configs.BaseUrl. Built on the first getInstance,
 * so Configs.BaseUrl is read then (set it before the first request to point the app elsewhere).
 */

public class RetrofitUtils {

    public static Retrofit retrofit;

    public static volatile RetrofitUtils retrofitUtils;

    public RetrofitUtils() {

        /**
         * 初始化Retrofit
         */
        retrofit = new Retrofit.Builder()
                .baseUrl(Configs.BaseUrl)
                .client(OkHttpUtils.getInstance())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create(EntityUtils.gson))
                .build();
    }

    /**
     * 单一实例
     */
    public static RetrofitUtils getInstance() {

        if (retrofitUtils == null) {

            synchronized (RetrofitUtils.class) {

                if (retrofitUtils == null) {
                    retrofitUtils = new RetrofitUtils();
                }

            }

        }

        return retrofitUtils;

    }

    public <T> T createApi(Class<T> tClass) {

        return retrofit.create(tClass);

    }

}
