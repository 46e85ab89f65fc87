// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMMessageManager, the process-wide
// registry of typed message classes (by their @AVIMMessageType type), of message handlers and of the
// conversation event handler. parseTypedMessage turns a plain message whose content carries
// "_lctype": n into a fresh instance of the class registered for n, with its fields filled.
// Handlers: a message goes to the handlers registered for its class or, failing that, for the
// nearest superclass that has some; with none, to the default handler.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.messages.AVIMImageMessage;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMMessageManager {

  private static final Map<Integer, Class<? extends AVIMTypedMessage>> messageTypes = new HashMap<>();
  private static final Map<Class<?>, List<MessageHandler<?>>> messageHandlers = new HashMap<>();
  private static MessageHandler<?> defaultMessageHandler;
  private static AVIMConversationEventHandler conversationEventHandler;

  static {
    registerAVIMMessageType(AVIMImageMessage.class);
    registerAVIMMessageType(AVIMRecalledMessage.class);
  }

  public static void registerAVIMMessageType(Class<? extends AVIMTypedMessage> messageClass) {
    AVIMMessageType annotation = messageClass.getAnnotation(AVIMMessageType.class);
    if (annotation == null) {
      throw new IllegalArgumentException(messageClass.getName() + " has no @AVIMMessageType");
    }
    synchronized (messageTypes) {
      messageTypes.put(annotation.type(), messageClass);
    }
  }

  public static void registerDefaultMessageHandler(MessageHandler<?> handler) {
    synchronized (messageHandlers) {
      defaultMessageHandler = handler;
    }
  }

  public static void registerMessageHandler(Class<? extends AVIMMessage> messageClass, MessageHandler<?> handler) {
    synchronized (messageHandlers) {
      List<MessageHandler<?>> handlers = messageHandlers.get(messageClass);
      if (handlers == null) {
        handlers = new ArrayList<>();
        messageHandlers.put(messageClass, handlers);
      }
      if (!handlers.contains(handler)) {
        handlers.add(handler);
      }
    }
  }

  public static void unregisterMessageHandler(Class<? extends AVIMMessage> messageClass, MessageHandler<?> handler) {
    synchronized (messageHandlers) {
      List<MessageHandler<?>> handlers = messageHandlers.get(messageClass);
      if (handlers != null) {
        handlers.remove(handler);
      }
    }
  }

  public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
    conversationEventHandler = handler;
  }

  public static AVIMConversationEventHandler getConversationEventHandler() {
    return conversationEventHandler;
  }

  /** Forgets the message handlers and the conversation event handler (AVIMStandInServer.reset). */
  static void clearHandlers() {
    synchronized (messageHandlers) {
      messageHandlers.clear();
      defaultMessageHandler = null;
    }
    conversationEventHandler = null;
  }

  /**
   * Returns the message itself when it is already typed or its content names no registered type;
   * otherwise a new instance of the registered class with the same meta data and content.
   */
  public static AVIMMessage parseTypedMessage(AVIMMessage message) {
    if (message == null || message instanceof AVIMTypedMessage) {
      return message;
    }
    Integer type = typeOf(message.getContent());
    Class<? extends AVIMTypedMessage> messageClass;
    synchronized (messageTypes) {
      messageClass = type == null ? null : messageTypes.get(type);
    }
    if (messageClass == null) {
      return message;
    }
    try {
      AVIMTypedMessage typed = messageClass.getDeclaredConstructor().newInstance();
      typed.copyMeta(message);
      typed.setContent(message.getContent());
      return typed;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + messageClass.getName(), e);
    }
  }

  /** The "_lctype" of a JSON content, or null when the content is no JSON object or has none. */
  static Integer typeOf(String content) {
    if (content == null) {
      return null;
    }
    try {
      JsonElement json = JsonParser.parseString(content);
      if (!json.isJsonObject()) {
        return null;
      }
      JsonElement type = ((JsonObject) json).get(AVIMTypedMessage.TYPE_KEY);
      return type == null || !type.isJsonPrimitive() ? null : type.getAsInt();
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Handlers for this message: those of its class or nearest registered superclass, else the default. */
  static List<MessageHandler<?>> handlersFor(AVIMMessage message) {
    synchronized (messageHandlers) {
      for (Class<?> c = message.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
        List<MessageHandler<?>> handlers = messageHandlers.get(c);
        if (handlers != null && !handlers.isEmpty()) {
          return new ArrayList<>(handlers);
        }
      }
      List<MessageHandler<?>> result = new ArrayList<>();
      if (defaultMessageHandler != null) {
        result.add(defaultMessageHandler);
      }
      return result;
    }
  }
}
