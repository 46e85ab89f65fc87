/*
 * Receives props card data, an int through getUniversalCard, and a card paired with one of its
 * TasksBean entries.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

public interface PropsCardListView extends BaseView {
    void getMineCard(PropsCardEntity data);

    void getUniversalCard(int Id);

    void getTakeTaskCard(PropsCardEntity data, PropsCardEntity.TasksBean tasksBean);
}
