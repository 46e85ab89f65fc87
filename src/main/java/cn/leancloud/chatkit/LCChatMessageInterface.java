package cn.leancloud.chatkit;

/**
 * Implemented by the kit's typed messages: getShorthand is the one-line text shown for the message
 * in the conversation list (e.g. "[位置]").
 */
public interface LCChatMessageInterface {
    String getShorthand();
}
