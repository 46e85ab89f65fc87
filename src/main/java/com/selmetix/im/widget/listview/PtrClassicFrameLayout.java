package com.selmetix.im.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the square lists, on ultra-ptr's classic frame with its default
 * header.
 */
public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
