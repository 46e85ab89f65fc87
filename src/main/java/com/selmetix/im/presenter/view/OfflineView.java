/*
 * Data-free add and edit signals, plus a removal callback carrying the id.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;

public interface OfflineView extends BaseView {
    void addMineQuestion();
    void editMineQuestion();
    void removeMineQuestion(String id);
}
