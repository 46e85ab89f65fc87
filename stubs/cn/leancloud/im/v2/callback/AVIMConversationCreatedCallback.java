// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback. Result of createConversation; called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {

  public abstract void done(AVIMConversation conversation, AVIMException e);
}
