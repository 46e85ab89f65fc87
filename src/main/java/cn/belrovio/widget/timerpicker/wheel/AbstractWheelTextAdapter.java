package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the wheel adapters: each item is a one-line centred TextView showing getItemText(index).
 * Subclasses give the count and the texts; configureTextView can restyle the item views.
 */
public abstract class AbstractWheelTextAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * Item text size in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    /**
     * Space above and below the text of an item, in dp.
     */
    public static final int ITEM_PADDING = 8;

    public Context context;
    public int textColor = DEFAULT_TEXT_COLOR;
    public int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Number of items; read again on every layout and draw, so a list changed in place shows at once.
     */
    public abstract int getItemsCount();

    /**
     * Text of the item at index, which is between 0 and getItemsCount() - 1.
     */
    public abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * @param textSize text size in sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * View of the item at index, reusing convertView when it is a TextView. Returns null for an index
     * outside the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
        }
        configureTextView(view);
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        return view;
    }

    /**
     * Styles an item view: colour, size, centred single line.
     */
    public void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (ITEM_PADDING * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }
}
