/*
 * Declares the offline chat screen's server calls, again all void, so results must travel back by
 * some route other than return values. The calls largely match IConversationPresenter's, under
 * different parameter names.
 */
package cn.leancloud.chatkit.presenter.contract;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;

/**
 * The offline (question / meeting) chat screen's server calls.
 */
public interface IOfflineConversationPresenter {
    void cancelDisposable();

    void changeStatus(String targetId);

    void getAccident(String accidentId);

    void getActionAttention(String toOwnerId);

    void getActionHello(String toOwnerId);

    void getActionRecord(String toOwnerId);

    /**
     * Overloads getActionRecord with a question id; IConversationPresenter names the same kind of
     * call getActionRecordQid instead.
     */
    void getActionRecord(String toOwnerId, String qid);

    void getCoupleCardInfo(String userId, String userId1);

    void getExchangeAcceptCard(AVIMCardExchangeMessage exchangeMessage);

    void getExchangeCard(String toOwnerId);

    void getExchangeRejectCard(AVIMCardExchangeMessage exchangeMessage);

    void getFocusAcceptCard(AVIMCardCpMessage cpMessage);

    void getFocusCard(String toOwnerId);

    void getFocusRejectCard(AVIMCardCpMessage cpMessage);

    void getFriendStatus(String userId);

    void getMineCards(String userId);

    void getMinePropCard();

    void getOfflineList(String toOwnerId);

    void getUniversalCard(int type);

    void getUnlockList(String toOwnerId);
}
