/*
 * Debounces clicks using one shared timestamp.
 */
package cn.leancloud.chatkit.utils;

public class ClickUtil {
    //点击事件的防抖动实现
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static long lastClickTime;

    /**
     * Returns true only if at least 1000 ms passed since the previous call, and every call resets
     * lastClickTime; for example, calls at 5000, 5400 and 6000 give true, false, false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
