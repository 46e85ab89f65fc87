/*
 * Receives card detail data, a MeetCountEntity, and a position index through changeStatus.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.widget.view.BaseView;

public interface MapCardDetailView extends BaseView {
    void getCardDetail(MapCardDetailEntity data);

    void getActionRecord(MeetCountEntity data);

    void changeStatus(int pos);
}
