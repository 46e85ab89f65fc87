/*
 * A ViewPager whose two touch methods answer only while isCanScroll is true. Page changes made
 * from code still work.
 */
package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code: swiping is off until setScanScroll(true).
 */
public class CustomViewPager extends ViewPager {

    public boolean isCanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is off the super method is never reached. The
        // pager never intercepts touches, and its children still get them.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means the pager ignores drags and flings, so no page change can
        // start from a touch.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
