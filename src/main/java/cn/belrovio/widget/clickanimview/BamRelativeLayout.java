/*
 * A RelativeLayout that animates its own presses with BamAnim: startAnimDown at touch down with
 * the touch point and superb flag, startAnimUp at up or cancel with the pivot value the press
 * returned. Events then continue to RelativeLayout handling, and animation status is forwarded as
 * 0 to a BamListener once setBamListener has run.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BamRelativeLayout extends RelativeLayout implements BamAnimListener {
    public BamListener bamListener;
    public ImageView imageView;
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    public int pivot = 0;

    public BamRelativeLayout(Context context) {
        super(context);
        this.setClickable(true);
    }

    public BamRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A RelativeLayout is not clickable by default; this makes its handling consume the down,
        // so the releasing up or cancel reaches this view.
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
        // Returning RelativeLayout's result keeps click listeners and pressed state working
        // alongside the animation.
        return super.onTouchEvent(event);
    }

    public void setBamListener(BamListener bamListener) {
        this.bamListener = bamListener;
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
