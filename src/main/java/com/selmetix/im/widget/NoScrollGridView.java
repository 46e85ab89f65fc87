/*
 * A GridView that measures every row at full height and drops drag events, so it never scrolls by
 * itself.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * NoScrollGridView  替换Gridview [禁止Gridview滑动]
 *
 */

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode. With AT_MOST, the grid becomes as tall as all its rows need instead
        // of being capped at the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    //禁止不规则移动
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming ACTION_MOVE before the base dispatch keeps drags from the grid and its
        // children, so it cannot scroll. Down and up events still pass, so taps on items work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
