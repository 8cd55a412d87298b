// Stand-in for the AMap search SDK: a route's length (metres) and time (seconds).
package com.amap.api.services.route;

public class Path {
    private final float distance;
    private final long duration;

    Path(float distance, float speed) {
        this.distance = distance;
        this.duration = (long) (distance / speed);
    }

    public float getDistance() { return distance; }
    public long getDuration() { return duration; }
}
