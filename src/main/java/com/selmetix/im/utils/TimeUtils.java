package com.selmetix.im.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Age of a square post for its time label: 刚刚 under a minute, then minutes, hours and days
 * ago, and from 30 days on the date.
 */
public class TimeUtils {
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /**
     * @param createdAt time in milliseconds
     */
    public static String getTime(long createdAt) {
        long diff = System.currentTimeMillis() - createdAt;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createdAt));
    }
}
