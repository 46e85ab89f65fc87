/*
 * Static chat state holding the peer's avatar, id and name, a lock time, and a trigger that
 * refreshes every chat.
 */
package cn.leancloud.chatkit.utils;

public class ChatUtils {

    public static final String TAG = "ChatUtils";
    public static Boolean isRefresh = false;
    public static String reverseId = "";
    public static String reverseAvatar = "";
    /**
     * Starts null, unlike the other strings, which start empty.
     */
    public static String reverseName;
    //最后一次锁定
    public static long lockTimes;
    public static String getCpUserId = "";

    public static void setRefresh() {

        //全部刷新
        EventUtil.postChatRefrsh(0);
    }

    public static void setReverse(String avatar, String id, String name) {
        reverseAvatar = avatar;
        reverseId = id;
        reverseName = name;
    }
}
