/*
 * Holds a single static, mutable int, translationTimeOut, set to 400.
 */
package com.selmetix.im.anim;

public class AnimUtils {
    public static int translationTimeOut = 400;
}
