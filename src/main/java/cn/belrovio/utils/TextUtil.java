package cn.belrovio.utils;

/**
 * 字符串判断
 */
public class TextUtil {

    /**
     * True for null or a text of length 0.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
