package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

import cn.belrovio.model.ProvinceEntity;

import java.util.ArrayList;

/**
 * Items are places (province, city or district) shown by their name. The list is kept by
 * reference: a picker that clears and refills it and sets the adapter again shows the new places.
 */
public class LocationArrayWheelAdapter<T extends ProvinceEntity> extends AbstractWheelTextAdapter {
    public ArrayList<T> items;

    public LocationArrayWheelAdapter(Context context, ArrayList<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).getN();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
