// Stand-in for AMap's com.amap.api.maps.model.Marker: a point on the map that keeps its position, icon, title, z-index and attached object.
package com.amap.api.maps.model;

public final class Marker {
    /** Told when the marker changes or is removed, so the map can redraw. */
    public interface Owner {
        void markerChanged(Marker marker);

        void markerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float zIndex;
    private Object object;
    private boolean visible = true;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public String getTitle() {
        return title;
    }

    /**
     * No redraw is asked for because this stub never draws titles; in the SDK the title shows in
     * the marker's info window.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (owner != null) {
            owner.markerRemoved(this);
        }
    }

    private void changed() {
        if (!removed && owner != null) {
            owner.markerChanged(this);
        }
    }
}
