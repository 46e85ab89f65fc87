/*
 * Checks form input by its length only, so any text of the right count passes; callers pass a
 * length, not the text.
 */
package com.selmetix.im.utils;

public class EditTextUtils {
    public static Boolean isPhoneValid(int textLength){
        if (textLength == 11){
            return true;
        }
        return false;
    }
    public static Boolean isSmsValid(int textLength){
        if (textLength==4){
            return true;
        }
        return false;
    }
    public static Boolean isNameValid(int textLength){
        // Any non-empty name passes; zero or negative lengths fail.
        if (textLength >0){
            return true;
        }
        return false;
    }
    public static Boolean isIdCardValid(int textLength){
        if (textLength==18){
            return true;
        }
        return false;
    }
    public static Boolean isPsdValid(int textLength){
        // Six or more passes, with no upper limit.
        if (textLength >= 6){
            return true;
        }
        return false;
    }
}
