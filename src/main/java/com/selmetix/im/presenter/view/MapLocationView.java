/*
 * Map location callbacks: two lists of MapCardListEntity.ListBean items, one from nearSphereCards
 * and one from nearSphereAccidents, plus one AccidentEntity.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.MapCardListEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;

import java.util.List;

public interface MapLocationView extends BaseView {
    void nearSphereCards(List<MapCardListEntity.ListBean> data);

    void getAccident(AccidentEntity data);

    void nearSphereAccidents(List<MapCardListEntity.ListBean> list);
}
