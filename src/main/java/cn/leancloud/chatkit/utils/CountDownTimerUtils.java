/*
 * A static registry mapping a type string to its CountDownTimer, shared by the whole process, with
 * TAG for logging.
 */
package cn.leancloud.chatkit.utils;

import android.os.CountDownTimer;

import java.util.HashMap;

public class CountDownTimerUtils {

    public static String TAG = "CountDownTimerUtils";

    public static HashMap<String, CountDownTimer> timerHashMap = new HashMap<>();

    public static void setCountDownTimer(long millisInFuture, String type) {
        timerHashMap.get(type);
    }

}
