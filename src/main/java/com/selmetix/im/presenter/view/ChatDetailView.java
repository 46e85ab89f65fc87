/*
 * Callback through which a presenter hands MapListEntity.ListBean items to a chat detail screen.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import java.util.List;

public interface ChatDetailView extends BaseView {
    void getOfflineList(List<MapListEntity.ListBean> list);
}
