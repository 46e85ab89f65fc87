// Stand-in for AMap's com.amap.api.maps.MapView: a plain view that draws its AMap's markers and own-position dot on a plain background (no tiles); a drag pans, a tap is a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = Color.rgb(0xEE, 0xEB, 0xE4);

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    // The stand-in has nothing to load, pause or free: the lifecycle calls do nothing.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * In the SDK, onCreate creates the map and onDestroy frees its resources, so code that skips
     * these calls still works on this stub but not on a real MapView.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers());
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            // Titles are never drawn and a tap on a marker opens nothing, unlike the SDK, where
            // tapping a marker shows its title in an info window.
            drawIcon(canvas, marker.getIcon(), p, Color.RED);
        }
        Location own = map.getMyLocation();
        // No accuracy circle is drawn around the own position, unlike the SDK, whose default
        // my-location style shows one.
        if (own != null) {
            Point p = projection.toScreenLocation(new LatLng(own.getLatitude(), own.getLongitude()));
            BitmapDescriptor icon = map.getMyLocationStyle().getMyLocationIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    /** Anchored at the middle of the bottom edge, as markers are by default. */
    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p, int fallbackColor) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
        } else {
            float r = 6 * getResources().getDisplayMetrics().density;
            paint.setColor(fallbackColor);
            canvas.drawCircle(p.x, p.y - r, r, paint);
        }
    }

    /**
     * Only a one-finger drag (pan) and a tap (map click) are handled; the pinch and double-tap
     * zoom and the rotate and tilt gestures of the SDK's map do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap.OnMapTouchListener touchListener = map.mapTouchListener();
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    AMap.OnMapClickListener clickListener = map.mapClickListener();
                    if (clickListener != null) {
                        clickListener.onMapClick(map.getProjection().fromScreenLocation(
                                new Point((int) event.getX(), (int) event.getY())));
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Moves the camera so that the map follows the finger by (dx, dy) pixels. */
    private void pan(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        LatLng target = map.getProjection().fromScreenLocation(
                new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
        map.changeCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }
}
