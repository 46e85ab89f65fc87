/*
 * Callback reporting whether an upload succeeded, along with the token entity involved.
 */
package cn.belrovio.listener;

import cn.belrovio.model.QiniuTokenEntity;

public interface OnUploadListener {
    void upload(Boolean isSuccess, QiniuTokenEntity qiniuTokenEntity);
}
