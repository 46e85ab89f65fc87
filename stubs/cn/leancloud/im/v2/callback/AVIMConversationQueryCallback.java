// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.callback.AVIMConversationQueryCallback. Result of a conversation query; called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;

import java.util.List;

public abstract class AVIMConversationQueryCallback {

  public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
