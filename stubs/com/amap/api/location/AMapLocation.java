// Stand-in for AMap's com.amap.api.location.AMapLocation: one fix of the stand-in device, a Location with an error code and the address parts of the nearest place of the places file.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** Location came from satellites. */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int GPS_ACCURACY_GOOD = 1;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    int locationType = LOCATION_TYPE_GPS;
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";
    String aoiName = "";
    String buildingId = "";
    String floor = "";
    int gpsAccuracyStatus = GPS_ACCURACY_GOOD;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    /** Full address: province, city, district, street, number and the nearby place name. */
    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }
}
