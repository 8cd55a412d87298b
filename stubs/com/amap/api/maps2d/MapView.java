// Stand-in for the AMap 2D map SDK: a plain View holding an AMap (no tiles are drawn).
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here, while the real MapView creates its map in this call.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Ends the map: the my-location layer is switched off, which deactivates its LocationSource. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
