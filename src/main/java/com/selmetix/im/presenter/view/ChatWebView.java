/*
 * Receives an AvatarEntity together with an int position.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;

public interface ChatWebView extends BaseView {
    void getUserInfo(AvatarEntity avatarEntity, int pos);
}
