package cn.leancloud.chatkit.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Which conversations must not raise a notification: a chat screen adds its conversation id as a
 * tag while it is shown and removes it when it goes away, so new messages of the conversation on
 * screen are not also announced.
 */
public class LCIMNotificationUtils {

    private static final List<String> notificationTagList = new ArrayList<String>();

    public static void addTag(String tag) {
        synchronized (notificationTagList) {
            if (!notificationTagList.contains(tag)) {
                notificationTagList.add(tag);
            }
        }
    }

    public static void removeTag(String tag) {
        synchronized (notificationTagList) {
            notificationTagList.remove(tag);
        }
    }
}
