/*
 * Callback that takes a boxed Boolean flag, which callers may pass as null.
 */
package cn.leancloud.chatkit.utils;

public interface OnReplyPropsListener {

    void selectReply(Boolean firstCreat);
}
