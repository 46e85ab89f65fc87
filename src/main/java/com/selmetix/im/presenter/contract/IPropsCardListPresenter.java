/*
 * Presenter contract: getTakeTaskCard takes a task id plus a tasks bean, and getUniversalCard an
 * int status.
 */
package com.selmetix.im.presenter.contract;

import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

public interface IPropsCardListPresenter {

    void getMineCard();

    void getTakeTaskCard(int taskId, PropsCardEntity.TasksBean bean);

    void getPropTasks();

    void getUniversalCard(int status);

    void cancelDisposable();


}
