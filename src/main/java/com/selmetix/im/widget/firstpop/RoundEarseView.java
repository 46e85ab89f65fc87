/*
 * A view that erases a transparent circle with a CLEAR-mode paint. The circle's centre (left, top)
 * and its radius are read as integers from the RoundEarseView styleable attributes. The values are
 * read only at construction; they are public fields and can be reassigned later, but nothing here
 * redraws the view when they change.
 */
package com.selmetix.im.widget.firstpop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.selmetix.im.R;

//掏空圆形view
public class RoundEarseView extends View {

    public Context mContext;
    public Paint mPaint;
    /**
     * These hold pixel values taken straight from the integer attributes, with no dp conversion.
     */
    public int left,top,radius;
    public RoundEarseView(Context context) {
        super(context);
        // With no attributes, left, top and radius stay 0.
        mContext = context;
        init(null);
    }


    public RoundEarseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }


    public RoundEarseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        mPaint = new Paint();
        //掏空
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if(attrs!=null){
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.RoundEarseView);
            // Each attribute is copied only when present; an absent one leaves its field at the
            // int default 0.
            if(ta.hasValue(R.styleable.RoundEarseView_left)){
                left=ta.getInteger(R.styleable.RoundEarseView_left,0);
            }
            if(ta.hasValue(R.styleable.RoundEarseView_top)){
                top=ta.getInteger(R.styleable.RoundEarseView_top,0);
            }
            if(ta.hasValue(R.styleable.RoundEarseView_radius)){
                radius=ta.getInteger(R.styleable.RoundEarseView_radius,100);
            }
        }

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // left and top are the circle's centre, not a corner. Example: left 100, top 200 and
        // radius 50 clear pixels from x 50 to 150 and y 150 to 250.
        canvas.drawCircle(left,top,radius,mPaint);
    }
}
