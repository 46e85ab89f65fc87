// Stand-in for the LeanCloud IM service (not an SDK class): the in-process store behind the
// cn.leancloud.im.v2 stand-in, shared by every AVIMClient in the process. It keeps the conversations
// (id, name, members, attributes, creation time, kind), each conversation's message history, and per
// member the unread count, the last read time and the last delivery time.
//
// Hooks for the app's start-up and for tests (none of them is LeanCloud API):
//   AVIMStandInServer.registerServiceConversation(id, name, attributes)
//       adds (or replaces the name/attributes of) a service ("system") conversation; it is what
//       AVIMClient.getServiceConversationQuery().findInBackground(...) returns. attributes such as
//       "avatarURL" are read back with AVIMConversation.get(key). id may be null (one is made up).
//   AVIMStandInServer.postMessage(conversationId, fromClientId, message)
//       stores a message as if fromClientId had sent it (the sender needs no client), and hands it to
//       the members' open clients as a send does. For a service conversation every client is a
//       member.
//   AVIMStandInServer.postMessage(conversationId, fromClientId, toClientId, message)
//       the same for one member only (as a service conversation's message to one subscriber): only
//       toClientId gets it, counts it unread and finds it in the history and as the last message.
//   AVIMStandInServer.helperConversationId()
//       the helper conversation: the oldest service conversation, which the app takes as its own.
//   AVIMStandInServer.reset()
//       forgets all conversations (except that the system conversation below is made anew), messages
//       and clients (AVIMClient objects held elsewhere are then
//       stale: get them again with getInstance) and the registered message and event handlers (not
//       the registered message types). Meant for the end of a test, since the app registers its
//       handlers when it starts.
// Callbacks and handler calls are posted to the main thread (Looper.getMainLooper()); under
// Robolectric they run when the main looper is idled.
package cn.leancloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AVIMStandInServer {

  static final Object LOCK = new Object();

  enum Kind { NORMAL, SERVICE, TEMPORARY, CHAT_ROOM }

  /** One stored message: what the history holds, turned into a fresh AVIMMessage per reader. */
  static final class StoredMessage {
    final String messageId;
    final String conversationId;
    final String from;
    final long timestamp;
    long updateAt;
    String content;
    /** The only member who sees this message, or null for every member. */
    String to;

    StoredMessage(String messageId, String conversationId, String from, long timestamp, String content) {
      this.messageId = messageId;
      this.conversationId = conversationId;
      this.from = from;
      this.timestamp = timestamp;
      this.content = content;
    }

    /** A new message object for the given reader, typed when its "_lctype" is registered. */
    AVIMMessage toMessage(String readerId) {
      AVIMMessage message = new AVIMMessage(conversationId, from);
      message.setMessageId(messageId);
      message.setTimestamp(timestamp);
      message.setUpdateAt(updateAt);
      message.setContent(content);
      message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
      message.setMessageIOType(from != null && from.equals(readerId)
          ? AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut
          : AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeIn);
      return AVIMMessageManager.parseTypedMessage(message);
    }

    boolean visibleTo(String readerId) {
      return to == null || to.equals(readerId);
    }

    int type() {
      Integer type = AVIMMessageManager.typeOf(content);
      return type == null ? 0 : type;
    }
  }

  static final class ConversationRecord {
    final String id;
    final Kind kind;
    final boolean unique;
    final long createdAt;
    final List<String> members = new ArrayList<>();
    final Map<String, Object> attributes = new HashMap<>();
    String name;
    String creator;
    final List<StoredMessage> history = new ArrayList<>();
    final Map<String, Integer> unread = new HashMap<>();
    final Map<String, Long> readAt = new HashMap<>();
    final Map<String, Long> deliveredAt = new HashMap<>();

    ConversationRecord(String id, Kind kind, boolean unique, long createdAt) {
      this.id = id;
      this.kind = kind;
      this.unique = unique;
      this.createdAt = createdAt;
    }

    boolean isTransient() {
      return kind == Kind.CHAT_ROOM;
    }

    /** Who receives messages: the members, or every known client for a service conversation. */
    List<String> recipients() {
      return kind == Kind.SERVICE ? new ArrayList<>(clients.keySet()) : new ArrayList<>(members);
    }

    /** The newest stored message that the reader sees, or null. */
    StoredMessage lastFor(String readerId) {
      for (int i = history.size() - 1; i >= 0; i--) {
        if (history.get(i).visibleTo(readerId)) {
          return history.get(i);
        }
      }
      return null;
    }

    StoredMessage find(String messageId) {
      for (StoredMessage stored : history) {
        if (stored.messageId.equals(messageId)) {
          return stored;
        }
      }
      return null;
    }

    /** The latest time one of the other members read / got messages, 0 when none did. */
    long latestOf(Map<String, Long> times, String exceptClientId) {
      long latest = 0;
      for (Map.Entry<String, Long> entry : times.entrySet()) {
        if (!entry.getKey().equals(exceptClientId) && entry.getValue() > latest) {
          latest = entry.getValue();
        }
      }
      return latest;
    }
  }

  static final Map<String, ConversationRecord> conversations = new LinkedHashMap<>();
  static final Map<String, AVIMClient> clients = new LinkedHashMap<>();
  private static long idCounter;
  private static long lastTimestamp;

  /**
   * The app's helper ("system") conversation, which the IM server holds from the start: the app finds
   * it through getServiceConversationQuery (MainActivity.initChatSys, ChatFragment) and lists it by
   * this name (ChatFragment sorts "什么风小助手" first).
   */
  public static final String SYSTEM_CONVERSATION_NAME = "什么风小助手";

  static {
    registerServiceConversation(null, SYSTEM_CONVERSATION_NAME, null);
  }

  private AVIMStandInServer() {
  }

  public static String registerServiceConversation(String conversationId, String name, Map<String, Object> attributes) {
    synchronized (LOCK) {
      ConversationRecord record = conversationId == null ? null : conversations.get(conversationId);
      if (record == null) {
        record = new ConversationRecord(conversationId == null ? newId() : conversationId,
            Kind.SERVICE, false, now());
        conversations.put(record.id, record);
      }
      record.name = name;
      if (attributes != null) {
        record.attributes.putAll(attributes);
      }
      return record.id;
    }
  }

  public static void postMessage(String conversationId, String fromClientId, AVIMMessage message) {
    postMessage(conversationId, fromClientId, null, message);
  }

  public static void postMessage(String conversationId, String fromClientId, String toClientId, AVIMMessage message) {
    synchronized (LOCK) {
      ConversationRecord record = conversations.get(conversationId);
      if (record == null) {
        throw new IllegalArgumentException("unknown conversation " + conversationId);
      }
      StoredMessage stored = store(record, fromClientId, toClientId, message, false);
      deliver(record, stored, false, message, null, false);
    }
  }

  public static String helperConversationId() {
    synchronized (LOCK) {
      for (ConversationRecord record : conversations.values()) {
        if (record.kind == Kind.SERVICE) {
          return record.id;
        }
      }
      return null;
    }
  }

  public static void reset() {
    synchronized (LOCK) {
      conversations.clear();
      clients.clear();
      registerServiceConversation(null, SYSTEM_CONVERSATION_NAME, null);
    }
    AVIMMessageManager.clearHandlers();
    AVIMClient.setClientEventHandler(null);
  }

  // ---- used by the stand-in classes ----

  static String newId() {
    synchronized (LOCK) {
      idCounter++;
      return String.format("%08x%016x", System.currentTimeMillis() / 1000, idCounter);
    }
  }

  /** The current time, strictly later than every time given out before, so histories keep order. */
  static long now() {
    synchronized (LOCK) {
      lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
      return lastTimestamp;
    }
  }

  static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  /**
   * Gives the message its server meta data (id, sender, conversation, time, status "sent") and, unless
   * it is transient, appends it to the history and raises the unread counts of the other members who
   * see it (only `to`, when it is not null).
   */
  static StoredMessage store(ConversationRecord record, String from, String to, AVIMMessage message, boolean isTransient) {
    message.setMessageId(newId());
    message.setConversationId(record.id);
    message.setFrom(from);
    message.setTimestamp(now());
    message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
    message.setMessageIOType(AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut);
    StoredMessage stored = new StoredMessage(message.getMessageId(), record.id, from,
        message.getTimestamp(), message.getContent());
    stored.to = to;
    if (!isTransient) {
      record.history.add(stored);
      for (String member : record.recipients()) {
        if (!member.equals(from) && stored.visibleTo(member)) {
          Integer count = record.unread.get(member);
          record.unread.put(member, count == null ? 1 : count + 1);
        }
      }
    }
    return stored;
  }

  /**
   * Hands a stored message to the other members' open clients (handlers, then the unread-count
   * event). With a receipt and at least one member reached, the sender's client hears of it.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static void deliver(final ConversationRecord record, final StoredMessage stored, final boolean isTransient,
                      final AVIMMessage sent, final AVIMClient sender, final boolean receipt) {
    boolean reached = false;
    for (String member : record.recipients()) {
      if (member.equals(stored.from) || !stored.visibleTo(member)) {
        continue;
      }
      final AVIMClient client = clients.get(member);
      if (client == null || !client.isOpen()) {
        continue;
      }
      reached = true;
      record.deliveredAt.put(member, stored.timestamp);
      final AVIMConversation conversation = client.conversationView(record.id);
      final AVIMMessage message = stored.toMessage(member);
      final List<MessageHandler<?>> handlers = AVIMMessageManager.handlersFor(message);
      post(new Runnable() {
        @Override
        public void run() {
          for (MessageHandler handler : handlers) {
            handler.onMessage(message, conversation, client);
          }
          AVIMConversationEventHandler eventHandler = AVIMMessageManager.getConversationEventHandler();
          if (eventHandler != null && !isTransient) {
            eventHandler.onUnreadMessagesCountUpdated(client, conversation);
          }
        }
      });
    }
    if (receipt && reached && sender != null) {
      final AVIMConversation conversation = sender.conversationView(record.id);
      final List<MessageHandler<?>> handlers = AVIMMessageManager.handlersFor(sent);
      post(new Runnable() {
        @Override
        public void run() {
          for (MessageHandler handler : handlers) {
            handler.onMessageReceipt(sent, conversation, sender);
          }
          AVIMConversationEventHandler eventHandler = AVIMMessageManager.getConversationEventHandler();
          if (eventHandler != null) {
            eventHandler.onLastDeliveredAtUpdated(sender, conversation);
          }
        }
      });
    }
  }

  /** Calls the conversation event handler for every other member whose client is open. */
  static void notifyOthers(ConversationRecord record, String exceptClientId, final ConversationEvent event) {
    for (String member : record.recipients()) {
      if (member.equals(exceptClientId)) {
        continue;
      }
      final AVIMClient client = clients.get(member);
      if (client == null || !client.isOpen()) {
        continue;
      }
      final AVIMConversation conversation = client.conversationView(record.id);
      final String reader = member;
      post(new Runnable() {
        @Override
        public void run() {
          AVIMConversationEventHandler eventHandler = AVIMMessageManager.getConversationEventHandler();
          if (eventHandler != null) {
            event.fire(eventHandler, client, conversation, reader);
          }
        }
      });
    }
  }

  interface ConversationEvent {
    void fire(AVIMConversationEventHandler handler, AVIMClient client, AVIMConversation conversation, String clientId);
  }
}
