/*
 * Callback interface: selectCard and selectUniversal receive a list bean, and selectUniversal also
 * gets an int status.
 */
package com.selmetix.im.listener;

import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

public interface OnPropsListener {
    void selectCard(PropsCardEntity.ListBeanX.ListBean bean);
    void selectUniversal(PropsCardEntity.ListBeanX.ListBean bean,int status);
    void selectCancel();
}
