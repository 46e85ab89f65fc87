package cn.leancloud.chatkit.widgets;

/**
 * Button callbacks of the chatkit dialogs: selectSure carries the entered text (or "" when the
 * dialog has none), selectCancel the cancel button.
 */
public interface OnCommonDialogListener {

    void selectSure(String content);

    void selectCancel();
}
