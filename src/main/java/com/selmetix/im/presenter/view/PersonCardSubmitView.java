/*
 * Card submit callbacks: topic list items, a CardInfoEntity, an upload token with its Bitmap, the
 * token after upload, and data-free modifyPhoto and publishPhoto signals.
 */
package com.selmetix.im.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.CardInfoEntity;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

public interface PersonCardSubmitView extends BaseView {
    void getTopicList(List<PersonCardTopicEntity.ListBean> list);

    void getCardInfo(CardInfoEntity data);

    void qiniuToken(QiniuTokenEntity data, Bitmap bitmap);

    void modifyPhoto();

    void publishPhoto();

    void uploadFile(QiniuTokenEntity data);
}
