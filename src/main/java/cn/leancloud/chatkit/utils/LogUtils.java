/*
 * Thin wrappers over android.util.Log that print only while the static isDebug flag is true.
 */
package cn.leancloud.chatkit.utils;

import android.util.Log;

/**
 * Log工具类
 */

public class LogUtils {

  /**
   * Defaults to false, so nothing is logged until the flag is set.
   */
  public static boolean isDebug;// 是否需要打印bug，可以在application的onCreate函数里面初始化

  public static void d(String TAG, String msg) {
    if (isDebug) {
      // Concatenating with an empty string turns a null msg into the text "null" before it reaches
      // Log.
      Log.d(TAG, ""+msg);
    }
  }

  public static void e(String TAG, String msg) {

    if (isDebug) {
      Log.e(TAG, ""+msg);
    }

  }

  public static void i(String TAG, String msg) {

    if (isDebug) {
      Log.i(TAG, ""+msg);
    }

  }

  public static void v(String TAG, String msg) {

    if (isDebug) {
      Log.v(TAG, ""+msg);
    }

  }

  public static void w(String TAG, String msg) {

    if (isDebug) {
      Log.w(TAG, ""+msg);
    }

  }

  public static void e(String TAG, Throwable msg) {

    if (isDebug) {
      // The Throwable-only overloads log an empty message followed by the stack trace.
      Log.e(TAG, "", msg);
    }

  }

  public static void w(String TAG, Throwable msg) {

    if (isDebug) {
      Log.w(TAG, "", msg);
    }

  }

  public static void e(String TAG, String msg, Throwable tr) {

    if (isDebug) {
      Log.e(TAG, ""+msg, tr);
    }

  }

  public static void w(String TAG, String msg, Throwable tr) {

    if (isDebug) {
      Log.w(TAG, ""+msg, tr);
    }
  }

}
