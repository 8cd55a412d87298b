// Stand-in for the AMap search SDK: a city or district of the gazetteer in stubs/.
package com.amap.api.services.district;

import com.amap.api.Gazetteer;
import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final Gazetteer.Place place;

    public DistrictItem(Gazetteer.Place place) {
        this.place = place;
    }

    public String getCitycode() { return place.city.citycode; }
    public String getAdcode() { return place.adcode; }
    public String getName() { return place.name; }
    public String getLevel() { return place.level; }
    public LatLonPoint getCenter() { return new LatLonPoint(place.lat, place.lng); }
}
