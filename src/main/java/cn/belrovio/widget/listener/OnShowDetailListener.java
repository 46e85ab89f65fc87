package cn.belrovio.widget.listener;

import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

/**
 * Asks the host to show the detail of a tapped props card.
 */
public interface OnShowDetailListener {
    public void selectDetail(PropsCardEntity.ListBeanX.ListBean bean);
}
