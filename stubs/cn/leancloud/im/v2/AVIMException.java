// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMException, the error handed to IM
// callbacks (code and message, as AVException).
package cn.leancloud.im.v2;

import cn.leancloud.AVException;

public class AVIMException extends AVException {

  /** The client is not open (or was closed) when an IM call needs it. */
  public static final int CLIENT_NOT_OPEN = 4110;
  /** The conversation id is not known to the stand-in's store. */
  public static final int CONVERSATION_NOT_FOUND = 4401;
  /** The message is not in the conversation's history. */
  public static final int MESSAGE_NOT_FOUND = 4402;

  public AVIMException(int code, String message) {
    super(code, message);
  }

  public AVIMException(Throwable cause) {
    super(cause);
  }
}
