/*
 * Retrofit service that fetches emoticon.json, resolved against the emoji base URL, as an RxJava
 * Observable of EmojiEntity.
 */
package cn.leancloud.chatkit.okhttp;

import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface EmojiApi {
    /**
     * 动态获取
     */
    @GET("emoticon.json")
    Observable<EmojiEntity> getEmoticon();
}
