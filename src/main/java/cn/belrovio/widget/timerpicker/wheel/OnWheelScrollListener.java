package cn.belrovio.widget.timerpicker.wheel;

/**
 * Told when the user starts dragging a WheelView and when the drag ends. setCurrentItem does not
 * call it.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
