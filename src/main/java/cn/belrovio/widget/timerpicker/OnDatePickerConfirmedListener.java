package cn.belrovio.widget.timerpicker;

/**
 * Confirmed date of CalendarViewSelectDate; month and day are 1-based.
 */
public interface OnDatePickerConfirmedListener {
    public void callback(int year, int month, int day);
}
