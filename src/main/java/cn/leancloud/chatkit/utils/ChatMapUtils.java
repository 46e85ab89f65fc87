/*
 * A single static map from string keys to conversations, shared across the whole process.
 */
package cn.leancloud.chatkit.utils;

import cn.leancloud.im.v2.AVIMConversation;

import java.util.HashMap;

public class ChatMapUtils {

    public static HashMap<String, AVIMConversation> chatHashMap = new HashMap<>();

}
