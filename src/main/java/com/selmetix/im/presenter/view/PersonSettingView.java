/*
 * Adds one data-free updateInfo callback to BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;

public interface PersonSettingView extends BaseView {
    void updateInfo();
}
