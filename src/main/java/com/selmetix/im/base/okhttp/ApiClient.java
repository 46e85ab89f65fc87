/*
 * Gathers the app's three API handles in static fields: userApi is built here by RetrofitUtils
 * from the UserApi interface, while leanApi and emojiApi reuse the chat kit ApiClient's instances.
 */
package com.selmetix.im.base.okhttp;

import cn.leancloud.chatkit.okhttp.EmojiApi;
import cn.leancloud.chatkit.okhttp.LeanCloudApi;
import cn.leancloud.chatkit.okhttp.RetrofitUtils;

public final class ApiClient {

    /*
       app的业务接口 (Configs.BaseUrl)
     */
    public static final UserApi userApi = RetrofitUtils.getInstance().createApi(UserApi.class);

    /*
       聊天相关接口, the chat kit's
     */
    public static final LeanCloudApi leanApi = cn.leancloud.chatkit.okhttp.ApiClient.leanApi;

    /*
       app主动获取信息的接口 (表情)
     */
    public static final EmojiApi emojiApi = cn.leancloud.chatkit.okhttp.ApiClient.emojiApi;

}
