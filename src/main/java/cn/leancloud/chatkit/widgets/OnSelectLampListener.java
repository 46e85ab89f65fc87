/*
 * Callbacks for a confirmed choice, given by its int type, or a cancel.
 */
package cn.leancloud.chatkit.widgets;

public interface OnSelectLampListener {
    public void selectSure(int type);
    public void selectCancel();
}
