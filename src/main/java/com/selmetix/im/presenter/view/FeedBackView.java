/*
 * Feedback callbacks: a token entity after a file upload, a token list, and a data-free
 * getFeedBack signal.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.widget.view.BaseView;

public interface FeedBackView extends BaseView {
    void uploadFile(QiniuTokenEntity data);

    void getFeedBack();

    void qiniuTokenList(QiniuTokenListEntity data);
}
