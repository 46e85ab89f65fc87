/*
 * Callbacks a conversation screen implements to receive results: prop, exchange, focus and couple
 * cards, friend status, offline lists, accident data, a universal card count and emoji data. Every
 * method returns void, so the get-prefixed names deliver data to the screen rather than query it.
 */
package cn.leancloud.chatkit.presenter.view;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import java.util.List;

public interface ConversationView extends BaseView {

    void getMinePropCard(PropsCardEntity entity);

    /**
     * getExchangeCard and getFocusCard both receive a FocusCardEntity, so only the method called
     * tells the screen which card kind arrived.
     */
    void getExchangeCard(FocusCardEntity entity);

    void getFocusCard(FocusCardEntity entity);

    void getFriendStatus(StatusEntity entity);

    void getMineCards(PersonCardEntity entity);

    void getCoupleCardInfo(PersonCoupleEntity entity);

    void downloadData();

    void changeStatus();

    void getActionAttention();

    void getActionHello();

    void getActionRecord();

    void getOtherOfflineList(List<OfflineEntity.ListBean> list);

    void getOfflineList(List<OfflineEntity.ListBean> list);

    /**
     * Acceptance delivers both the message and the card entity, while rejection delivers only the
     * message.
     */
    void getExchangeAcceptCard(AVIMCardExchangeMessage message, ExchangeCardEntity cardEntity);

    void getExchangeRejectCard(AVIMCardExchangeMessage message);

    void getFocusAcceptCard(AVIMCardCpMessage message);

    void getFocusRejectCard(AVIMCardCpMessage message);

    void getAccident(AccidentEntity entity);

    void getUniversalCard(int cards);

    void getEmoticon(EmojiEntity entity);
}
