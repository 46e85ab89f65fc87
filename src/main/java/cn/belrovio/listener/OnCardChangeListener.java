package cn.belrovio.listener;

/**
 * Receives the card-page actions: the button of the card at position, or a change of card
 * (index 0, 1 or 2).
 */
public interface OnCardChangeListener {
    void selectBtn(int position);

    void changeCard(int currentIndex);
}
