/*
 * A null phone gives false instead of throwing; otherwise the whole text must match REGEX_PHONE.
 */
package cn.belrovio.utils;

import java.util.regex.Pattern;

/**
 * 正则判断
 */
public class RegExUtils {

    /**
     * 手机号：11 digits starting with 1.
     */
    public static final String REGEX_PHONE = "^1\\d{10}$";

    public static boolean isPhone(String phone) {
        return phone != null && Pattern.matches(REGEX_PHONE, phone);
    }
}
