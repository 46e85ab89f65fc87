/*
 * Declares an empty public class with no declared members.
 */
package cn.leancloud.chatkit.okhttp.entity;

public class Test {
}
