/*
 * Reads and writes a single integer under the key Key.fisrtStep in a private SharedPreferences
 * file. getValue returns -1 until setValue has written a value.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomUtils {

	public static int currentStep;
	/*** 首选项文件名称 **/
	public static String firstPopwindow = "welcome_popwindow";

	// 使用SharedPreferences来记录欢迎引导的步骤
	public static int getValue(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(firstPopwindow,
				Context.MODE_PRIVATE);
		// 取出数据
		return preferences.getInt(Key.fisrtStep, -1);
	}

	public static class Key{
		// 首选项中的键名.
		public static String fisrtStep = "firstStep";
	}

	public static void setValue(Context context, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				firstPopwindow, Context.MODE_PRIVATE).edit();
		editor.putInt(Key.fisrtStep, value);
		// commit writes to storage before it returns, and its boolean result is not looked at.
		editor.commit();
	}


}
