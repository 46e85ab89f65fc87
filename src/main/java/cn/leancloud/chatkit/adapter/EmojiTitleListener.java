/*
 * Callback that receives the position of a tapped entry in EmojiListAdapter.
 */
package cn.leancloud.chatkit.adapter;

public interface EmojiTitleListener {
    void selectType(int index);
}
