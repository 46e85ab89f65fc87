package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

/**
 * Items are the numbers minValue..maxValue, each followed by the text type, e.g. "1990年".
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    public int minValue;
    public int maxValue;
    /**
     * Suffix shown after every number, e.g. "年", "月" or "日".
     */
    public String textType = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    /**
     * Changes the last number, so the count becomes maxValue - minValue + 1.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return value + textType;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
