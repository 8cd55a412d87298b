// Stand-in for the AMap 2D map SDK: the map's control switches, kept.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean myLocationButton, zoomControls = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
}
