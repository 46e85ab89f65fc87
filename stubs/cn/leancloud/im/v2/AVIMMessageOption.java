// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMMessageOption, per-send options. A
// receipt asks that the sender learn when the message reached the other members (lastDeliveredAt);
// a transient message is handed to the members who are online and not kept in the history.
package cn.leancloud.im.v2;

public class AVIMMessageOption {

  private boolean receipt;
  private boolean isTransient;

  public AVIMMessageOption() {
  }

  public boolean isReceipt() {
    return receipt;
  }

  public void setReceipt(boolean receipt) {
    this.receipt = receipt;
  }

  public boolean isTransient() {
    return isTransient;
  }

  public void setTransient(boolean isTransient) {
    this.isTransient = isTransient;
  }
}
