/*
 * A LinearLayout subclass that adds no behaviour of its own. Each of its four constructors only
 * passes its arguments to the matching LinearLayout constructor.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TouchView extends LinearLayout {
    public TouchView(Context context) {
        super(context);
    }

    /**
     * The context-and-attributes constructor is the one used when the view is inflated from an XML
     * layout.
     */
    public TouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
