/*
 * Empty class holding only a no-argument constructor and no state.
 */
package com.selmetix.im.utils;

public class ChatRemoveUtils {

    public ChatRemoveUtils() {
    }

}
