/*
 * A LinearLayoutManager whose vertical scrolling can be switched at runtime.
 * setScrollEnabled(false) makes canScrollVertically report false, so the RecyclerView ignores
 * vertical scrolls, while horizontal scrolling keeps the base behaviour.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 用来控制RecyclerView是否可以滚动
 */
public class MyGridLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so scrolling behaves as in the base class until a caller turns it off.
     */
    public boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context) {
        super(context);
    }

    public MyGridLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled;
    }
}
