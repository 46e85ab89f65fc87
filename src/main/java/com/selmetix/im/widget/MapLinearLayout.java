package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The map page's bottom panel holder: slides the card panel in and out of view.
 */
public class MapLinearLayout extends LinearLayout {

    public static final long DURATION = 300;

    public MapLinearLayout(Context context) {
        super(context);
    }

    public MapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Slides the panel down until only this layout's own part shows. */
    public void animIn(View panel) {
        panel.animate().translationY(panel.getHeight()).setDuration(DURATION).start();
    }

    /** Slides the panel back up into view. */
    public void animOut(View panel) {
        panel.animate().translationY(0).setDuration(DURATION).start();
    }
}
