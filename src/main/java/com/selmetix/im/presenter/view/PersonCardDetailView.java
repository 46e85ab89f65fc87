/*
 * Receives the PersonCardEntity.ListBean item that deleteCard reports, beyond BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

public interface PersonCardDetailView extends BaseView {
    void deleteCard(PersonCardEntity.ListBean data);
}
