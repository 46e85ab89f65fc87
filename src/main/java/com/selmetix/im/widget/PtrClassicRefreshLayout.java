/*
 * Extends PtrClassicFrameLayout so that a child's request to stop interception bypasses the
 * pull-to-refresh dispatch. requestDisallowInterceptTouchEvent records the flag, and while it is
 * set, events go to dispatchTouchEventSupper instead. The flag is cleared at the end of each
 * gesture.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selmetix.im.widget.listview.PtrClassicFrameLayout;

public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {
    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent and is read on every
     * dispatched event.
     */
    public boolean disallowInterceptTouchEvent=false;
    public PtrClassicRefreshLayout(Context context) {
        super(context);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // On finger up or cancel, reset both the disallow flag and horizontal-move disabling so the next
        // gesture starts from the default state.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
            disableWhenHorizontalMove(true);
        }
        // While a child has disallowed interception, events go to dispatchTouchEventSupper instead
        // of the overridden pull-to-refresh dispatch.
        if(disallowInterceptTouchEvent){
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // The flag is stored before calling super so that the next dispatchTouchEvent already sees
        // the child's request.
        this.disallowInterceptTouchEvent = b;
        super.requestDisallowInterceptTouchEvent(b);
    }


}
