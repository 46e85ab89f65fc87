// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMServiceConversation, a service
// ("system") conversation, registered with AVIMStandInServer.registerServiceConversation and found
// by AVIMClient.getServiceConversationQuery(); every client receives its messages.
package cn.leancloud.im.v2;

public class AVIMServiceConversation extends AVIMConversation {

  AVIMServiceConversation(AVIMClient client, String conversationId) {
    super(client, conversationId);
  }
}
