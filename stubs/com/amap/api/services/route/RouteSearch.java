// Stand-in for the AMap search SDK: one straight-line route per query (great-circle distance), code 3003 outside China, answered on the main looper.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.Gazetteer;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        float distance() {
            return Gazetteer.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        }

        /** 1000, or 3003 (a point outside China's range, e.g. 0,0 before a fix). */
        int code() {
            return inChina(from) && inChina(to) ? 1000 : 3003;
        }

        private static boolean inChina(LatLonPoint p) {
            return p.getLatitude() > 3.8 && p.getLatitude() < 53.6 && p.getLongitude() > 73.5 && p.getLongitude() < 135.1;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * mode, city and nightFlag are ignored here; the SDK uses them to choose and limit the bus
         * routes.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * mode, passed-by points, avoid polygons and avoidRoad are ignored here; the SDK plans its
         * drive routes around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    /**
     * The context is ignored here.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        answer(query.fromAndTo, 0);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        answer(query.fromAndTo, 1);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        answer(query.fromAndTo, 2);
    }

    private void answer(final FromAndTo route, final int mode) {
        Gazetteer.post(new Runnable() {
            @Override
            public void run() {
                int code = route.code();
                boolean ok = code == 1000;
                float distance = route.distance();
                if (mode == 0) {
                    listener.onBusRouteSearched(ok ? new BusRouteResult(route, Collections.singletonList(new BusPath(distance))) : null, code);
                } else if (mode == 1) {
                    listener.onDriveRouteSearched(ok ? new DriveRouteResult(route, Collections.singletonList(new DrivePath(distance))) : null, code);
                } else {
                    listener.onWalkRouteSearched(ok ? new WalkRouteResult(route, Collections.singletonList(new WalkPath(distance))) : null, code);
                }
            }
        });
    }
}
