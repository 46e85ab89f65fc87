// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.callback.AVIMConversationCallback. Result of a conversation action (send, fetch); e is null on success; called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

  public abstract void done(AVIMException e);
}
