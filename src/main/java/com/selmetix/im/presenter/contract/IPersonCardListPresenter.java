/*
 * Presenter contract: getMineCard, deleteCard taking a person card list bean, and
 * cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

public interface IPersonCardListPresenter {

    void getMineCard();

    void deleteCard(PersonCardEntity.ListBean bean);

    void cancelDisposable();
}
