package cn.belrovio.widget.listener;

/**
 * Asks the host to open the card exchange.
 */
public interface OnChangeCardListener {
    public void changeCard();
}
