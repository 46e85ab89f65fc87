/*
 * Adds a single data-free getActionRecord callback to BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;

public interface MapCardListDetailView extends BaseView {
    void getActionRecord();
}
