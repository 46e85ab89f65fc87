/*
 * Declares the callbacks a report-back screen implements to receive token lists, upload results
 * and status changes at a list position.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.widget.view.BaseView;

public interface ReportBackView extends BaseView {

    void getReportBack();

    void qiniuTokenList(QiniuTokenListEntity data);

    void changeStatus(int position);

    void uploadFile(QiniuTokenEntity data);
}
