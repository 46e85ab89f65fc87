/*
 * An ImageView that animates on press and release through its own BamAnim, keeping the int from
 * startAnimDown in pivot until the matching up or cancel event hands it to startAnimUp. Touches
 * still go on to ImageView handling afterwards, and animation status is relayed to a BamListener
 * once one is set.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BamImageView extends ImageView implements BamAnimListener {
    public BamListener bamListener;
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    public int pivot = 0;

    public BamImageView(Context context) {
        super(context);
        // An ImageView is not clickable by default; without this its handling returns false on
        // down, and the later up or cancel that ends the animation would not arrive.
        this.setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // The tag from BamAnim is dropped and listeners always receive 0.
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
