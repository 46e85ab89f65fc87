package cn.leancloud.chatkit.cache;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations the signed-in user has had, for the conversation list: each id with the time
 * it was last inserted (opened or written to). The list comes sorted newest first, by the time of
 * the conversation's last message, or, for a conversation without messages, by that time.
 */
public class LCIMConversationItemCache {

    private static LCIMConversationItemCache conversationItemCache;

    /**
     * Conversation id to the time (ms) it was last inserted.
     */
    private final Map<String, Long> conversationItemMap = new LinkedHashMap<>();

    private LCIMConversationItemCache() {
    }

    public static synchronized LCIMConversationItemCache getInstance() {
        if (null == conversationItemCache) {
            conversationItemCache = new LCIMConversationItemCache();
        }
        return conversationItemCache;
    }

    /**
     * Adds the conversation, or moves it to now when it is there already.
     */
    public synchronized void insertConversation(String convId) {
        if (convId == null || convId.length() == 0) {
            return;
        }
        conversationItemMap.put(convId, System.currentTimeMillis());
    }

    public synchronized void deleteConversation(String convId) {
        conversationItemMap.remove(convId);
    }

    /**
     * The conversation ids, newest first.
     */
    public synchronized List<String> getSortedConversationList() {
        final Map<String, Long> times = new LinkedHashMap<>();
        AVIMClient client = LCChatKit.getInstance().getClient();
        for (Map.Entry<String, Long> entry : conversationItemMap.entrySet()) {
            long time = entry.getValue();
            if (client != null) {
                AVIMConversation conversation = client.getConversation(entry.getKey());
                Date lastMessageAt = conversation == null ? null : conversation.getLastMessageAt();
                if (lastMessageAt != null) {
                    time = lastMessageAt.getTime();
                }
            }
            times.put(entry.getKey(), time);
        }
        List<String> idList = new ArrayList<>(times.keySet());
        Collections.sort(idList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Long.compare(times.get(rhs), times.get(lhs));
            }
        });
        return idList;
    }
}
