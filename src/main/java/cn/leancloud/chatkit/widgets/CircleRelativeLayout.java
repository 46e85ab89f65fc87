package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.leancloud.chatkit.R;

/**
 * This layout displays the circle-shape container around its content.
 */
public class CircleRelativeLayout extends FrameLayout {
    /**
     * The color of the circle
     * color is represented in this form:
     *   FF0000 is red
     *   00FF00 is green
     *   0000FF is blue
     */
    public int color;
    /**
     * The alpha value(transparency) of the circle
     */
    public int alpha;

    /**
     * int-array that stores RGB values
     */
    public int[] colors;

    /**
     * Only this constructor reads the XML attributes and turns drawing on.
     */
    public CircleRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
        setWillNotDraw(false);
    }

    /**
     * init is skipped here, so colors stays null, and FrameLayout's default of not drawing itself
     * remains.
     */
    public CircleRelativeLayout(Context context) {
        super(context);
    }

    public void setColors(){
        // Splits the packed color into RGB and drops its alpha bits. For example, 0x3366CC gives
        // {51, 102, 204}. Transparency comes from the separate alpha field.
        colors = new int[]{(color&0xFF0000)>>16, (color&0x00FF00)>>8, color&0x0000FF};
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleRelativeLayoutLayout);
        color = arr.getColor(R.styleable.CircleRelativeLayoutLayout_background_color, 0x000000);
        // The default alpha of 100 is on setARGB's 0..255 scale.
        alpha = arr.getInteger(R.styleable.CircleRelativeLayoutLayout_background_alpha, 100);
        setColors();

        arr.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the width is used. For a width of 200 the circle has center (100,100) and radius
        // 100, whatever the height.
        int size = getMeasuredWidth();

        Paint p = new Paint();
        p.setARGB(alpha, colors[0], colors[1], colors[2]);
        p.setAntiAlias(true);

        canvas.drawCircle(size / 2, size / 2, size / 2, p);
        // Children are drawn after onDraw, so they appear over the circle.
        super.onDraw(canvas);
    }

    public void setAlhpa(int alpha){
        this.alpha = alpha;
        this.invalidate();
    }
    public void setColor(int color){
        this.color = color;
        setColors();
        this.invalidate();
    }
}
