/*
 * Makes a transparent rectangle: each draw paints the view's full bounds with a PorterDuff CLEAR
 * paint, so whatever the view covers shows through as a hole in the guide's dimmed overlay.
 */
package com.selmetix.im.widget.firstpop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

//掏空矩形view: the guide sizes and places it over the card, and it clears its whole area.
public class EarseView extends View {

    public Paint mPaint;

    public EarseView(Context context) {
        super(context);
        init();
    }

    public EarseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EarseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR is drawn on a software layer, since on a hardware-accelerated canvas the cleared
        // area can come out black instead of transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
