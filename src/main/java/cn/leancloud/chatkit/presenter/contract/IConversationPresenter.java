/*
 * Declares the chat screen's server requests as calls that return nothing, so any result has to
 * reach the screen by some route other than a return value. Most calls take the other user's id as
 * a String. A few take a whole received card message instead, or an int.
 */
package cn.leancloud.chatkit.presenter.contract;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;

/**
 * The chat screen's server calls: friendship, cards and props exchanged in the chat, questions,
 * action records and the emoji package.
 */
public interface IConversationPresenter {
    void cancelDisposable();

    void changeStatus(String targetId);

    void downloadData(String downloadUrl);

    void getAccident(String targetId);

    void getActionAttention(String targetId);

    void getActionHello(String targetId);

    void getActionRecord(String targetId);

    void getActionRecordQid(String targetId, String qid);

    void getCoupleCardInfo(String cardId1, String cardId2);

    void getEmoticon();

    /**
     * Answering an exchange or focus request passes the received message itself rather than an id,
     * unlike the calls that start one.
     */
    void getExchangeAcceptCard(AVIMCardExchangeMessage message);

    void getExchangeCard(String toId);

    void getExchangeRejectCard(AVIMCardExchangeMessage message);

    void getFocusAcceptCard(AVIMCardCpMessage message);

    void getFocusCard(String toId);

    void getFocusRejectCard(AVIMCardCpMessage message);

    void getFriendStatus(String targetId);

    void getMineCards(String cardType);

    void getMinePropCard();

    void getOfflineList(String targetId);

    void getOtherOfflineList(String targetId);

    void getUniversalCard(int itemType);

    void getUnlockList(String targetId);
}
