/*
 * Receives a single ClusTipEntity from a presenter, beyond BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.ClusTipEntity;
import cn.belrovio.widget.view.BaseView;

public interface ChatSettingClusView extends BaseView {
    void getClusList(ClusTipEntity list);
}
