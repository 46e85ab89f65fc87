// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress: the address found for a point (taken from the nearest place of the places file).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceBook;

public class RegeocodeAddress {
    private final PlaceBook.Place place;
    private final StreetNumber streetNumber;

    RegeocodeAddress(PlaceBook.Place place) {
        this.place = place;
        this.streetNumber = new StreetNumber(place.street, place.number);
    }

    /** Province, city, district, township, street, number and the place name, e.g. "北京市东城区东华门街道东长安街1号天安门". */
    public String getFormatAddress() {
        return place.region() + place.township + place.street + place.number + place.name;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    /** The stand-in knows no buildings: always "". */
    public String getBuilding() {
        return "";
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
