/*
 * Static helpers: AMap search points become map LatLngs, and route seconds and metres become
 * Chinese text built from the RouteTerms constants.
 */
package com.sylarix.androidframe.common.location.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;

/**
 * Search points to map points, and route durations and distances as text.
 */
public class PointConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** "大约25分钟", "大约1小时5分钟" (rounded to the minute, at least 1). */
    public static String formatDuration(int seconds) {
        // Adding 30 before dividing rounds to the nearest minute: 89 s gives 1, 90 s gives 2, and
        // 0 s is lifted to 1.
        int minutes = Math.max(1, (seconds + 30) / 60);
        if (minutes < 60) {
            return RouteTerms.APPROXIMATELY + minutes + "分钟";
        }
        // 3900 s is 65 minutes, which gives "1小时5分钟"; 3600 s omits the minute part and gives
        // "1小时".
        return RouteTerms.APPROXIMATELY + minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** "850米", "1.2公里". */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + RouteTerms.METER;
        }
        // "0.#" keeps at most one decimal and drops a trailing zero: 1234 gives "1.2" and 2000
        // gives "2".
        return new DecimalFormat("0.#").format(meters / 1000.0) + RouteTerms.KILOMETER;
    }
}
