/*
 * Chat service callbacks on the chatkit BaseView: two data-free signals and one EmojiEntity
 * delivery.
 */
package com.selmetix.im.presenter.view;

import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.presenter.view.BaseView;

public interface ChatServiceView extends BaseView {
    void downloadData();

    void getActionRecord();

    void getEmoticon(EmojiEntity data);
}
