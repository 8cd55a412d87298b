// Stand-in for the AMap search SDK: a point of interest from the gazetteer in stubs/.
package com.amap.api.services.core;

import com.amap.api.Gazetteer;

public class PoiItem {
    private final Gazetteer.Place place;
    private final int distance;

    public PoiItem(Gazetteer.Place place, int distance) {
        this.place = place;
        this.distance = distance;
    }

    public String getTitle() { return place.name; }
    public String getSnippet() { return place.address; }
    public LatLonPoint getLatLonPoint() { return new LatLonPoint(place.lat, place.lng); }
    public int getDistance() { return distance; }
    public String getCityName() { return place.city.name; }
    public String getAdName() { return place.district; }
}
