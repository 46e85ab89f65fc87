package com.selmetix.im.widget.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Scale bar of the map: a bar with a round distance (5 m ... 1000 km) whose length on screen
 * matches that distance at the map's current zoom and latitude. Call refreshScaleView after every
 * camera change.
 */
public class MapScaleView extends View {
    /**
     * Equator length in metres, spread over 256 px at zoom 0 (Web Mercator).
     */
    private static final double EARTH_CIRCUMFERENCE = 40075016.686D;
    private static final int[] SCALES = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            25000, 50000, 100000, 200000, 500000, 1000000};

    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Longest bar in px; the bar drawn is the longest round distance that fits.
     */
    public int maxBarWidth;
    public int barWidth;
    public String text = "";

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        maxBarWidth = (int) (100 * density);
    }

    /**
     * Metres shown by one screen pixel at the camera of the map.
     */
    public static double getScalePerPixel(AMap aMap) {
        CameraPosition position = aMap.getCameraPosition();
        double latitude = position.target == null ? 0 : position.target.latitude;
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / (256.0D * Math.pow(2.0D, position.zoom));
    }

    /**
     * Picks the bar for the map's zoom and latitude and redraws.
     */
    public void refreshScaleView(AMap aMap) {
        if (aMap == null) {
            return;
        }
        double scalePerPixel = getScalePerPixel(aMap);
        int distance = SCALES[0];
        for (int scale : SCALES) {
            if (scale / scalePerPixel <= maxBarWidth) {
                distance = scale;
            } else {
                break;
            }
        }
        barWidth = (int) Math.round(distance / scalePerPixel);
        text = distance >= 1000 ? (distance / 1000) + "公里" : distance + "米";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = maxBarWidth + getPaddingLeft() + getPaddingRight() + (int) (4 * density);
        int height = (int) (textPaint.getTextSize() + 10 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barWidth <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + density;
        float bottom = getHeight() - getPaddingBottom() - 2 * density;
        float tick = 4 * density;
        canvas.drawText(text, left, bottom - tick - 2 * density, textPaint);
        // A bar with a tick at each end: |______|
        canvas.drawLine(left, bottom, left + barWidth, bottom, linePaint);
        canvas.drawLine(left, bottom, left, bottom - tick, linePaint);
        canvas.drawLine(left + barWidth, bottom, left + barWidth, bottom - tick, linePaint);
    }
}
