/*
 * A RelativeLayout that plays a BamAnim press animation at touch down and a release animation at
 * up or cancel, carrying the int from the press in pivot, then passes each event on to
 * RelativeLayout handling. Each constructor stores the Context, loads an oval and a rectangle
 * drawable from app resources, and makes the layout clickable. A BamListener, and optionally an
 * ImageView, can be attached; animation status is relayed to the listener through this view.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belrovio.R;

public class BamRelativeImageLayout extends RelativeLayout implements BamAnimListener {
    public Context mContext;
    public Drawable ovalDrawable;
    public Drawable rectDrawable;
    public BamListener bamListener;
    public ImageView imageView;
    public boolean superb = true;
    public BamAnim bamAnim = new BamAnim();
    public int pivot = 0;

    public BamRelativeImageLayout(Context context) {
        super(context);
        // Must be set before init, which reads resources through it.
        this.mContext = context;
        init();
        // Clickable so the down event is consumed and the up or cancel that ends the animation is
        // delivered here.
        this.setClickable(true);
    }

    public BamRelativeImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        this.setClickable(true);
    }

    public BamRelativeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        this.setClickable(true);
    }

    private void init() {
        Resources resources = mContext.getResources();
        ovalDrawable = resources.getDrawable(R.drawable.corners_gery_oval_20_bg);
        rectDrawable = resources.getDrawable(R.drawable.corners_gery_rect_20_bg);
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

    /**
     * Same as the one-argument form, but also keeps the given ImageView in the public imageView
     * field for callers.
     */
    public void setBamListener(BamListener bamListener, ImageView imageView) {
        this.bamListener = bamListener;
        bamAnim.setListener(this);
        this.imageView = imageView;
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
            // The tag is ignored; the listener always gets 0.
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
