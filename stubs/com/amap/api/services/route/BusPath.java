// Stand-in for the AMap search SDK: a bus route, timed at 6 m/s.
package com.amap.api.services.route;

public class BusPath extends Path {
    /**
     * Only length and time here; the SDK's bus path also lists its steps.
     */
    BusPath(float distance) {
        super(distance, 6f);
    }
}
