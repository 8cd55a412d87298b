// Stand-in for the AMap 2D map SDK: an icon, kept as its drawable resource id.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
