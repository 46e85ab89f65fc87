// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMMessage, one chat message. It holds the
// content (a JSON text for typed messages) and the meta data the in-process stand-in fills when the
// message is sent or handed to a client: id, conversation, sender, timestamps, status and direction.
package cn.leancloud.im.v2;

public class AVIMMessage {

  public enum AVIMMessageStatus {
    AVIMMessageStatusNone,
    AVIMMessageStatusSending,
    AVIMMessageStatusSent,
    AVIMMessageStatusFailed
  }

  public enum AVIMMessageIOType {
    AVIMMessageIOTypeIn,
    AVIMMessageIOTypeOut
  }

  protected String content;
  protected String conversationId;
  protected String from;
  protected String messageId;
  protected long timestamp;
  protected long updateAt;
  protected AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;
  protected AVIMMessageIOType ioType = AVIMMessageIOType.AVIMMessageIOTypeOut;

  public AVIMMessage() {
  }

  public AVIMMessage(String conversationId, String from) {
    this.conversationId = conversationId;
    this.from = from;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getConversationId() {
    return conversationId;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(long updateAt) {
    this.updateAt = updateAt;
  }

  public AVIMMessageStatus getMessageStatus() {
    return status;
  }

  public void setMessageStatus(AVIMMessageStatus status) {
    this.status = status;
  }

  public AVIMMessageIOType getMessageIOType() {
    return ioType;
  }

  public void setMessageIOType(AVIMMessageIOType ioType) {
    this.ioType = ioType;
  }

  /** Copies the meta data (not the content) from another message. */
  void copyMeta(AVIMMessage other) {
    conversationId = other.conversationId;
    from = other.from;
    messageId = other.messageId;
    timestamp = other.timestamp;
    updateAt = other.updateAt;
    status = other.status;
    ioType = other.ioType;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{id=" + messageId + ", conversation=" + conversationId
        + ", from=" + from + ", timestamp=" + timestamp + ", content=" + getContent() + "}";
  }
}
