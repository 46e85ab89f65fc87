// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMChatRoom, a transient conversation
// (createConversation with isTransient true): messages reach the open members but are not stored
// and raise no unread count.
package cn.leancloud.im.v2;

public class AVIMChatRoom extends AVIMConversation {

  AVIMChatRoom(AVIMClient client, String conversationId) {
    super(client, conversationId);
  }
}
