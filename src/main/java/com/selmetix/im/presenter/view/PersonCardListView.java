/*
 * Receives a list of PersonCardEntity.ListBean cards, and a single item through deleteCard.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import java.util.List;

public interface PersonCardListView extends BaseView {
    void getMineCard(List<PersonCardEntity.ListBean> list);

    void deleteCard(PersonCardEntity.ListBean data);
}
