// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.messages.AVIMRecalledMessage (type -127),
// what a message becomes in the history and on every client once it has been recalled.
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

@AVIMMessageType(type = AVIMRecalledMessage.RECALLED_MESSAGE_TYPE)
public class AVIMRecalledMessage extends AVIMTypedMessage {

  public static final int RECALLED_MESSAGE_TYPE = -127;

  public AVIMRecalledMessage() {
  }
}
