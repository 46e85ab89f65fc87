package cn.leancloud.chatkit.utils;

/**
 * Keys and actions the chat kit uses in intents.
 */
public class LCIMConstants {

    private static final String LEANMESSAGE_CONSTANTS_PREFIX = "cn.leancloud.chatkit.";

    private static String getPrefixConstant(String str) {
        return LEANMESSAGE_CONSTANTS_PREFIX + str;
    }

    /**
     * 单聊: the other user's id; the chat screen creates or finds the conversation with them.
     */
    public static final String PEER_ID = getPrefixConstant("peer_id");

    /**
     * 对话 id of an existing conversation to open.
     */
    public static final String CONVERSATION_ID = getPrefixConstant("conversation_id");

    /**
     * Which messages an offline chat shows: "off" (offline questions) or "love" (meeting card).
     */
    public static final String MESSAGE_TYPE = getPrefixConstant("message_type");

    /**
     * The signed-in user's id, and the other user's id, name and avatar URL.
     */
    public static final String CURRENT_ID = getPrefixConstant("current_id");
    public static final String REVERSE_ID = getPrefixConstant("reverse_id");
    public static final String REVERSE_NAME = getPrefixConstant("reverse_name");
    public static final String REVERSE_AVATAR = getPrefixConstant("reverse_avatar");

    /**
     * Action of the implicit intent that opens a conversation (the manifest routes it to
     * LCIMConversationActivity).
     */
    public static final String CONVERSATION_ITEM_CLICK_ACTION = getPrefixConstant("conversation_item_click_action");

    /**
     * Tag of the kit's log lines.
     */
    public static final String LCIM_LOG_TAG = "LCIM_LOG_TAG";
}
