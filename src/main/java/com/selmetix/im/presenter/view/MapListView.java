/*
 * Receives a list of MapListEntity.ListBean items through getMapList, beyond BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import java.util.List;

public interface MapListView extends BaseView {
    void getMapList(List<MapListEntity.ListBean> list);
}
