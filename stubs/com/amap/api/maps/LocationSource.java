// Stand-in for AMap's com.amap.api.maps.LocationSource: a source of the user's own position that the map activates while "my location" is on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    /** Called by the map when it starts showing the own position; the source feeds fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Called by the map when it stops showing the own position. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
