// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMConversationsQuery, here the query
// AVIMClient.getServiceConversationQuery() makes: it finds the service conversations registered with
// AVIMStandInServer, oldest first. The cache policy is kept but changes nothing.
package cn.leancloud.im.v2;

import cn.leancloud.AVQuery;
import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversationsQuery {

  private final AVIMClient client;
  private AVQuery.CachePolicy policy = AVQuery.CachePolicy.CACHE_ELSE_NETWORK;

  AVIMConversationsQuery(AVIMClient client) {
    this.client = client;
  }

  public void setQueryPolicy(AVQuery.CachePolicy policy) {
    this.policy = policy;
  }

  public void findInBackground(final AVIMConversationQueryCallback callback) {
    final AVIMException error;
    final List<AVIMConversation> result = new ArrayList<>();
    synchronized (AVIMStandInServer.LOCK) {
      error = client.notOpenError();
      if (error == null) {
        for (AVIMStandInServer.ConversationRecord record : AVIMStandInServer.conversations.values()) {
          if (record.kind == AVIMStandInServer.Kind.SERVICE) {
            result.add(client.conversationView(record.id));
          }
        }
      }
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(error == null ? result : null, error);
      }
    });
  }
}
