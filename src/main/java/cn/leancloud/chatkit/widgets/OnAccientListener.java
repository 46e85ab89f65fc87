package cn.leancloud.chatkit.widgets;

/**
 * Callbacks of AccidentDialog: the typed answer, or cancel.
 */
public interface OnAccientListener {

    void selectAccient(String answer);

    void selectCancel();
}
