// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMTypedMessageHandler, a message handler
// for typed messages of T (register it for T's class, or for AVIMTypedMessage.class to get every
// typed message); override what you need (see MessageHandler).
package cn.leancloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> implements MessageHandler<T> {

  @Override
  public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
  }

  @Override
  public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
  }
}
