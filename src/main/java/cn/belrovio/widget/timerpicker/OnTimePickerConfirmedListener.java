package cn.belrovio.widget.timerpicker;

/**
 * Confirmed span of a start/end time picker: start hour and minute, then end hour and minute.
 */
public interface OnTimePickerConfirmedListener {
    public void callback(int hour, int minute, int hourEnd, int minuteEnd);
}
