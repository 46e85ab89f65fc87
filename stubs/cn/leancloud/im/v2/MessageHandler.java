// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.MessageHandler, what
// AVIMMessageManager.registerMessageHandler / registerDefaultMessageHandler accept. The stand-in
// calls onMessage on the main thread when a message reaches an open client, and onMessageReceipt on
// the sender's side when a message sent with a receipt reached another member.
package cn.leancloud.im.v2;

public interface MessageHandler<T extends AVIMMessage> {

  void onMessage(T message, AVIMConversation conversation, AVIMClient client);

  void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client);
}
