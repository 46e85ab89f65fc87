package cn.belrovio.widget.timerpicker;

/**
 * Confirmed values of the height, weight and place pickers. Each passes the shown label with the
 * wheel index, so the picker can be reopened on the same entry.
 */
public interface OnPickerConfirmedListener {
    public void callbackHeight(String height, int index);

    public void callbackWight(String weight, int index);

    /**
     * Province, city and district names (empty when a level has no entries) with the three wheel
     * indexes.
     */
    public void callbackPlace(String province, String city, String district, int provinceIndex, int cityIndex, int districtIndex);
}
