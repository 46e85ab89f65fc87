/*
 * Callback that reports a selected menu position through a method named selectTip.
 */
package cn.leancloud.chatkit.utils;

public interface OnMenuSelectListener {

    void selectTip(int position);
}
