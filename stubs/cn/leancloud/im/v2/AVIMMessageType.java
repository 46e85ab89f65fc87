// Stand-in for the LeanCloud IM SDK: the @AVIMMessageType annotation. A typed message class names
// its integer type here; it is written into the content as "_lctype" and chooses the class again
// when a message is parsed (see AVIMMessageManager.parseTypedMessage).
package cn.leancloud.im.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface AVIMMessageType {
  int type();
}
