/*
 * Callback that reports a selected icon by its position index.
 */
package cn.leancloud.chatkit.adapter;

public interface  EmojiIconListener {
    void selectIcon(int postion);
}
