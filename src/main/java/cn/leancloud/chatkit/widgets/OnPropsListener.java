/*
 * Callbacks for choosing a card, choosing a universal card for a given type, or cancelling.
 */
package cn.leancloud.chatkit.widgets;

import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

public interface OnPropsListener {
    public void selectCard(PropsCardEntity.ListBeanX.ListBean propsCardEntity);

    public void selectUniversal(PropsCardEntity.ListBeanX.ListBean entity, int type);

    public void selectCancel();
}
