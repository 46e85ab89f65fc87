/*
 * Adapts an array for a WheelView: the item count is the array length, and each text is the
 * element itself when it is already a CharSequence, else its toString().
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

/**
 * Items are the elements of an array, shown by their toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    public T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null; getItem checks the count before asking.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
