/*
 * A view whose paint uses PorterDuff CLEAR mode, so what it draws erases pixels to transparent
 * instead of adding colour. On each draw it clears one rectangle measured from the screen width;
 * the attribute set passed to the constructors is accepted but not read.
 */
package com.selmetix.im.widget.firstpop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import cn.belrovio.CommonUtil;

//掏空矩形view
public class AroundEarseView extends View {

    public Context mContext;
    public Paint mPaint;
    /**
     * Every constructor calls init, which is where mPaint is created.
     */
    public AroundEarseView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }


    public AroundEarseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }


    public AroundEarseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        mPaint = new Paint();
        //掏空
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears the 40dp strip at the right edge of the screen, 100px high.
        int screenWidth = CommonUtil.getScreenWidth(mContext);
        // Coordinates are in the view's own canvas, so the strip meets the screen edge only when
        // the view starts at x 0. Example: width 1080 and 40dp converting to 120px clears x 960 to
        // 1080, y 0 to 100.
        canvas.drawRect(screenWidth-CommonUtil.dip2px(mContext,40),0,screenWidth,100,mPaint);
    }
}
