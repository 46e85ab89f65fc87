package cn.belrovio.widget.timerpicker;

/**
 * Confirmed duration as hours and minutes.
 */
public interface OnDurationPickerConfirmedListener {
    public void callback(int hour, int minute);
}
