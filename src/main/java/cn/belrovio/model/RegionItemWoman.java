package cn.belrovio.model;

import com.amap.api.maps.model.LatLng;

/**
 * A map point of a user who is not male (see RegionItemMan); it carries no user details.
 */
public class RegionItemWoman implements ClusterItem {
    public LatLng mLatLng;
    public String userId;

    public RegionItemWoman(LatLng latLng, String userId) {
        mLatLng = latLng;
        this.userId = userId;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    /**
     * Every instance reports type 1 (RegionItemMan reports 0).
     */
    @Override
    public int getType() {
        return 1;
    }
}
