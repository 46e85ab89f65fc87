/*
 * Two process-wide static Boolean flags, both starting as false.
 */
package cn.leancloud.chatkit.utils;

public class RefreshUtils {
    public  static Boolean  refreshPersonFragment = false;
    public  static Boolean  needRefresh  = false;
}
