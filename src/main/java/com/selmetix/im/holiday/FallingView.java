package com.selmetix.im.holiday;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent view on which objects (snowflakes in holiday mode) keep falling. addFallObject
 * adds num copies of a built FallObject once the view knows its size; the view redraws itself
 * every frame while it is shown.
 */
public class FallingView extends View {

    /**
     * Time between two frames in milliseconds.
     */
    public static final int INTERVAL_TIME = 16;

    public List<FallObject> fallObjects = new ArrayList<>();

    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds num objects made after fallObject's builder, each at its own random place.
     */
    public void addFallObject(final FallObject fallObject, final int num) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < num; i++) {
                    fallObjects.add(new FallObject(fallObject.builder, getWidth(), getHeight()));
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (FallObject object : fallObjects) {
            object.parentWidth = w;
            object.parentHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fallObjects.isEmpty() || getVisibility() != VISIBLE) {
            return;
        }
        for (FallObject object : fallObjects) {
            object.drawObject(canvas);
        }
        postDelayed(frameRunnable, INTERVAL_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameRunnable);
        super.onDetachedFromWindow();
    }
}
