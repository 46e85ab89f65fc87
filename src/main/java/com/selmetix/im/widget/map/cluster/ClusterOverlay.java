package com.selmetix.im.widget.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.ClusterItem;
import cn.belrovio.model.RegionItemMan;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.widget.map.MapScaleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Point clustering on the map: items whose screen positions lie within clusterSize px of a
 * cluster's first item join that cluster, so each group shows as one marker. The picture of a
 * marker comes from the ClusterRender (by item count and item type); when it gives none, the
 * ClusterListener loads the avatar of the cluster's first user instead. The clusters are rebuilt
 * after every camera change (zoom or pan), which also refreshes the scale bar, and on
 * refreshMarkders. A tap on a cluster marker goes to the ClusterClickListener.
 * <p>
 * The item list is the caller's own list, read again at each rebuild. All map work runs on the
 * main thread, whichever thread calls in.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMapClickListener {
    public static final String TAG = ClusterOverlay.class.getSimpleName();
    public AMap mAMap;
    public Context mContext;
    public List<ClusterItem> mClusterItems;
    public List<Cluster> mClusters = new ArrayList<>();
    /**
     * Cluster radius in px.
     */
    public int mClusterSize;
    public ClusterClickListener mClusterClickListener;
    public ClusterRender mClusterRender;
    public ClusterListener mClusterListener;
    public MapScaleView mapScaleView;
    /**
     * The markers this overlay has put on the map.
     */
    public List<Marker> mAddMarkers = new ArrayList<>();
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public boolean isCanceled = false;
    /**
     * Size of the avatar markers in px.
     */
    public int avatarSize;

    public Runnable calculateRunnable = new Runnable() {
        @Override
        public void run() {
            calculateClusters();
        }
    };

    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new ArrayList<>();
        }
        mContext = context;
        mAMap = amap;
        mClusterSize = clusterSize;
        avatarSize = CommonUtil.dip2px(context, 40);
        amap.setOnCameraChangeListener(this);
        amap.setOnMapClickListener(this);
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * The renderer changes the look of the markers, so they are drawn again.
     */
    public void setClusterRenderer(ClusterRender render) {
        if (mClusterRender != render) {
            mClusterRender = render;
            assignClusters();
        } else {
            mClusterRender = render;
        }
    }

    public void setClusterListener(ClusterListener clusterListener) {
        mClusterListener = clusterListener;
    }

    /**
     * The scale bar follows the zoom from now on.
     */
    public void setMapScaleView(final MapScaleView scaleView) {
        mapScaleView = scaleView;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mapScaleView != null && !isCanceled) {
                    mapScaleView.refreshScaleView(mAMap);
                }
            }
        });
    }

    /**
     * Takes every marker off the map except the given one (the user's own marker, may be null) and
     * rebuilds the clusters from the current items.
     */
    public void refreshMarkders(final Marker marker) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCanceled) {
                    return;
                }
                for (Marker m : mAMap.getMapScreenMarkers()) {
                    if (m != marker) {
                        m.remove();
                    }
                }
                mAddMarkers.clear();
                for (Cluster cluster : mClusters) {
                    cluster.setMarker(null);
                }
                mClusters.clear();
            }
        });
        assignClusters();
    }

    /**
     * Rebuilds the clusters on the main thread; several requests in a row rebuild once.
     */
    public void assignClusters() {
        mMainHandler.removeCallbacks(calculateRunnable);
        mMainHandler.post(calculateRunnable);
    }

    public void calculateClusters() {
        if (isCanceled) {
            return;
        }
        Projection projection = mAMap.getProjection();
        List<ClusterItem> items = new ArrayList<>(mClusterItems);
        List<Cluster> clusters = new ArrayList<>();
        List<Point> centers = new ArrayList<>();
        for (ClusterItem item : items) {
            if (item == null || item.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(item.getPosition());
            Cluster cluster = null;
            for (int i = 0; i < clusters.size(); i++) {
                Point center = centers.get(i);
                double distance = Math.hypot(point.x - center.x, point.y - center.y);
                if (distance < mClusterSize) {
                    cluster = clusters.get(i);
                    break;
                }
            }
            if (cluster == null) {
                cluster = new Cluster(item.getPosition());
                clusters.add(cluster);
                centers.add(point);
            }
            cluster.addClusterItem(item);
        }
        LogUtils.d(TAG, "calculateClusters items " + items.size() + " clusters " + clusters.size());
        // The old markers go only now, so the map never shows an empty moment between two sets.
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mClusters = clusters;
        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    private void addSingleClusterToMap(Cluster cluster) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(cluster.getCenterLatLng());
        AvatarImageView avatarView = null;
        BitmapDescriptor descriptor = getBitmapDes(cluster);
        if (descriptor == null) {
            avatarView = loadAvatar(cluster);
        }
        markerOptions.icon(descriptor);
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setObject(cluster);
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
        if (avatarView != null) {
            avatarView.setMarker(marker);
        }
    }

    /**
     * The ClusterRender's picture for the cluster, with the item count written on it when there is
     * more than one item; null when the renderer gives none.
     */
    private BitmapDescriptor getBitmapDes(Cluster cluster) {
        if (mClusterRender == null || cluster.getClusterCount() == 0) {
            return null;
        }
        int num = cluster.getClusterCount();
        int type = cluster.getmClusterItems().get(0).getType();
        Drawable drawable = mClusterRender.getDrawAble(num, type);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = drawableToBitmap(drawable, avatarSize);
        if (num > 1) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(bitmap.getHeight() / 3f);
            float y = bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(num), bitmap.getWidth() / 2f, y, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Asks the ClusterListener for the avatar of the cluster's first user; the marker takes the
     * picture when it arrives. Null when there is nobody to show.
     */
    private AvatarImageView loadAvatar(Cluster cluster) {
        if (mClusterListener == null) {
            return null;
        }
        ClusterItem first = cluster.getmClusterItems().get(0);
        if (!(first instanceof RegionItemMan) || ((RegionItemMan) first).getmUser() == null) {
            return null;
        }
        AvatarImageView imageView = new AvatarImageView(mContext, avatarSize);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(avatarSize, avatarSize));
        mClusterListener.loadAvatar(imageView, ((RegionItemMan) first).getmUser());
        return imageView;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int defaultSize) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mapScaleView != null) {
            mapScaleView.refreshScaleView(mAMap);
        }
        assignClusters();
    }

    /**
     * A tap on the map hits the top-most cluster marker whose picture covers the tapped point
     * (markers hang above their position, centred).
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mClusterClickListener == null) {
            return;
        }
        Projection projection = mAMap.getProjection();
        Point tap = projection.toScreenLocation(latLng);
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Cluster cluster = mClusters.get(i);
            Marker marker = cluster.getMarker();
            if (marker == null || marker.isRemoved() || !marker.isVisible()) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int width;
            int height;
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(mContext);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else {
                width = height = CommonUtil.dip2px(mContext, 12);
            }
            if (tap.x >= p.x - width / 2 && tap.x <= p.x + width / 2 && tap.y >= p.y - height && tap.y <= p.y) {
                mClusterClickListener.onClick(marker, cluster.getmClusterItems());
                return;
            }
        }
    }

    /**
     * Takes the markers off the map and stops all pending work.
     */
    public void onDestroy() {
        isCanceled = true;
        mMainHandler.removeCallbacksAndMessages(null);
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mClusters.clear();
    }

    /**
     * The image an avatar is loaded into; it hands each picture it gets to its marker.
     */
    public static class AvatarImageView extends ImageView {
        public Marker marker;
        public Drawable pending;
        public int size;

        public AvatarImageView(Context context, int size) {
            super(context);
            this.size = size;
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
            if (pending != null) {
                showOnMarker(pending);
            }
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            if (drawable == null) {
                return;
            }
            if (marker == null) {
                // Loaded before the marker exists (from a cache).
                pending = drawable;
            } else {
                showOnMarker(drawable);
            }
        }

        private void showOnMarker(Drawable drawable) {
            if (marker.isRemoved()) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }
}
