// Stand-in for the LeanCloud IM SDK: the @AVIMMessageField annotation. Fields of a typed message
// marked with it are written into the message content (JSON) under the given name and read back from
// it on the receiving side.
package cn.leancloud.im.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AVIMMessageField {
  String name() default "";
}
