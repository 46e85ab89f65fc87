/*
 * Receives the platform and media that the user picked on the share board.
 */
package cn.leancloud.chatkit.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareListener {

    void share(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
