/*
 * Shared app-wide values held in public static fields: photo gesture flags, screen size, zoom
 * limits, audio state codes and chat refresh codes. Most fields are non-final, so any code can
 * change them at runtime.
 */
package com.selmetix.im.utils;

public class Constant {
    //图片操作
    public static final Boolean PHOTO_BOUND = false;
    public static final Boolean PHOTO_DOUBLE_TAP = false;
    /**
     * Gets false by copying PHOTO_DOUBLE_TAP at class load; the two are not linked afterwards.
     */
    public static Boolean PHOTO_PLAYING = PHOTO_DOUBLE_TAP;
    public static float PHOTO_SCALE = 1.0f;
    public static int SINGLE_TOUCH = 1;
    //手机尺寸
    public static float SCREEN_HEIGHT = 0f;
    public static float SCREEN_WIDTH = 0f;
    //动画变量
    public static float DEFAULT_MIN_SCALE = 0.5f;
    public static float DEFAULT_MID_SCALE = 1.0f;
    public static float DEFAULT_MAX_SCALE = 5.0f;
    //音频文件状态
    public static int MEDIA_STATE = 0;
    public static int NONE_STATE = 0x0000;
    public static int RECOED_STATE = 0x0111;// 录音状态  273
    public static int PLAY_STATE = 0x0333;//播放状态   819

    public static int PAUSE_STATE = 0x0444;//暂停状态    1092

    //音频文件 尺寸
    public static int NOTE_PAINT_SIZE_PX = 36;

    public static int IM_REFRESH_STATE = 0x0511;// 通信聊天页面刷新状态  1297
    public static int IM_SUCCESS_STATE = 0x0611;// 通信聊天页面成功状态  1553
    public static int IM_REFRESH_TIME_1 = 0x9011; // 36881
    public static int IM_REFRESH_TIME_2 = 0x9012;
    public static int IM_REFRESH_TIME_3 = 0x9013;
}
