// Stand-in for the LeanCloud SDK: cn.leancloud.AVException, the error type handed to callbacks,
// carrying a numeric code and a message.
package cn.leancloud;

public class AVException extends Exception {

  /** Code for failures that have no more specific code. */
  public static final int OTHER_CAUSE = -1;

  private final int code;

  public AVException(int code, String message) {
    super(message);
    this.code = code;
  }

  public AVException(String message, Throwable cause) {
    super(message, cause);
    this.code = OTHER_CAUSE;
  }

  public AVException(Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
    this.code = OTHER_CAUSE;
  }

  public int getCode() {
    return code;
  }
}
