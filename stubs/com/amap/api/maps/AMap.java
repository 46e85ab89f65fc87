// Stand-in for AMap's com.amap.api.maps.AMap (3D map controller): keeps the camera, markers, own-position settings and listeners of one MapView, which draws them on a plain background (no tiles).
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements Marker.Owner {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** Markers may be added and removed off the main thread while the view draws them. */
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    /** Starts over Beijing at zoom 10, as the SDK does before any camera move. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private float maxZoom = MAX_ZOOM;
    private float minZoom = MIN_ZOOM;

    private CustomMapStyleOptions customMapStyle;

    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnCameraChangeListener cameraChangeListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null || !myLocationEnabled) {
                        return;
                    }
                    myLocation = location;
                    int type = myLocationStyle.getMyLocationType();
                    // Types 1..4 keep the own position in the middle of the map.
                    if (type >= 1 && type <= 4) {
                        moveCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    } else {
                        view.postInvalidate();
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(this, camera));
    }

    /** The stand-in has no animation: the camera lands at once and the listener hears change and finish. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void changeCamera(CameraPosition next) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        LatLng target = next.target == null ? camera.target : next.target;
        camera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        view.postInvalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
        if (camera.zoom > maxZoom) {
            changeCamera(camera);
        }
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public Projection getProjection() {
        return new Projection(camera, getViewWidth(), getViewHeight());
    }

    int getViewWidth() {
        return view.getWidth();
    }

    int getViewHeight() {
        return view.getHeight();
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    @Override
    public void markerChanged(Marker marker) {
        view.postInvalidate();
    }

    @Override
    public void markerRemoved(Marker marker) {
        markers.remove(marker);
        view.postInvalidate();
    }

    /** Redraws the map. */
    public void reloadMap() {
        view.postInvalidate();
    }

    /** Kept for the map's look; the stand-in has no tiles to restyle. */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- own position ----

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    /** Turning it on activates the LocationSource, turning it off deactivates it and hides the dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            if (sourceActive && locationSource != null) {
                locationSource.deactivate();
            }
            sourceActive = false;
            myLocation = null;
        }
        view.postInvalidate();
    }

    private void activateSource() {
        if (!sourceActive && locationSource != null) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.postInvalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last position the LocationSource gave while "my location" was on, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    OnMapClickListener mapClickListener() {
        return mapClickListener;
    }

    OnMapTouchListener mapTouchListener() {
        return mapTouchListener;
    }

    List<Marker> markers() {
        return markers;
    }
}
