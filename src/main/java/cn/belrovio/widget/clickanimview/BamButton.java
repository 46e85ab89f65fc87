/*
 * A Button that plays a press animation through its own BamAnim on touch down and a release
 * animation on up or cancel, while still passing every touch on to the normal Button handling. The
 * int that startAnimDown returns is kept in pivot and handed to startAnimUp, so each release
 * reuses the value from the last press. Animation status reaches an outside BamListener only after
 * setBamListener has registered this view as the BamAnim listener.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class BamButton extends Button implements BamAnimListener {
    public BamListener bamListener;
    /**
     * Read at every touch down, so closeSuperb or openSuperb changes only presses that start after
     * the call.
     */
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    public int pivot = 0;

    public BamButton(Context context) {
        super(context);
        this.setClickable(true);
    }

    public BamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
