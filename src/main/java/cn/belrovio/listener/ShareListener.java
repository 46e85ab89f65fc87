package cn.belrovio.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Receives the platform picked on the share board. It is also a chatkit ShareListener.
 */
public interface ShareListener extends cn.leancloud.chatkit.utils.ShareListener {
    void share(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
