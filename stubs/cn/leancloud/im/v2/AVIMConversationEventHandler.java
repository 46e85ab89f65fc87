// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMConversationEventHandler, set with
// AVIMMessageManager.setConversationEventHandler. The in-process stand-in calls, on the main thread:
// onUnreadMessagesCountUpdated when a message raised a member's unread count (and, on open, for each
// conversation with unread messages); onLastDeliveredAtUpdated on the sender when a receipt message
// reached another member; onLastReadAtUpdated on the other members after read(); onMessageRecalled /
// onMessageUpdated on the other members; onInvited on the members of a newly created conversation.
// Members never change after creation here, so onKicked, onMemberJoined and onMemberLeft are not
// called; they exist for handlers that override them.
package cn.leancloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {

  public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
  }

  public void onLastDeliveredAtUpdated(AVIMClient client, AVIMConversation conversation) {
  }

  public void onLastReadAtUpdated(AVIMClient client, AVIMConversation conversation) {
  }

  public void onMessageRecalled(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
  }

  public void onMessageUpdated(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
  }

  public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
  }

  public void onKicked(AVIMClient client, AVIMConversation conversation, String operator) {
  }

  public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
  }

  public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
  }
}
