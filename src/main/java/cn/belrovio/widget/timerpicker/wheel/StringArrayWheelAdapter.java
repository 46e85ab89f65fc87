package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

import java.util.ArrayList;

/**
 * Items are the strings of a list. The list is kept by reference, so changes to it show on the
 * next draw.
 */
public class StringArrayWheelAdapter extends AbstractWheelTextAdapter {
    public ArrayList<String> items;

    public StringArrayWheelAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
