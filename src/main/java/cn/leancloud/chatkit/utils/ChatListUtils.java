/*
 * Process-wide static state for the chat list: the current selection, cached conversations and one
 * shared system entry.
 */
package cn.leancloud.chatkit.utils;

import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.im.v2.AVIMConversation;

import java.util.HashMap;

public class ChatListUtils {

    public static int selectPosition = -1;
    public static int selectTempPosition = -1;
    public static String selectUserId = "";
    //保存已经打开过的聊天对话
    public static HashMap<String, AVIMConversation> conversationChatMap = new HashMap<>();
    public static FriendListEntity.ListBean.TargetBean targetBean;
    public static FriendListEntity.ListBean systemEntity = new FriendListEntity.ListBean();

    public static FriendListEntity.ListBean getSystemEntity() {
        return systemEntity;
    }

    /**
     * Mutates the single systemEntity in place, so earlier references see the new id and target.
     * It also maps "sys" to null, so containsKey("sys") becomes true while get("sys") returns
     * null.
     */
    public static void setSystemEntity(String time) {
        targetBean = new FriendListEntity.ListBean.TargetBean("sys", System.currentTimeMillis(), "", "");
        systemEntity.set_id(time);
        systemEntity.setTarget(targetBean);

        conversationChatMap.put("sys", null);
    }
}
