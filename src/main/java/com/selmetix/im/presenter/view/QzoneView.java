/*
 * Receives a QzoneEntity and an AvatarEntity from a presenter, beyond BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.QzoneEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;

public interface QzoneView extends BaseView {
    void getQzoneView(QzoneEntity data);

    void getUserInfo(AvatarEntity avatarEntity);
}
