// Stand-in for the LeanCloud push SDK: cn.leancloud.push.PushService. No push channel exists here;
// it only keeps the settings the app gives it so they can be read back.
package cn.leancloud.push;

import android.content.Context;

public class PushService {

  private static Class<?> defaultPushCallback;
  private static boolean autoWakeUp;
  private static String defaultChannelId;

  public static synchronized void setDefaultPushCallback(Context context, Class<?> cls) {
    defaultPushCallback = cls;
  }

  public static synchronized Class<?> getDefaultPushCallback() {
    return defaultPushCallback;
  }

  public static synchronized void setAutoWakeUp(boolean autoWakeUp) {
    PushService.autoWakeUp = autoWakeUp;
  }

  public static synchronized boolean isAutoWakeUp() {
    return autoWakeUp;
  }

  public static synchronized void setDefaultChannelId(Context context, String channelId) {
    defaultChannelId = channelId;
  }

  public static synchronized String getDefaultChannelId() {
    return defaultChannelId;
  }
}
