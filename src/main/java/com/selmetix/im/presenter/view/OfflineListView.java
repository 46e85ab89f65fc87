/*
 * Receives a MyQuestionEntity page with isRefresh, and a removed id with its list position.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.widget.view.BaseView;

public interface OfflineListView extends BaseView {
    void getOfflineList(MyQuestionEntity data, Boolean isRefresh);
    void removeMineQuestion(String id, int pos);
}
