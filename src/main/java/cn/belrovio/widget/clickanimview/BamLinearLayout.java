/*
 * A LinearLayout that reacts to touches on itself with a BamAnim press animation at down and a
 * release animation at up or cancel, carrying the int returned at down in pivot for the release.
 * The event then goes on to LinearLayout handling, and BamAnim status reaches an outside
 * BamListener through this view.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BamLinearLayout extends LinearLayout implements BamAnimListener {
    public BamListener bamListener;
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    /**
     * Stays 0 until the first handled down, so an up or cancel that arrives first passes 0 to
     * startAnimUp.
     */
    public int pivot = 0;

    public BamLinearLayout(Context context) {
        super(context);
        this.setClickable(true);
    }

    public BamLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pivot = bamAnim.startAnimDown(this, superb, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bamAnim.startAnimUp(this, pivot);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setBamListener(BamListener bamListener) {
        this.bamListener = bamListener;
        // This view registers itself with BamAnim only here, so status is forwarded only after
        // this call; with a null listener the view is still registered and bamAnimStatus does
        // nothing.
        bamAnim.setListener(this);
    }

    public BamListener getBamListener() {
        return bamListener;
    }

    @Override
    public void bamAnimStatus(int tag) {
        if (bamListener != null) {
            bamListener.bamAnimStatus(0);
        }
    }

    public void closeSuperb() {
        superb = false;
    }

    public void openSuperb() {
        superb = true;
    }
}
