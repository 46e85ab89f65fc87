package cn.belrovio.widget.listener;

/**
 * Passes the card type picked in the exchange dialog.
 */
public interface OnChangeListener {
    public void selectDetail(int type);
}
