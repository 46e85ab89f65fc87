/*
 * A RadioButton that runs a BamAnim press animation on touch down and a release animation on up or
 * cancel, storing the int from the press in pivot for the release. Checking and clicks still come
 * from RadioButton handling, since every event is passed to it after the animation call; BamAnim
 * status is relayed to a BamListener once one is set.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class BamRadioButton extends RadioButton implements BamAnimListener {
    public BamListener bamListener;
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    public int pivot = 0;

    public BamRadioButton(Context context) {
        super(context);
        this.setClickable(true);
    }

    public BamRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only exact down, up and cancel actions are matched; moves and other actions make no
            // BamAnim call.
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
            // Whatever tag BamAnim reports, 0 is forwarded.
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
