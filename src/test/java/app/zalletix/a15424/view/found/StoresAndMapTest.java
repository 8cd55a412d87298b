/*
 * Robolectric tests for the store list and the map address picker, run against the local test
 * backend with a fixed device location. Each test starts the backend, sets the session and
 * location it needs, builds the activity and waits on the main looper for its answers. It then
 * checks rows, map camera, markers, toasts and the result handed back to the caller. stores()
 * reaches the ListView inside the pull-to-refresh wrapper; picker() builds the MapInfoBean the
 * picker reads from its intent.
 */
package app.zalletix.a15424.view.found;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.a15424.R;
import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.javabean.found.MapInfoBean;
import app.zalletix.a15424.model.javabean.found.SubbranchInfoBean;

import static app.zalletix.a15424.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** All stores and the map address picker. */
@RunWith(RobolectricTestRunner.class)
public class StoresAndMapTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one gets a fresh request queue.
        TestSupport.startBackend();
    }

    private ListView stores(MoreSubbranchActivity a) {
        // The ListView inside the wrapper; its position 0 is the refresh header.
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_view)).getRefreshableView();
    }

    private GetMapAddressesActivity picker(String city, String region) {
        // Not the device's city, and 0, 0 for the edited place, which the rule lat, lng > 0 treats
        // as none.
        return picker(city, region, false, 0, 0);
    }

    /** The caller's bean: the device's own city (with the device's place) or an address being edited (lat, lng > 0). */
    private GetMapAddressesActivity picker(String city, String region, boolean currentCity, double lat, double lng) {
        MapInfoBean info = new MapInfoBean();
        info.setSelectedCity(city);
        info.setSelectedRegionName(region);
        info.setCurrentCity(currentCity);
        // Only one of the two places is set, chosen by currentCity.
        if (currentCity) info.setLocation(lat, lng); else info.setEditingLocation(lat, lng);
        // The picker reads the bean from the extra "mapInfo".
        Intent in = new Intent(ctx, GetMapAddressesActivity.class).putExtra("mapInfo", info);
        return Robolectric.buildActivity(GetMapAddressesActivity.class, in).setup().get();
    }

    // All stores from Guangzhou Tianhe: business 1's stores nearest first with distance; a tap opens that store.
    @Test
    public void storesNearestFirstAndTapOpensStore() throws Exception {
        TestSupport.signIn();
        TestSupport.setLocation(23.1246, 113.3613);
        MoreSubbranchActivity a = Robolectric.buildActivity(MoreSubbranchActivity.class).setup().get();
        ListView list = stores(a);
        // Four items: the refresh header and three stores.
        assertTrue(TestSupport.waitFor(() -> list.getCount() == 4));
        // the first page goes with the seeded place (none here); pulling down reloads it with the fix
        a.getData(true);
        // Position 1 is the first store; a distance above 0 shows the reloaded page used the fix.
        assertTrue(TestSupport.waitFor(() -> ((SubbranchInfoBean) list.getItemAtPosition(1)).getDistance() > 0));
        // Names and distances, nearest first, as the rows should show them for the Tianhe fix.
        String[][] want = {{"天河店", "4.0km"}, {"南山店", "88.9km"}, {"福田店", "96.6km"}};
        for (int i = 0; i < 3; i++) {
            // getView needs i + 1 to skip the header row.
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(want[i][0], text(row, R.id.item_subbranch_name_tv));
            assertEquals(want[i][1], text(row, R.id.item_subbranch_distance_tv));
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_subbranch_distance_tv).getVisibility());
        }
        // Position 2 is the second store, 南山店, which the started activity must carry.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubbranchInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("南山店", ((SubbranchInfoBean) next.getSerializableExtra("subbranchInfo")).getSubbranchName());
    }

    // Signed out: the screen sends nothing (a later probe request answers first) and the list stays empty.
    @Test
    public void signedOutRequestsNothing() throws Exception {
        // Clearing the session signs the user out before the screen starts.
        AppConfig.saveSession(ctx, null);
        TestSupport.setLocation(22.5431, 114.0579);
        MoreSubbranchActivity a = Robolectric.buildActivity(MoreSubbranchActivity.class).setup().get();
        final boolean[] answered = {false};
        // The probe is sent after the screen's setup. Waiting for its answer, success or error
        // alike, gives any earlier request from the screen time to be answered.
        ActivityStack.getInstance().requestSubbranches("1001", "1", "0", "0", "", 1, 20, new StandardCallback(ctx) {
            public void onResult(ResponseData r) { answered[0] = true; }
            public void onError(int code) { answered[0] = true; }
        });
        assertTrue(TestSupport.waitFor(() -> answered[0]));
        // A count of 1 is the refresh header alone, so no rows arrived.
        assertEquals(1, stores(a).getCount());
        // No other screen was started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Map address picker: 福田区政府 centres the map, places around listed with [当前] first and marked, a tap returns 111.
    @Test
    public void pickerListsPlacesAroundRegionAndReturnsTapped() throws Exception {
        TestSupport.setLocation(22.5431, 114.0579);
        // Default picker: not the device's city, and no edited place.
        GetMapAddressesActivity a = picker("深圳市", "福田区");
        ListView list = (ListView) a.findViewById(R.id.fragment_map_lv);
        // Four rows: the [当前] row first, then the places around.
        assertTrue(TestSupport.waitFor(() -> list.getCount() == 4));
        AMap map = ((MapView) a.findViewById(R.id.get_map_addresses_map)).getMap();
        // Compared as LatLng's text form, so the coordinates must match to the printed digits.
        assertEquals("lat/lng: (22.522,114.0556)", map.getCameraPosition().target.toString());
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        assertEquals(3, map.getMapScreenMarkers().size());
        assertEquals("[当前]  福田区政府附近", text(list.getAdapter().getView(0, null, list), R.id.poi_field_id));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("深圳会展中心", text(row, R.id.poi_field_id));
        assertEquals("深圳市福田区福华三路111号", text(row, R.id.poi_value_id));
        // Tapping a row sets result code 111, puts the chosen place in the extra "mapList" and
        // finishes the picker.
        row.performClick();
        assertEquals(111, shadowOf(a).getResultCode());
        MapInfoBean back = (MapInfoBean) shadowOf(a).getResultIntent().getSerializableExtra("mapList");
        assertEquals("深圳会展中心", back.getLocationAddress());
        // The latitude must match exactly (delta 0).
        assertEquals(22.5334, back.getLatitude(), 0);
        assertEquals("深圳市", back.getSelectedCity());
        assertTrue(a.isFinishing());
    }

    // 其它区 geocodes the city's government (no fix: failure toast, no places); a region not in the gazetteer fails.
    @Test
    public void pickerRegionRulesAndFailures() throws Exception {
        // This test sets no location, so the device has no fix.
        GetMapAddressesActivity a = picker("广州市", "其它区");
        // The wait's result is not asserted; the next line checks the toast, so a timeout fails
        // there.
        TestSupport.waitFor(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        AMap map = ((MapView) a.findViewById(R.id.get_map_addresses_map)).getMap();
        // The city's government still centres the camera, although no places come back.
        assertEquals("lat/lng: (23.1292,113.2644)", map.getCameraPosition().target.toString());
        assertEquals(0, ((ListView) a.findViewById(R.id.fragment_map_lv)).getCount());
        // A region the gazetteer lacks; its toast ends in "！", which tells it apart from the first
        // failure's toast.
        a = picker("深圳市", "宝安区");
        TestSupport.waitFor(() -> "定位失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("定位失败！", ShadowToast.getTextOfLatestToast());
        // Zoom 10, lower than the 18 of a found region.
        assertEquals(10f, ((MapView) a.findViewById(R.id.get_map_addresses_map)).getMap().getCameraPosition().zoom, 0);
    }

    // Map address picker as the caller opens it: the device's city shows the fix and the places around it; an edited address centres the map, places around the region.
    @Test
    public void pickerOnDeviceCityOrEditedAddress() throws Exception {
        TestSupport.setLocation(22.5431, 114.0579);
        // Device's city: the bean carries the same place as the fix.
        GetMapAddressesActivity a = picker("深圳市", "南山区", true, 22.5431, 114.0579);
        ListView list = (ListView) a.findViewById(R.id.fragment_map_lv);
        // More than one row means places came back beyond the [当前] row.
        assertTrue(TestSupport.waitFor(() -> list.getCount() > 1));
        AMap map = ((MapView) a.findViewById(R.id.get_map_addresses_map)).getMap();
        assertEquals("lat/lng: (22.5431,114.0579)", map.getCameraPosition().target.toString());
        // The map's my-location is the fix.
        assertEquals(114.0579, map.getMyLocation().getLongitude(), 0);
        assertEquals("[当前]  深圳市政府附近", text(list.getAdapter().getView(0, null, list), R.id.poi_field_id));
        // Tapping the [当前] row hands back the fix's own latitude.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(111, shadowOf(a).getResultCode());
        assertEquals(22.5431, ((MapInfoBean) shadowOf(a).getResultIntent().getSerializableExtra("mapList")).getLatitude(), 0);
        // Editing an address at 22.5334, 114.0553 inside 福田区.
        a = picker("深圳市", "福田区", false, 22.5334, 114.0553);
        AMap edited = ((MapView) a.findViewById(R.id.get_map_addresses_map)).getMap();
        // The camera ends on the edited place rather than on the region's centre.
        assertTrue(TestSupport.waitFor(() -> "lat/lng: (22.5334,114.0553)".equals(edited.getCameraPosition().target.toString())));
        // No my-location is shown while an address is edited.
        assertNull(edited.getMyLocation());
        ListView places = (ListView) a.findViewById(R.id.fragment_map_lv);
        assertTrue(TestSupport.waitFor(() -> places.getCount() == 4));
        // a map with no map info takes the fix as the current city's
        MapView plain = new MapView(a);
        // Built directly on a fresh MapView, outside the picker's own map.
        new GetMapLocationView(a, false, plain, 0, null, null);
        assertTrue(TestSupport.waitFor(() -> plain.getMap().getMyLocation() != null));
    }
}
