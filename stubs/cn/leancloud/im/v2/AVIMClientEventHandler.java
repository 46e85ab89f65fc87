// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMClientEventHandler, set with
// AVIMClient.setClientEventHandler. The in-process stand-in never loses its connection, so it calls
// none of these; they exist for handlers the app registers.
package cn.leancloud.im.v2;

public abstract class AVIMClientEventHandler {

  public void onConnectionPaused(AVIMClient client) {
  }

  public void onConnectionResume(AVIMClient client) {
  }

  public void onClientOffline(AVIMClient client, int code) {
  }
}
