// Stand-in for the AMap 2D map SDK: a route drawn as start and end markers on an AMap.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private final AMap map;
    private final LatLonPoint start, target;
    private final List<Marker> markers = new ArrayList<>();

    public RouteOverlay(AMap map, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = start;
        this.target = target;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude()))));
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(target.getLatitude(), target.getLongitude()))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** Centres the camera between start and target. */
    public void zoomToSpan() {
        // The zoom stays as it was, unlike the real SDK, which also zooms so the whole route fits.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.getLatitude() + target.getLatitude()) / 2,
                (start.getLongitude() + target.getLongitude()) / 2)));
    }
}
