/*
 * Callbacks for an offline conversation screen. They largely match ConversationView, but this
 * interface is not a subtype of it, so one cannot be passed where the other is expected. It lacks
 * downloadData, getOtherOfflineList and getEmoticon, and adds getUnlockList.
 */
package cn.leancloud.chatkit.presenter.view;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import java.util.List;

public interface OfflineConversationView extends BaseView {

    void getMinePropCard(PropsCardEntity entity);

    void getExchangeCard(FocusCardEntity entity);

    void getFocusCard(FocusCardEntity entity);

    void getFriendStatus(StatusEntity entity);

    void getMineCards(PersonCardEntity entity);

    void getCoupleCardInfo(PersonCoupleEntity entity);

    void changeStatus();

    void getActionAttention();

    void getActionHello();

    void getActionRecord();

    void getOfflineList(List<OfflineEntity.ListBean> list);

    void getExchangeAcceptCard(AVIMCardExchangeMessage message, ExchangeCardEntity cardEntity);

    void getExchangeRejectCard(AVIMCardExchangeMessage message);

    void getFocusAcceptCard(AVIMCardCpMessage message);

    void getFocusRejectCard(AVIMCardCpMessage message);

    void getAccident(AccidentEntity entity);

    /**
     * The int parameter is named type here, where ConversationView's matching method names it
     * cards.
     */
    void getUniversalCard(int type);

    /**
     * Delivers the same OfflineEntity.ListBean list type as getOfflineList, but through a separate
     * callback.
     */
    void getUnlockList(List<OfflineEntity.ListBean> list);
}
