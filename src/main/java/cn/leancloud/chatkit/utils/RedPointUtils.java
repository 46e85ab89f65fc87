/*
 * Keeps a process-wide static set of user id strings. Adding a duplicate has no effect, and
 * getUserList returns the live set itself rather than a copy.
 */
package cn.leancloud.chatkit.utils;

import java.util.HashSet;

public class RedPointUtils {
    public  static HashSet<String> userIdList = new HashSet<>();
    public static void addNerUser(String userId){
            userIdList.add(userId);
    }
    public static void removeUser(String userId){
        userIdList.remove(userId);
    }

    public static HashSet<String> getUserList(){
        return userIdList;
    }
    public static void   clearUserList(){
        userIdList.clear();
    }
}
