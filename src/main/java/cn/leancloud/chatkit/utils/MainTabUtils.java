/*
 * Mutable static flags with no synchronization; they return to their defaults whenever the process
 * restarts.
 */
package cn.leancloud.chatkit.utils;

public class MainTabUtils {
    //全局记录首页点击具体是第几个tab
    public static int currentIndex = 0;

    //主页是否开启定位
    public static boolean gpsOpen = true;

}
