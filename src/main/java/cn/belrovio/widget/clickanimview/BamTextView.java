/*
 * A TextView that runs a BamAnim press animation at touch down and a release animation at up or
 * cancel, keeping the int returned by the press in pivot for the release. Every event then reaches
 * normal TextView handling, and BamAnim status is passed on as 0 to a BamListener after
 * setBamListener links this view to BamAnim.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BamTextView extends TextView implements BamAnimListener {
    public BamListener bamListener;
    public boolean superb = true;
    public int pivot = 0;
    public BamAnim bamAnim = new BamAnim();

    public BamTextView(Context context) {
        super(context);
        this.setClickable(true);
    }

    public BamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this view, and superb is read now, so toggling it
                // mid-press affects only the next press.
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
        // Calling this again replaces the listener; the view stays registered with BamAnim.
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
