/*
 * Plain int codes compared by value, so 0 and 1 must stay distinct.
 */
package com.selmetix.im.utils;

/**
 * 区分聊天类型
 */
public class ChatTypeUtils {
    public static final int type0 = 0;//单聊
    public static final int type1 = 1;//群聊
}
