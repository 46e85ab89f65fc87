// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMClient, one IM user (client id) of the
// in-process stand-in (see AVIMStandInServer). getInstance gives one client per id; open/close switch
// whether messages reach it. Creating and looking up conversations works on the shared store; each
// client sees a conversation through its own AVIMConversation object (its unread count, read and
// delivery times). Callbacks run on the main thread.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AVIMClient {

  private static AVIMClientEventHandler clientEventHandler;

  private final String clientId;
  private boolean open;
  private final Map<String, AVIMConversation> conversationViews = new HashMap<>();

  private AVIMClient(String clientId) {
    this.clientId = clientId;
  }

  public static AVIMClient getInstance(String clientId) {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMClient client = AVIMStandInServer.clients.get(clientId);
      if (client == null) {
        client = new AVIMClient(clientId);
        AVIMStandInServer.clients.put(clientId, client);
      }
      return client;
    }
  }

  public static void setClientEventHandler(AVIMClientEventHandler handler) {
    clientEventHandler = handler;
  }

  public static AVIMClientEventHandler getClientEventHandler() {
    return clientEventHandler;
  }

  public String getClientId() {
    return clientId;
  }

  /**
   * Opens the client; afterwards messages sent to its conversations reach it. Each conversation
   * that holds unread messages for it is then announced through onUnreadMessagesCountUpdated.
   */
  public void open(final AVIMClientCallback callback) {
    final List<AVIMConversation> withUnread = new ArrayList<>();
    synchronized (AVIMStandInServer.LOCK) {
      open = true;
      for (AVIMStandInServer.ConversationRecord record : AVIMStandInServer.conversations.values()) {
        Integer count = record.unread.get(clientId);
        if (count != null && count > 0) {
          withUnread.add(conversationView(record.id));
        }
      }
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.done(AVIMClient.this, null);
        }
        AVIMConversationEventHandler eventHandler = AVIMMessageManager.getConversationEventHandler();
        if (eventHandler != null) {
          for (AVIMConversation conversation : withUnread) {
            eventHandler.onUnreadMessagesCountUpdated(AVIMClient.this, conversation);
          }
        }
      }
    });
  }

  /** Closes the client: messages are kept for it (and counted as unread) but no longer handed to it. */
  public void close(final AVIMClientCallback callback) {
    synchronized (AVIMStandInServer.LOCK) {
      open = false;
    }
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.done(AVIMClient.this, null);
        }
      }
    });
  }

  boolean isOpen() {
    synchronized (AVIMStandInServer.LOCK) {
      return open;
    }
  }

  /**
   * Same as the six-argument form with isTransient false and isUnique true: the callers expect one
   * conversation per set of members, so the stand-in gives the existing one back.
   */
  public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                 AVIMConversationCreatedCallback callback) {
    createConversation(members, name, attributes, false, true, callback);
  }

  /**
   * Creates a conversation of the given members plus this client. With isUnique, an existing unique
   * conversation of exactly the same members is returned instead (its name and attributes kept).
   * A transient conversation is a chat room.
   */
  public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                 boolean isTransient, boolean isUnique,
                                 final AVIMConversationCreatedCallback callback) {
    final AVIMException error;
    AVIMConversation result = null;
    synchronized (AVIMStandInServer.LOCK) {
      error = notOpenError();
      if (error == null) {
        List<String> allMembers = new ArrayList<>();
        if (members != null) {
          for (String member : members) {
            if (!allMembers.contains(member)) {
              allMembers.add(member);
            }
          }
        }
        if (!allMembers.contains(clientId)) {
          allMembers.add(clientId);
        }
        AVIMStandInServer.ConversationRecord record = null;
        if (isUnique && !isTransient) {
          for (AVIMStandInServer.ConversationRecord existing : AVIMStandInServer.conversations.values()) {
            if (existing.unique && existing.kind == AVIMStandInServer.Kind.NORMAL
                && new HashSet<>(existing.members).equals(new HashSet<>(allMembers))) {
              record = existing;
              break;
            }
          }
        }
        if (record == null) {
          record = new AVIMStandInServer.ConversationRecord(AVIMStandInServer.newId(),
              isTransient ? AVIMStandInServer.Kind.CHAT_ROOM : AVIMStandInServer.Kind.NORMAL,
              isUnique && !isTransient, AVIMStandInServer.now());
          record.name = name;
          record.creator = clientId;
          record.members.addAll(allMembers);
          if (attributes != null) {
            record.attributes.putAll(attributes);
          }
          AVIMStandInServer.conversations.put(record.id, record);
          final String creator = clientId;
          AVIMStandInServer.notifyOthers(record, clientId, new AVIMStandInServer.ConversationEvent() {
            @Override
            public void fire(AVIMConversationEventHandler handler, AVIMClient client,
                             AVIMConversation conversation, String memberId) {
              handler.onInvited(client, conversation, creator);
            }
          });
        }
        result = conversationView(record.id);
      }
    }
    final AVIMConversation conversation = result;
    AVIMStandInServer.post(new Runnable() {
      @Override
      public void run() {
        callback.done(conversation, error);
      }
    });
  }

  /**
   * This client's object for the conversation id, made on first use. An id the store does not know
   * gives a conversation with no members and no creation time until it exists and is fetched.
   */
  public AVIMConversation getConversation(String conversationId) {
    return conversationView(conversationId);
  }

  /** A query over the service ("system") conversations registered with AVIMStandInServer. */
  public AVIMConversationsQuery getServiceConversationQuery() {
    return new AVIMConversationsQuery(this);
  }

  AVIMConversation conversationView(String conversationId) {
    synchronized (AVIMStandInServer.LOCK) {
      AVIMConversation conversation = conversationViews.get(conversationId);
      if (conversation == null) {
        AVIMStandInServer.ConversationRecord record = AVIMStandInServer.conversations.get(conversationId);
        AVIMStandInServer.Kind kind = record == null ? AVIMStandInServer.Kind.NORMAL : record.kind;
        switch (kind) {
          case SERVICE:
            conversation = new AVIMServiceConversation(this, conversationId);
            break;
          case TEMPORARY:
            conversation = new AVIMTemporaryConversation(this, conversationId);
            break;
          case CHAT_ROOM:
            conversation = new AVIMChatRoom(this, conversationId);
            break;
          default:
            conversation = new AVIMConversation(this, conversationId);
            break;
        }
        conversationViews.put(conversationId, conversation);
      }
      return conversation;
    }
  }

  /** The error for calls made while the client is not open, or null when it is open. */
  AVIMException notOpenError() {
    return isOpen() ? null : new AVIMException(AVIMException.CLIENT_NOT_OPEN, "client " + clientId + " is not open");
  }

  @Override
  public String toString() {
    return "AVIMClient{" + clientId + (isOpen() ? ", open}" : ", closed}");
  }
}
