/*
 * Tests location results and map routes under Robolectric, with TestSupport.setLocation supplying
 * the device position. Every listener and route callback appends to the shared list got, so each
 * test reads outcomes in arrival order. ShadowLooper.idleMainLooper runs after each start or
 * search so that queued deliveries happen before the checks. OnceLocationBusiness and
 * AMapLocationClient are driven directly. LocationHelper is driven through a screen's permission
 * prompt. Map2DBussiness is driven through its MapWorkResultCallback, where a location must be
 * known before a route search runs.
 */
package com.sylarix.androidframe.common.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarix.androidframe.common.location.map.Map2DBussiness;
import com.sylarix.androidframe.common.location.map.MapRouteHelper;
import com.sylarix.androidframe.common.location.map.PointConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.view.found.SubbranchInfoActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One location fix, LocationHelper, and Map2DBussiness + MapRouteHelper routes. */
@RunWith(RobolectricTestRunner.class)
public class LocationAndRouteTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Collects LocationData objects, raw locations and tagged route strings; JUnit builds a new
     * instance per test, so it starts empty each time.
     */
    private final List<Object> got = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Uses a fresh OnceLocationBusiness on every call, and idles the main looper before returning
     * so that any delivered location is already in got.
     */
    private void once() {
        OnceLocationBusiness b = new OnceLocationBusiness(ctx);
        b.setLocationInfoListener(got::add);
        b.startLocation();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the raw AMapLocation, failed or not, and removes it from got so the list keeps only
     * what the assertions expect. If nothing was delivered, the remove at index -1 throws.
     */
    private AMapLocation locate() {
        AMapLocationClient c = new AMapLocationClient(ctx);
        c.setLocationListener(got::add);
        c.startLocation();
        ShadowLooper.idleMainLooper();
        return (AMapLocation) got.remove(got.size() - 1);
    }

    private static String text(Path p) {
        // Duration and distance are cast to int before formatting, which drops fractions; a
        // 154-metre walk ends in "(154米)".
        return PointConverter.formatDuration((int) p.getDuration()) + "(" + PointConverter.formatDistance((int) p.getDistance()) + ")";
    }

    // No permission, then no fix: listener not called; a fix in Futian gives the gazetteer's city, code and address.
    @Test
    public void onceLocationDeliversOnlyAFix() {
        // No location permission yet, so the listener must not be called.
        once();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location is now granted, but no position has been set, so still nothing arrives.
        once();
        assertTrue(got.isEmpty());
        TestSupport.setLocation(22.5431, 114.0579);
        once();
        LocationData d = (LocationData) got.get(0);
        assertEquals("深圳市|0755|广东省|中国", d.getCity() + "|" + d.getCityCode() + "|" + d.getProvince() + "|" + d.getCountry());
        assertEquals("广东省深圳市福田区福中三路市民中心C区靠近深圳市政府", d.getAddress());
        // A delta of 0 requires the longitude to pass through unchanged.
        assertEquals(114.0579, d.getLongitude(), 0);
    }

    /** The user's answer to the screen's permission prompt, after the prompt has been up a while, handed back the way the system does. */
    private static void answer(Activity screen, boolean allow) {
        // Lets requestPermissions post its prompt. Robolectric records the prompt as an activity
        // started for result, with the requested names as an extra.
        ShadowLooper.idleMainLooper();
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the shadow application makes later permission checks pass, so the next
        // request skips the prompt.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The result handed back through the screen is routed to onRequestPermissionsResult, where
        // the helper decides whether to locate; the final idle delivers the result.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
    }

    // requestLocation on a screen: the system asks fine + coarse; refused, nothing comes; allowed, the fix comes; allowed already, no prompt.
    @Test
    public void helperAsksPermissionsThenDelivers() {
        Activity screen = Robolectric.buildActivity(SubbranchInfoActivity.class).setup().get();
        TestSupport.setLocation(23.1325, 113.3228);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both permissions are denied up front, so requestLocation has to prompt.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        LocationHelper.getInstance().requestLocation(screen, got::add);
        // Both permissions are asked for together, fine before coarse.
        assertEquals(Arrays.asList(location), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        answer(screen, false);
        assertTrue(got.isEmpty());
        // Nothing was granted, so asking again prompts again; this time the answer is allow, and
        // the position set above arrives.
        LocationHelper.getInstance().requestLocation(screen, got::add);
        answer(screen, true);
        assertEquals("广州市", ((LocationData) got.get(0)).getCity());
        // Both permissions are now held, so no prompt starts and the location goes straight to the
        // listener, making two entries in all.
        LocationHelper.getInstance().requestLocation(screen, got::add);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(2, got.size());
    }

    // describeLocation: error text, GPS fix (speed/satellites, no address), network fix (address lines), null.
    @Test
    public void describeLocationByOutcomeAndProvider() {
        // Even without permission the client delivers an AMapLocation, with error code 12, and
        // describeLocation renders it as the failure text.
        assertEquals("定位失败\n错误码:12\n错误信息:缺少定位权限\n错误描述:缺少定位权限\n", LocationHelper.describeLocation(locate()));
        TestSupport.setLocation(22.5431, 114.0579);
        String gps = LocationHelper.describeLocation(locate());
        assertTrue(gps, gps.startsWith("定位成功\n定位类型: 1\n经    度    : 114.0579\n纬    度    : 22.5431\n"));
        assertTrue(gps, gps.contains("提供者    : gps\n") && gps.contains("星    数    : 0\n") && !gps.contains("地    址"));
        Location net = new Location(LocationManager.NETWORK_PROVIDER);
        net.setLatitude(24.4566);
        net.setLongitude(118.0817);
        // This network location is dated one second after now, which makes it newer than the
        // stored GPS one; the next locate is expected to report it, as type 5 with city, code,
        // district and point-of-interest lines but no satellite line.
        net.setTime(System.currentTimeMillis() + 1000);
        shadowOf(ctx.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, net);
        String text = LocationHelper.describeLocation(locate());
        assertTrue(text, text.contains("定位类型: 5\n") && text.contains("市            : 厦门市\n城市编码 : 0592\n区            : 思明区\n"));
        assertTrue(text, text.contains("兴趣点    : 中山路步行街\n") && !text.contains("星    数"));
        assertNull(LocationHelper.describeLocation(null));
    }

    // After the fix, drive / walk / bus searches reach the callbacks with their paths, markers and camera.
    @Test
    public void routesAfterFixGiveCallbacksMarkersAndErrorToasts() {
        // The position must be set before the business is built, because constructing
        // Map2DBussiness starts locating; the next idle delivers afterLocation.
        TestSupport.setLocation(22.5431, 114.0579);
        MapView view = new MapView(activity);
        AMap map = view.getMap();
        Map2DBussiness m = business(view);
        ShadowLooper.idleMainLooper();
        // false keeps the current location as the route start, so the markers read start then
        // destination.
        m.searchRoute(new LatLonPoint(22.536, 113.9735), MapRouteHelper.DRIVE_ROUTE, false);
        ShadowLooper.idleMainLooper();
        assertEquals("[lat/lng: (22.5431,114.0579), lat/lng: (22.536,113.9735)]", positions(map));
        // The camera centres on the midpoint of the two markers: (22.5431 + 22.536) / 2 = 22.53955
        // and (114.0579 + 113.9735) / 2 = 114.0157, with trailing digits from double rounding.
        assertEquals("lat/lng: (22.53955,114.01570000000001)", map.getCameraPosition().target.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // true swaps the ends, so the destination marker is listed first.
        m.searchRoute(new LatLonPoint(22.5432, 114.0594), MapRouteHelper.WALK_ROUTE, true);
        ShadowLooper.idleMainLooper();
        assertEquals("[lat/lng: (22.5432,114.0594), lat/lng: (22.5431,114.0579)]", positions(map));
        m.searchRoute(new LatLonPoint(23.1325, 113.3228), MapRouteHelper.BUS_ROUTE, false);
        ShadowLooper.idleMainLooper();
        // got holds afterLocation from construction, then one entry per successful search; the bus
        // callback receives a list of paths and only the first is formatted.
        assertEquals(Arrays.asList("0755 22.5431 114.0579", "drive 大约15分钟(8.7公里)", "walk 大约2分钟(154米)",
                "bus 大约4小时37分钟(99.8公里)"), got);
        // A search to 0,0 fails with code 3003: a toast shows the code, no callback runs, and the
        // markers are cleared.
        m.searchRoute(new LatLonPoint(0, 0), MapRouteHelper.DRIVE_ROUTE, false);
        ShadowLooper.idleMainLooper();
        assertEquals("错误码：3003", ShadowToast.getTextOfLatestToast());
        assertEquals(4, got.size());
        assertTrue(map.getMapScreenMarkers().isEmpty());
        // A null destination is turned away before any search, with a toast and no new entry.
        m.searchRoute(null, MapRouteHelper.DRIVE_ROUTE, false);
        ShadowLooper.idleMainLooper();
        assertEquals("未设置终点位置!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, got.size());
    }

    /**
     * Tags each callback's output with its kind, so got records which result arrived.
     */
    private Map2DBussiness business(MapView view) {
        Map2DBussiness m = new Map2DBussiness(activity, view);
        m.setMapWorkResultCallback(new Map2DBussiness.MapWorkResultCallback() {
            public void afterLocation(String code, double lat, double lng) { got.add(code + " " + lat + " " + lng); }
            public void onBusRouteResult(BusRouteResult r, List<BusPath> p) { got.add("bus " + text(p.get(0))); }
            public void onDriveRouteResult(DriveRouteResult r, DrivePath p) { got.add("drive " + text(p)); }
            public void onWalkRouteResult(WalkRouteResult r, WalkPath p) { got.add("walk " + text(p)); }
        });
        return m;
    }

    // A failed fix is shown to the user, and a route asked then asks the fix again instead of starting at 0,0;
    // a business destroyed with its page gets no fix afterwards.
    @Test
    public void failedFixIsShownAndDestroyedBusinessGetsNoFix() {
        // No position is set, so locating fails and the failure with code 12 is toasted.
        Map2DBussiness m = business(new MapView(activity));
        ShadowLooper.idleMainLooper();
        assertEquals("定位失败，错误码：12", ShadowToast.getTextOfLatestToast());
        TestSupport.setLocation(22.5431, 114.0579);
        // With no known location the route search does not run: the business locates again and
        // asks the user to retry, so only afterLocation is recorded.
        m.searchRoute(new LatLonPoint(22.536, 113.9735), MapRouteHelper.DRIVE_ROUTE, false);
        ShadowLooper.idleMainLooper();
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("0755 22.5431 114.0579"), got);
        got.clear();
        // Calling destroyLocation before the looper runs must keep the pending location from
        // reaching afterLocation.
        business(new MapView(activity)).destroyLocation();
        ShadowLooper.idleMainLooper();
        assertTrue(got.isEmpty());
    }

    private static String positions(AMap map) {
        List<String> out = new ArrayList<>();
        for (com.amap.api.maps2d.model.Marker marker : map.getMapScreenMarkers()) out.add(marker.getPosition().toString());
        return out.toString();
    }
}
