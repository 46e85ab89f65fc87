/*
 * Map screen contract on the chatkit BaseView: a presenter delivers location list items, card and
 * props data, focus status, and an int size.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.MineValidEntity;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.DisapperEntity;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.presenter.view.BaseView;

import java.util.List;

public interface MapView extends BaseView {
    void getMapLocationList(List<MapListEntity.ListBean> list);

    void getMineCard(PropsCardEntity data);

    void invalidCard();

    /**
     * This and getDisapperCard take the same DisapperEntity type and are told apart only by
     * method, each with a boolean flag.
     */
    void getMargicCard(DisapperEntity data, boolean flag);

    void getDisapperCard(DisapperEntity data, boolean flag);

    void getCpStatus(CurrentFocusEntity data);

    void getMineValidProps(MineValidEntity data);

    void getUniversalCard(int size);
}
