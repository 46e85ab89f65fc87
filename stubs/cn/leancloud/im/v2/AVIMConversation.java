// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMConversation, one client's view of a
// conversation kept by the in-process stand-in (AVIMStandInServer). Attributes (name, members,
// creation time, get(key)) and the history are shared by all clients; the unread count and the
// read/delivery times are this client's. sendMessage stores the message and hands it to the other
// members' open clients; queryMessages / queryMessagesByType return the stored history oldest first
// (the latest `limit` messages), each as a fresh message object of its registered type;
// recallMessage / updateMessage change the stored message. Callbacks run on the main thread.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessageRecalledCallback;
import cn.leancloud.im.v2.callback.AVIMMessageUpdatedCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AVIMConversation {

  final AVIMClient client;
  final String conversationId;
  /** Handed out as is, so a caller that changes it changes only this client's copy. */
  private Date createdAt;

  AVIMConversation(AVIMClient client, String conversationId) {
    this.client = client;
    this.conversationId = conversationId;
  }

  private AVIMStandInServer.ConversationRecord record() {
    return AVIMStandInServer.conversations.get(conversationId);
  }

  public String getConversationId() {
    return conversationId;
  }

  public String getName() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      return record == null ? null : record.name;
    }
  }

  /** "name" gives the name; any other key an attribute given at creation or registration. */
  public Object get(String key) {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      if (record == null) {
        return null;
      }
      if ("name".equals(key)) {
        return record.name;
      }
      return record.attributes.get(key);
    }
  }

  public List<String> getMembers() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      return record == null ? new ArrayList<String>() : new ArrayList<>(record.members);
    }
  }

  /** Null until the conversation exists in the store. */
  public Date getCreatedAt() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      if (createdAt == null && record != null) {
        createdAt = new Date(record.createdAt);
      }
      return createdAt;
    }
  }

  public boolean isTransient() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      return record != null && record.isTransient();
    }
  }

  /** The newest stored message, as a fresh object, or null. */
  public AVIMMessage getLastMessage() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      AVIMStandInServer.StoredMessage last = record == null ? null : record.lastFor(client.getClientId());
      return last == null ? null : last.toMessage(client.getClientId());
    }
  }

  public Date getLastMessageAt() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      AVIMStandInServer.StoredMessage last = record == null ? null : record.lastFor(client.getClientId());
      return last == null ? null : new Date(last.timestamp);
    }
  }

  public int getUnreadMessagesCount() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      Integer count = record == null ? null : record.unread.get(client.getClientId());
      return count == null ? 0 : count;
    }
  }

  /** When another member last read this conversation (ms), 0 if never. */
  public long getLastReadAt() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      return record == null ? 0 : record.latestOf(record.readAt, client.getClientId());
    }
  }

  /** When a message last reached another member (ms), 0 if never. */
  public long getLastDeliveredAt() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      return record == null ? 0 : record.latestOf(record.deliveredAt, client.getClientId());
    }
  }

  /** Marks everything read for this client; the other members' open clients get onLastReadAtUpdated. */
  public void read() {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      if (record == null) {
        return;
      }
      record.unread.put(client.getClientId(), 0);
      record.readAt.put(client.getClientId(), AVIMStandInServer.now());
      AVIMStandInServer.notifyOthers(record, client.getClientId(), new AVIMStandInServer.ConversationEvent() {
        @Override
        public void fire(AVIMConversationEventHandler handler, AVIMClient other,
                         AVIMConversation conversation, String memberId) {
          handler.onLastReadAtUpdated(other, conversation);
        }
      });
    }
  }

  /** Succeeds once the conversation exists in the store (its data is always read from there). */
  public void fetchInfoInBackground(final AVIMConversationCallback callback) {
    final AVIMException error;
    synchronized (AVIMStandInServer.LOCK) {
      AVIMException notOpen = client.notOpenError();
      error = notOpen != null ? notOpen : record() == null ? notFound() : null;
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(error);
      }
    });
  }

  public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
    sendMessage(message, null, callback);
  }

  /**
   * Stores the message (unless transient) with a new id, this client as sender and the current time,
   * status "sent"; on failure its status becomes "failed" and the callback gets the error. As the SDK
   * does, the message carries this conversation and sender from the start, so a failed one can be
   * told apart and sent again.
   */
  public void sendMessage(AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
    AVIMException error;
    message.setConversationId(conversationId);
    message.setFrom(client.getClientId());
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      error = client.notOpenError();
      if (error == null && record == null) {
        error = notFound();
      }
      if (error == null) {
        boolean isTransient = record.isTransient() || (option != null && option.isTransient());
        AVIMStandInServer.StoredMessage stored = AVIMStandInServer.store(record, client.getClientId(), null, message, isTransient);
        AVIMStandInServer.deliver(record, stored, isTransient, message, client, option != null && option.isReceipt());
      } else {
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
      }
    }
    final AVIMException result = error;
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.done(result);
        }
      }
    });
  }

  /** The latest `limit` stored messages, oldest first. */
  public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
    query(null, 0, limit, null, callback);
  }

  /** The `limit` stored messages before the given one (by its id and timestamp), oldest first. */
  public void queryMessages(String messageId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
    query(messageId, timestamp, limit, null, callback);
  }

  /** The latest `limit` stored messages whose "_lctype" is msgType (0 for untyped ones), oldest first. */
  public void queryMessagesByType(int msgType, int limit, AVIMMessagesQueryCallback callback) {
    query(null, 0, limit, msgType, callback);
  }

  private void query(String beforeId, long beforeTimestamp, int limit, Integer msgType,
                     final AVIMMessagesQueryCallback callback) {
    final AVIMException error;
    final List<AVIMMessage> result = new ArrayList<>();
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      AVIMException notOpen = client.notOpenError();
      error = notOpen != null ? notOpen : record == null ? notFound() : null;
      if (error == null) {
        List<AVIMStandInServer.StoredMessage> history = record.history;
        for (int i = history.size() - 1; i >= 0 && result.size() < limit; i--) {
          AVIMStandInServer.StoredMessage stored = history.get(i);
          // The history is in time order, and no two messages share a time.
          if (beforeId != null && stored.timestamp >= beforeTimestamp) {
            continue;
          }
          if ((msgType != null && stored.type() != msgType) || !stored.visibleTo(client.getClientId())) {
            continue;
          }
          result.add(0, stored.toMessage(client.getClientId()));
        }
      }
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(error == null ? result : null, error);
      }
    });
  }

  /**
   * Replaces the stored message by a recalled one; the callback gets the recalled message (same id,
   * sender and time) and the other members' open clients get onMessageRecalled.
   */
  public void recallMessage(AVIMMessage message, final AVIMMessageRecalledCallback callback) {
    final AVIMException error;
    AVIMRecalledMessage recalled = null;
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      AVIMStandInServer.StoredMessage stored = record == null ? null : record.find(message.getMessageId());
      AVIMException notOpen = client.notOpenError();
      error = notOpen != null ? notOpen : stored == null ? messageNotFound(message) : null;
      if (error == null) {
        stored.content = new AVIMRecalledMessage().getContent();
        stored.updateAt = AVIMStandInServer.now();
        recalled = (AVIMRecalledMessage) stored.toMessage(client.getClientId());
        final AVIMStandInServer.StoredMessage changed = stored;
        AVIMStandInServer.notifyOthers(record, client.getClientId(), new AVIMStandInServer.ConversationEvent() {
          @Override
          public void fire(AVIMConversationEventHandler handler, AVIMClient other,
                           AVIMConversation conversation, String memberId) {
            handler.onMessageRecalled(other, conversation, changed.toMessage(memberId));
          }
        });
      }
    }
    final AVIMRecalledMessage result = recalled;
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(result, error);
      }
    });
  }

  /**
   * Replaces the stored content of oldMessage by newMessage's. newMessage takes over the old id,
   * sender, time and conversation (update time now) and is handed to the callback; the other members'
   * open clients get onMessageUpdated.
   */
  public void updateMessage(AVIMMessage oldMessage, final AVIMMessage newMessage, final AVIMMessageUpdatedCallback callback) {
    final AVIMException error;
    synchronized (AVIMStandInServer.LOCK) {
      AVIMStandInServer.ConversationRecord record = record();
      AVIMStandInServer.StoredMessage stored = record == null ? null : record.find(oldMessage.getMessageId());
      AVIMException notOpen = client.notOpenError();
      error = notOpen != null ? notOpen : stored == null ? messageNotFound(oldMessage) : null;
      if (error == null) {
        stored.content = newMessage.getContent();
        stored.updateAt = AVIMStandInServer.now();
        newMessage.setMessageId(stored.messageId);
        newMessage.setConversationId(stored.conversationId);
        newMessage.setFrom(stored.from);
        newMessage.setTimestamp(stored.timestamp);
        newMessage.setUpdateAt(stored.updateAt);
        newMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
        newMessage.setMessageIOType(oldMessage.getMessageIOType());
        final AVIMStandInServer.StoredMessage changed = stored;
        AVIMStandInServer.notifyOthers(record, client.getClientId(), new AVIMStandInServer.ConversationEvent() {
          @Override
          public void fire(AVIMConversationEventHandler handler, AVIMClient other,
                           AVIMConversation conversation, String memberId) {
            handler.onMessageUpdated(other, conversation, changed.toMessage(memberId));
          }
        });
      }
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(error == null ? newMessage : null, error);
      }
    });
  }

  private AVIMException notFound() {
    return new AVIMException(AVIMException.CONVERSATION_NOT_FOUND, "conversation " + conversationId + " not found");
  }

  private AVIMException messageNotFound(AVIMMessage message) {
    return new AVIMException(AVIMException.MESSAGE_NOT_FOUND, "message " + message.getMessageId() + " not found");
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + conversationId + ", client=" + client.getClientId() + "}";
  }
}
