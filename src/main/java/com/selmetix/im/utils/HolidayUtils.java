/*
 * Picks mipmap resource ids for main-screen artwork, swapping line, fan and button images for
 * holiday variants while Configs.isHoliday is true. The top icon depends only on a switch index.
 */
package com.selmetix.im.utils;

import cn.leancloud.chatkit.okhttp.Configs;

import com.selmetix.im.R;

public class HolidayUtils {

    public static int getMainLine(){
        int MainLine = R.mipmap.main_line_icon;
        // The flag is read on every call, so a change takes effect on the next lookup.
        if (Configs.isHoliday) {
            MainLine = R.mipmap.holiday_main_line_icon;
        }
        return MainLine;
    }

    public static int getMainFan(){
        int MainFan = R.mipmap.main_fan_icon;
        if (Configs.isHoliday) {
            MainFan = R.mipmap.holiday_main_fan_icon;
        }
        return MainFan;
    }
    public static int getMainIcon(int MainSwitchIndex){
        int MainIcon = R.mipmap.blue_top_icon;
        // Index 0 gives red and 1 gives yellow; any other value, negative ones included, keeps
        // blue.
        if (MainSwitchIndex == 0) MainIcon = R.mipmap.red_top_icon;
        else if (MainSwitchIndex == 1) MainIcon = R.mipmap.yellow_top_icon;
        return MainIcon;
    }
    public static int getMainButtom(){
        int MainButton = R.mipmap.green_button_ico;
        if (Configs.isHoliday) {
            MainButton = R.mipmap.holiday_green_button_ico;
        }
        return MainButton;
    }
}
