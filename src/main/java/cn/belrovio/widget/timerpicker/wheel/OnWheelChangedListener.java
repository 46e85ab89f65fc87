package cn.belrovio.widget.timerpicker.wheel;

/**
 * Told whenever a WheelView's current item changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose item changed
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
