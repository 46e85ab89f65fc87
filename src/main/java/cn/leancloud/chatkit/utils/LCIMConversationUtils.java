package cn.leancloud.chatkit.utils;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMConversation;

import java.util.List;

/**
 * Name and picture of a conversation as the conversation list shows them.
 */
public class LCIMConversationUtils {

    /**
     * Key of the conversation attribute that holds its picture.
     */
    public static final String AVATAR_URL = "avatarURL";

    /**
     * The conversation's name; for a one-to-one conversation without a name the other member's
     * id. A null conversation is reported as an error.
     */
    public static void getConversationName(AVIMConversation conversation, AVCallback<String> callback) {
        if (null == callback) {
            return;
        }
        if (null == conversation) {
            callback.internalDone(null, new AVException(new IllegalArgumentException("conversation can not be null!")));
            return;
        }
        String name = conversation.getName();
        if (name == null || name.length() == 0) {
            if (!conversation.isTransient() && conversation.getMembers().size() == 2) {
                name = getConversationPeerId(conversation);
            }
        }
        callback.internalDone(name, null);
    }

    /**
     * The conversation's picture (its "avatarURL" attribute, null when it has none). A null
     * conversation is reported as an error.
     */
    public static void getConversationPeerIcon(AVIMConversation conversation, AVCallback<String> callback) {
        if (null == callback) {
            return;
        }
        if (null == conversation) {
            callback.internalDone(null, new AVException(new IllegalArgumentException("conversation can not be null!")));
            return;
        }
        Object icon = conversation.get(AVATAR_URL);
        callback.internalDone(icon == null ? null : icon.toString(), null);
    }

    /**
     * The member of a one-to-one conversation who is not the signed-in user; "" when there is none.
     */
    public static String getConversationPeerId(AVIMConversation conversation) {
        if (null != conversation) {
            List<String> members = conversation.getMembers();
            String currentUserId = LCChatKit.getInstance().getCurrentUserId();
            for (String member : members) {
                if (!member.equals(currentUserId)) {
                    return member;
                }
            }
        }
        return "";
    }
}
