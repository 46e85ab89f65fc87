// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch: searches the places file (stand-in for AMap's server) by keyword, city and circular bound, and answers the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** Result code of a successful search. */
    static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            // The category is stored but never used by search, unlike AMap, which narrows results
            // to this POI type.
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }
    }

    /** A circle: places within radiusInMeters of the centre. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }


    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches with the query and bound as they are now; the listener set when the answer arrives hears it. */
    public void searchPOIAsyn() {
        // The search runs here on the caller's thread, and only the answer is posted to the main
        // thread. AMap's SDK sends the query to its server in the background, and gives 1000 only
        // on success, while this stub always gives 1000.
        final PoiResult result = new PoiResult(query, search(query, bound));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /** Keyword in name or address, city by name or code, within the bound (nearest first); at most a page. */
    static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (keyword.length() > 0 && !place.name.contains(keyword) && !place.address.contains(keyword)) {
                continue;
            }
            if (!place.inCity(query.getCity())) {
                continue;
            }
            if (bound != null && place.distanceTo(bound.getCenter().getLatitude(),
                    bound.getCenter().getLongitude()) > bound.getRange()) {
                continue;
            }
            found.add(place);
        }
        if (bound != null) {
            final double lat = bound.getCenter().getLatitude();
            final double lng = bound.getCenter().getLongitude();
            Collections.sort(found, new Comparator<PlaceBook.Place>() {
                @Override
                public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                    return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
                }
            });
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (PlaceBook.Place place : found) {
            if (items.size() >= query.getPageSize()) {
                break;
            }
            items.add(new PoiItem(place.adcode + "-" + place.name,
                    new LatLonPoint(place.latitude, place.longitude), place.name, place.address, place.city));
        }
        return items;
    }
}
