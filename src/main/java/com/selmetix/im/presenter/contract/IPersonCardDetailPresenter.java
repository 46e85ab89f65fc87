/*
 * Presenter contract: deleteCard takes a person card list bean; cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

public interface IPersonCardDetailPresenter {

    void deleteCard(PersonCardEntity.ListBean bean);

    void cancelDisposable();
}
