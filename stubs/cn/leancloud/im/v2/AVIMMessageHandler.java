// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMMessageHandler, a message handler for
// any AVIMMessage; override what you need (see MessageHandler).
package cn.leancloud.im.v2;

public class AVIMMessageHandler implements MessageHandler<AVIMMessage> {

  @Override
  public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
  }

  @Override
  public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
  }
}
