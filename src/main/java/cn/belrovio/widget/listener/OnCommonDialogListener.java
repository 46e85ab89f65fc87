package cn.belrovio.widget.listener;

/**
 * Answer of a confirm dialog: the sure button or the cancel button was pressed.
 */
public interface OnCommonDialogListener {
    public void selectSure();

    public void selectCancel();
}
