/*
 * Wraps a map position, a user id and a user record as a ClusterItem, so users can be grouped by
 * position. getPosition and getmLatLng return the same LatLng field.
 */
package cn.belrovio.model;

import cn.leancloud.chatkit.presenter.model.MapListEntity;

import com.amap.api.maps.model.LatLng;

/**
 * 自定义一个ClusterItem子类
 */
public class RegionItemMan implements ClusterItem {
    public LatLng mLatLng;
    public MapListEntity.ListBean.UserBean mUser;
    public String userId;

    /**
     * Values are stored as given; userId is kept apart from mUser, and nothing checks that they
     * agree.
     */
    public RegionItemMan(LatLng latLng, String userId, MapListEntity.ListBean.UserBean user) {
        mLatLng = latLng;
        this.userId = userId;
        mUser = user;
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

    public MapListEntity.ListBean.UserBean getmUser() {
        return mUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public void setmUser(MapListEntity.ListBean.UserBean mUser) {
        this.mUser = mUser;
    }

    /**
     * Returns a fixed 0, so every instance of this class reports the same type.
     */
    @Override
    public int getType() {
        return 0;
    }
}
