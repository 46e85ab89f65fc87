package cn.belrovio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar that only shows progress: touches are ignored, so the user cannot drag it. The progress
 * is set by code.
 */
@SuppressLint("AppCompatCustomView")
public class NoScrollSeekBar extends SeekBar {

    public NoScrollSeekBar(Context context) {
        super(context);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
