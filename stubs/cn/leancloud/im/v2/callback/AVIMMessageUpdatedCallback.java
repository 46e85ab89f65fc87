// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.callback.AVIMMessageUpdatedCallback. Result of updateMessage; called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.AVException;
import cn.leancloud.im.v2.AVIMMessage;

public abstract class AVIMMessageUpdatedCallback {

  public abstract void done(AVIMMessage message, AVException e);
}
