/*
 * Callback that hands a chosen tip string to its implementer.
 */
package cn.leancloud.chatkit.utils;

public interface OnCancelListener {

    void selectTip(String tip);
}
