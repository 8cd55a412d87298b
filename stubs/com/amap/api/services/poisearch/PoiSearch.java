// Stand-in for the AMap search SDK: points of interest from the gazetteer in stubs/, answered on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.Gazetteer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** keyword: part of the name or address ("" = any); type is not told apart here; city: used when there is no bound. */
    public static class Query {
        final String keyword, city;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here. Every match comes back in one list, whereas the SDK pages its
     * results by the query's page size and number.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Gazetteer.post(new Runnable() {
            @Override
            public void run() {
                Gazetteer.Place city = Gazetteer.city(query.city);
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (Gazetteer.Place p : Gazetteer.places()) {
                    int distance = bound == null ? 0 : (int) Gazetteer.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng);
                    if ("poi".equals(p.level) && (bound != null ? distance <= bound.radius : city != null && p.city == city)
                            && (p.name.contains(query.keyword) || p.address.contains(query.keyword))) {
                        pois.add(new PoiItem(p, distance));
                    }
                }
                Collections.sort(pois, new Comparator<PoiItem>() {
                    @Override
                    public int compare(PoiItem a, PoiItem b) {
                        return a.getDistance() - b.getDistance();
                    }
                });
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(pois), 1000);
                }
            }
        });
    }
}
