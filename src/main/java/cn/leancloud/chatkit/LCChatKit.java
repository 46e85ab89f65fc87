package cn.leancloud.chatkit;

import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMCardCouplePersonMessage;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.entity.AVIMCardPersonMessage;
import cn.leancloud.chatkit.entity.AVIMEmojiMessage;
import cn.leancloud.chatkit.entity.AVIMLocationMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMConversationEventHandler;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.AVIMTypedMessage;
import cn.leancloud.im.v2.AVIMTypedMessageHandler;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point of the chat kit: opens and closes the IM client of the signed-in user and hands it
 * out to the screens. Only one user is signed in at a time. init, called once when the app
 * starts, registers the kit's message types and turns what the IM service reports into the kit's
 * EventBus events, which the chat screens subscribe to.
 */
public final class LCChatKit {

    private static LCChatKit lcChatKit;

    private String currentUserId;

    private LCChatKit() {
    }

    public static synchronized LCChatKit getInstance() {
        if (null == lcChatKit) {
            lcChatKit = new LCChatKit();
        }
        return lcChatKit;
    }

    /**
     * Hands the application Context to LeanCloudApp, registers the kit's typed messages and its
     * handlers:
     * a typed message reaching the current user puts its conversation into
     * LCIMConversationItemCache and posts LCIMIMTypeMessageEvent; a changed unread count does the
     * same with LCIMOfflineMessageCountChangeEvent; a delivery or read receipt posts
     * LCIMConversationReadStatusEvent; a message recalled or edited by the other side posts
     * LCIMMessageUpdatedEvent.
     */
    public void init(Context context) {
        LeanCloudApp.init(context);

        AVIMMessageManager.registerAVIMMessageType(AVIMTextMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMAccidentMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMQuestionMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMEmojiMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMOfflineQuestionMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMCardCpMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMCardExchangeMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMCardPersonMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMCardCouplePersonMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMQuestionReplyMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AVIMLocationMessage.class);

        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            @Override
            public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
                if (null == message || null == conversation || !isCurrentClient(client)) {
                    return;
                }
                LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
                LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
                event.message = message;
                event.conversation = conversation;
                EventBus.getDefault().post(event);
            }
        });

        AVIMMessageManager.setConversationEventHandler(new AVIMConversationEventHandler() {
            @Override
            public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
                if (null == conversation || !isCurrentClient(client)) {
                    return;
                }
                LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
                EventBus.getDefault().post(new LCIMOfflineMessageCountChangeEvent(conversation));
            }

            @Override
            public void onLastDeliveredAtUpdated(AVIMClient client, AVIMConversation conversation) {
                postReadStatus(client, conversation);
            }

            @Override
            public void onLastReadAtUpdated(AVIMClient client, AVIMConversation conversation) {
                postReadStatus(client, conversation);
            }

            @Override
            public void onMessageRecalled(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
                if (isCurrentClient(client)) {
                    EventBus.getDefault().post(new LCIMMessageUpdatedEvent(AVIMMessageManager.parseTypedMessage(message)));
                }
            }

            @Override
            public void onMessageUpdated(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
                if (isCurrentClient(client)) {
                    EventBus.getDefault().post(new LCIMMessageUpdatedEvent(AVIMMessageManager.parseTypedMessage(message)));
                }
            }
        });
    }

    private boolean isCurrentClient(AVIMClient client) {
        return null != client && null != currentUserId && currentUserId.equals(client.getClientId());
    }

    private void postReadStatus(AVIMClient client, AVIMConversation conversation) {
        if (null == conversation || !isCurrentClient(client)) {
            return;
        }
        LCIMConversationReadStatusEvent event = new LCIMConversationReadStatusEvent();
        event.conversationId = conversation.getConversationId();
        EventBus.getDefault().post(event);
    }

    /**
     * Opens the IM client of userId. On success userId becomes the current user; the callback gets
     * the client or the error either way.
     */
    public void open(final String userId, final AVIMClientCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId can not be empty!");
        }
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (null == e) {
                    currentUserId = userId;
                }
                if (null != callback) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    /**
     * Closes the current user's client; afterwards there is no current user. Without one the
     * callback is told at once.
     */
    public void close(final AVIMClientCallback callback) {
        if (TextUtils.isEmpty(currentUserId)) {
            if (null != callback) {
                callback.done(null, null);
            }
            return;
        }
        AVIMClient.getInstance(currentUserId).close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                currentUserId = null;
                if (null != callback) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    /**
     * The signed-in user's id, null when no client is open.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * The signed-in user's client, null when no client is open.
     */
    public AVIMClient getClient() {
        if (!TextUtils.isEmpty(currentUserId)) {
            return AVIMClient.getInstance(currentUserId);
        }
        return null;
    }
}
