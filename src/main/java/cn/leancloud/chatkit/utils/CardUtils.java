/*
 * Integer codes for card kinds and types, plus a lookup from a kind code to its display name.
 */
package cn.leancloud.chatkit.utils;

public class CardUtils {

    public static final int allCard = 0b0;

    public static final int disappearCard = 20001;

    public static final int magicCard = 20000;

    public static final int exchangeCard = 10000;

    public static final int cpCard = 30000;

    /**
     * type0 to type6 are the values 0 through 6 written in binary; allCard and type0 are both 0.
     */
    public static final int type0 = 0b0;

    public static final int type1 = 0b1;

    public static final int type2 = 0b10;

    public static final int type3 = 0b11;

    public static final int type4 = 0b100;

    public static final int type5 = 0b101;

    public static final int type6 = 0b110;

    /**
     * Compares the value against the four kind codes; any other value, such as 12345 or 0, yields
     * an empty string.
     */
    public static String getCardName(int type) {

        if (type == CardUtils.disappearCard) {
            return "隐身卡";
        }

        if (type == CardUtils.magicCard) {
            return "地点磁力卡";
        }

        if (type == CardUtils.exchangeCard) {
            return "交换卡";
        }

        if (type == CardUtils.cpCard) {
            return "cp卡";
        }
        return "";
    }
}
