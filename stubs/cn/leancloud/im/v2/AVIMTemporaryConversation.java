// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMTemporaryConversation, a conversation
// with a time to live. The stand-in creates none through the calls the app makes; one that exists
// has no time limit here, so it is never expired.
package cn.leancloud.im.v2;

public class AVIMTemporaryConversation extends AVIMConversation {

  AVIMTemporaryConversation(AVIMClient client, String conversationId) {
    super(client, conversationId);
  }

  public boolean isExpired() {
    return false;
  }
}
