/*
 * Callback that reports the position of a selected card to its implementer.
 */
package cn.leancloud.chatkit.utils;

public interface OnCardSelectListener {

    void selectCard(int position);
}
