/*
 * Single callback through which a school search result is handed to the implementing screen.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.SchoolEntity;
import cn.belrovio.widget.view.BaseView;

public interface SchoolSearchView extends BaseView {
    void getSchoolSearch(SchoolEntity data);
}
