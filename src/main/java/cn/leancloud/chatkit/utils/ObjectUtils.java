/*
 * Reports whether a reference is non-null; nothing else is checked.
 */
package cn.leancloud.chatkit.utils;

public class ObjectUtils {
    public static boolean isObject(Object object){
        return object != null;
    }
}
