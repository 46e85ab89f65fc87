package cn.belrovio.widget.listener;

/**
 * Tap on a row of the map list, by position.
 */
public interface OnMapClickListener {
    public void mapClick(int position);
}
