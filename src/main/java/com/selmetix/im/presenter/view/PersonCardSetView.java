/*
 * Card setup callbacks: upload tokens paired with a Bitmap or a File, an upload result, three
 * publish signals, and a PropsShowEntity.
 */
package com.selmetix.im.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.widget.view.BaseView;

import java.io.File;

public interface PersonCardSetView extends BaseView {
    void qiniuToken(QiniuTokenEntity data, Bitmap bitmap);

    void uploadFile(QiniuTokenEntity data);

    /**
     * This qiniuToken overload is chosen by the File argument type.
     */
    void qiniuToken(QiniuTokenEntity data, File file);

    void publishPhoto();

    void publishSchool();

    void publishVoice();

    void getNewerTask(PropsShowEntity data);
}
