// Stand-in for the AMap search SDK: finds cities and districts in the gazetteer in stubs/, answers on the main looper.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.Gazetteer;
import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** The query is read when the answer is made, so it may be set just after this call. */
    public void searchDistrictAnsy() {
        Gazetteer.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DistrictItem> items = new ArrayList<>();
                if (query != null) {
                    for (Gazetteer.Place p : Gazetteer.places()) {
                        // Only the gazetteer's cities and districts are searched, by exact name,
                        // so a province, which the real service finds, gives an empty list here.
                        if (!"poi".equals(p.level) && p.name.equals(query.keywords)
                                && (query.keywordsLevel == null || query.keywordsLevel.isEmpty() || query.keywordsLevel.equals(p.level))) {
                            items.add(new DistrictItem(p));
                        }
                    }
                }
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(items, new AMapException(1000, "success")));
                }
            }
        });
    }
}
