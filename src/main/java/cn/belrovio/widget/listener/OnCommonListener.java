package cn.belrovio.widget.listener;

/**
 * Answer of a choice dialog: the chosen value on sure, or cancel.
 */
public interface OnCommonListener {
    public void selectSure(int select);

    public void selectCancel();
}
