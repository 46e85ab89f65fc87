/*
 * Static helpers that wrap each app notification in its own event object and post it on the
 * default EventBus, so senders hold no references to receivers. Each method builds a fresh event
 * from its arguments and calls post once. Delivery, threading and which screens react depend on
 * the @Subscribe methods registered for that event class. Several events carry the same argument
 * shapes and differ only by class, which is how subscribers tell them apart.
 */
package cn.leancloud.chatkit.utils;

import cn.leancloud.chatkit.utils.event.AccidentEventAll;
import cn.leancloud.chatkit.utils.event.AnswerEvent;
import cn.leancloud.chatkit.utils.event.ChatListEvent;
import cn.leancloud.chatkit.utils.event.ChatRefreshEvent;
import cn.leancloud.chatkit.utils.event.EmojiEvent;
import cn.leancloud.chatkit.utils.event.HelloClickEvent;
import cn.leancloud.chatkit.utils.event.HelloRefreshEvent;
import cn.leancloud.chatkit.utils.event.InputAnswerEvent;
import cn.leancloud.chatkit.utils.event.KeyBoardEvent;
import cn.leancloud.chatkit.utils.event.LocationEvent;
import cn.leancloud.chatkit.utils.event.LocationRefreshEvent;
import cn.leancloud.chatkit.utils.event.MainChatEvent;
import cn.leancloud.chatkit.utils.event.MainFragChatEvent;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.chatkit.utils.event.MsgRefreshEvent;
import cn.leancloud.chatkit.utils.event.OfflineQuestionEvent;
import cn.leancloud.chatkit.utils.event.PropCpEvent;
import cn.leancloud.chatkit.utils.event.PropExchangeEvent;
import cn.leancloud.chatkit.utils.event.PropsEvent;
import cn.leancloud.chatkit.utils.event.QuestionEvent;
import cn.leancloud.chatkit.utils.event.QuestionEventAll;
import cn.leancloud.chatkit.utils.event.RedPointEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropCpEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropExchangeEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropsEvent;
import cn.leancloud.chatkit.utils.event.TimeEvent;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {
    public static String TAG = "EventUtil";

    /**
     * Posts a LocationRefreshEvent carrying 0L; its log line reuses refreshTimeEvent's text, so
     * the log alone does not show which method ran.
     */
    public static void refreshLocationEvent() {
        EventBus.getDefault().post(new LocationRefreshEvent<>(0L));
        LogUtils.d(TAG, "refreshTimeEvent refreshTimeEvent TimeEvent");
    }

    /**
     * Posts a TimeEvent with 0L as payload, then logs the post when LogUtils.isDebug is set.
     */
    public static void refreshTimeEvent() {
        EventBus.getDefault().post(new TimeEvent<>(0L));
        LogUtils.d(TAG, "refreshTimeEvent refreshTimeEvent TimeEvent");
    }

    public static void postLocation(double latitude, double longitude, String code, String name) {
        EventBus.getDefault().post(new LocationEvent<>(latitude, longitude, code, name));
    }

    public static void postMainFraChat( MatchEntity.ListBean.UserBean userBean) {
        EventBus.getDefault().post(new MainFragChatEvent(userBean));
    }


    public static void postAccidentEventAll(String id, String message) {
        EventBus.getDefault().post(new AccidentEventAll<>(id, message));
    }

    public static void postAnswer(AVIMMessage message) {
        EventBus.getDefault().post(new AnswerEvent<>(message));
    }

    public static void postMainChat(int position) {
        EventBus.getDefault().post(new MainChatEvent(position));
    }

    /**
     * ChatUtils.setRefresh calls this with 0 to request a refresh of every chat.
     */
    public static void postChatRefrsh(int position) {
        EventBus.getDefault().post(new ChatRefreshEvent(position));
    }

    /**
     * Posts a MsgRefreshEvent, so subscribers must listen for that class to receive these clicks.
     */
    public static void postMsgClick(int position) {
        EventBus.getDefault().post(new MsgRefreshEvent(position));
    }

    /**
     * Unlike the int positions elsewhere, this value is a String and is passed through unchanged.
     */
    public static void postHelloClick(String position) {
        EventBus.getDefault().post(new HelloClickEvent(position));
    }

    /**
     * postQuestion, postOfflineQuestion and postQuestionAll take identical arguments; only the
     * event class differs, so each reaches a different set of subscribers.
     */
    public static void postQuestion(int cards, String questionId, String answerId) {
        EventBus.getDefault().post(new QuestionEvent<>(cards, questionId, answerId));
    }

    public static void postOfflineQuestion(int cards, String questionId, String answerId) {
        EventBus.getDefault().post(new OfflineQuestionEvent<>(cards, questionId, answerId));
    }

    public static void postQuestionAll(int cards, String questionId, String answerId) {
        EventBus.getDefault().post(new QuestionEventAll<>(cards, questionId, answerId));
    }


    public static void postEmojiEvent(String content, String type, String animationType) {
        EventBus.getDefault().post(new EmojiEvent<>(content, type, animationType));
    }

    /**
     * Carries the same three values as the question posts, but cards is a String here and the
     * event is an InputAnswerEvent.
     */
    public static void postShowAnswer(String cards, String questionId, String answerId) {
        EventBus.getDefault().post(new InputAnswerEvent<>(cards, questionId, answerId));
    }

    /**
     * Posts the agree flag plus the message it answers; postExchangeReply and postCpReply do the
     * same with ReplyPropExchangeEvent and ReplyPropCpEvent.
     */
    public static void postReplyAnswer(Boolean agree, AVIMMessage message) {
        EventBus.getDefault().post(new ReplyPropsEvent<>(agree, message));
    }

    /**
     * The posted RedPointEvent wraps an AVIMConversation, not a message.
     */
    public static void postRedPoint(AVIMConversation avimMessage) {
        EventBus.getDefault().post(new RedPointEvent<>(avimMessage));
    }

    public static void postKeyBoard(int position) {
        EventBus.getDefault().post(new KeyBoardEvent<>(position));
    }

    public static void postChatList(String value) {
        EventBus.getDefault().post(new ChatListEvent<>(value));
    }

    public static void postProps(int position) {
        EventBus.getDefault().post(new PropsEvent<>(position));
    }

    public static void postHelloRefrsh(int position) {
        EventBus.getDefault().post(new HelloRefreshEvent(position));
    }

    /**
     * position, userId and code are posted together in a PropCpEvent; postPropExchange uses the
     * same shape with a PropExchangeEvent.
     */
    public static void postPropCp(int position, String userId, int code) {
        EventBus.getDefault().post(new PropCpEvent<>(position, userId, code));
    }

    public static void postExchangeReply(Boolean agree, AVIMMessage message) {
        EventBus.getDefault().post(new ReplyPropExchangeEvent<>(agree, message));
    }

    public static void postPropExchange(int position, String userId, int code) {
        EventBus.getDefault().post(new PropExchangeEvent<>(position, userId, code));
    }

    public static void postCpReply(Boolean agree, AVIMMessage message) {
        EventBus.getDefault().post(new ReplyPropCpEvent<>(agree, message));
    }
}
