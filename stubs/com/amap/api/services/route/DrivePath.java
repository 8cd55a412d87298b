// Stand-in for the AMap search SDK: a drive route, timed at 10 m/s.
package com.amap.api.services.route;

public class DrivePath extends Path {
    /**
     * Only length and time here; the SDK's drive path also lists steps.
     */
    DrivePath(float distance) {
        super(distance, 10f);
    }
}
