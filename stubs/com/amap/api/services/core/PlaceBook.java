// Stand-in helper for AMap's servers (no such class in the SDK): the named places that the stand-in location, POI search and geocoding answer from, read from places.json beside this file (class path resource com/amap/api/services/core/places.json, else the file under stubs/ of the working directory).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceBook {
    public static final String RESOURCE = "com/amap/api/services/core/places.json";

    /** One named place with its administrative address parts. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String street;
        public final String number;
        public final String township;
        public final String district;
        public final String city;
        public final String cityCode;
        public final String adcode;
        public final String province;
        public final double latitude;
        public final double longitude;

        Place(JSONObject o) {
            name = o.optString("name");
            address = o.optString("address");
            street = o.optString("street");
            number = o.optString("number");
            township = o.optString("township");
            district = o.optString("district");
            city = o.optString("city");
            cityCode = o.optString("cityCode");
            adcode = o.optString("adcode");
            province = o.optString("province");
            latitude = o.optDouble("lat");
            longitude = o.optDouble("lng");
        }

        /** Province, city (when it is not the same as the province) and district. */
        public String region() {
            return province + (city.equals(province) ? "" : city) + district;
        }

        /** Distance in metres from the given point. */
        public double distanceTo(double lat, double lng) {
            return PlaceBook.distance(latitude, longitude, lat, lng);
        }

        /** True when the city is given by name (with or without its last character, e.g. "北京"), city code or adcode. */
        public boolean inCity(String cityOrCode) {
            if (cityOrCode == null || cityOrCode.length() == 0) {
                return true;
            }
            return city.equals(cityOrCode) || city.startsWith(cityOrCode) || cityOrCode.startsWith(city)
                    || cityCode.equals(cityOrCode) || adcode.equals(cityOrCode);
        }
    }

    private static List<Place> places;

    private PlaceBook() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** The place closest to the point, or null when the book is empty. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = place.distanceTo(lat, lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.79D * Math.asin(Math.min(1.0D, Math.sqrt(h)));
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try {
            InputStream in = PlaceBook.class.getClassLoader() == null ? null
                    : PlaceBook.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in == null) {
                File file = new File("stubs/" + RESOURCE);
                if (!file.isFile()) {
                    throw new IllegalStateException("places file not found: " + RESOURCE);
                }
                in = new FileInputStream(file);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return list;
    }
}
