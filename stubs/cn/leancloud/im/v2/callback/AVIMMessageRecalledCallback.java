// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.callback.AVIMMessageRecalledCallback. Result of recallMessage; called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.AVException;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

public abstract class AVIMMessageRecalledCallback {

  public abstract void done(AVIMRecalledMessage recalledMessage, AVException e);
}
