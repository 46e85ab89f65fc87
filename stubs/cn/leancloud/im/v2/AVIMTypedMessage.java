// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.AVIMTypedMessage, base of messages whose
// class carries @AVIMMessageType(type = n). Its content is built from the fields marked
// @AVIMMessageField (in this class and its superclasses) plus "_lctype": n, written with Gson;
// setContent fills those fields back from such a JSON text.
package cn.leancloud.im.v2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class AVIMTypedMessage extends AVIMMessage {

  static final String TYPE_KEY = "_lctype";
  private static final Gson GSON = new Gson();

  public AVIMTypedMessage() {
  }

  /** The type from the class's @AVIMMessageType annotation, 0 when there is none. */
  public int getMessageType() {
    AVIMMessageType annotation = getClass().getAnnotation(AVIMMessageType.class);
    return annotation == null ? 0 : annotation.type();
  }

  @Override
  public String getContent() {
    JsonObject json = new JsonObject();
    json.addProperty(TYPE_KEY, getMessageType());
    for (Field field : messageFields(getClass())) {
      try {
        Object value = field.get(this);
        if (value != null) {
          json.add(fieldName(field), GSON.toJsonTree(value, field.getGenericType()));
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return json.toString();
  }

  @Override
  public void setContent(String content) {
    this.content = content;
    if (content == null || content.isEmpty()) {
      return;
    }
    JsonObject json = JsonParser.parseString(content).getAsJsonObject();
    for (Field field : messageFields(getClass())) {
      JsonElement element = json.get(fieldName(field));
      if (element == null || element.isJsonNull()) {
        continue;
      }
      try {
        if (field.getType() == String.class && !element.isJsonPrimitive()) {
          // An object or array arriving for a text field is kept as its JSON text.
          field.set(this, element.toString());
        } else {
          field.set(this, GSON.fromJson(element, field.getGenericType()));
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static String fieldName(Field field) {
    String name = field.getAnnotation(AVIMMessageField.class).name();
    return name.isEmpty() ? field.getName() : name;
  }

  private static List<Field> messageFields(Class<?> cls) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = cls; c != null && c != AVIMMessage.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.isAnnotationPresent(AVIMMessageField.class) && !Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }
}
