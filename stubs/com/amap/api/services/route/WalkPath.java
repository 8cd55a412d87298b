// Stand-in for the AMap search SDK: a walk route, timed at 1.2 m/s.
package com.amap.api.services.route;

public class WalkPath extends Path {
    WalkPath(float distance) {
        // Only length and time here; the SDK's walk path also lists steps.
        super(distance, 1.2f);
    }
}
