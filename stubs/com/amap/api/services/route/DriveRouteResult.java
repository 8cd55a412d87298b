// Stand-in for the AMap search SDK: the drive routes found.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult<DrivePath> {
    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, List<DrivePath> paths) {
        super(fromAndTo, paths);
    }

    /** 10 yuan, then 2.5 yuan a kilometre beyond the third, on the first path. */
    public float getTaxiCost() {
        // The fare is worked out from the first path's length here; the SDK gives the service's
        // estimate.
        return paths.isEmpty() ? 0 : 10 + 2.5f * Math.max(0, paths.get(0).getDistance() / 1000 - 3);
    }
}
