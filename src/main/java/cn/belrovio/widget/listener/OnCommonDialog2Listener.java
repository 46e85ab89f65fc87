package cn.belrovio.widget.listener;

/**
 * Second confirm-dialog answer, for a screen that already listens to another dialog.
 */
public interface OnCommonDialog2Listener {
    public void selectSure2();

    public void selectCancel2();
}
