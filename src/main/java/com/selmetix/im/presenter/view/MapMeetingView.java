/*
 * Meeting screen callbacks: AccidentEntity, MapCardDetailEntity and MeetCountEntity deliveries,
 * plus the data-free invalidCard.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;

public interface MapMeetingView extends BaseView {
    void invalidCard();

    void getAccident(AccidentEntity data);

    void getCardDetail(MapCardDetailEntity data);

    void getActionRecord(MeetCountEntity data);
}
