// Stand-in for the AMap search SDK: a route answer's start, target and paths.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteResult<P extends Path> {
    private final LatLonPoint startPos, targetPos;
    final List<P> paths;

    RouteResult(RouteSearch.FromAndTo fromAndTo, List<P> paths) {
        startPos = fromAndTo.from;
        targetPos = fromAndTo.to;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() { return startPos; }
    public LatLonPoint getTargetPos() { return targetPos; }
    public List<P> getPaths() { return paths; }
}
