// Stand-in for the AMap search SDK: finds named places of a city in the gazetteer in stubs/, answers on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.Gazetteer;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored here, whereas the SDK's search keeps it for its network requests.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The places of the query's city named exactly so; no match gives an empty list (code 1000). */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        Gazetteer.post(new Runnable() {
            @Override
            public void run() {
                Gazetteer.Place city = Gazetteer.city(query.city);
                List<GeocodeAddress> found = new ArrayList<>();
                for (Gazetteer.Place p : Gazetteer.places()) {
                    if (p.city == city && p.name.equals(query.locationName)) {
                        found.add(new GeocodeAddress(new LatLonPoint(p.lat, p.lng)));
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }
}
