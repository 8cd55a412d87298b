/*
 * Runs an asynchronous AMap place search with an empty keyword, bounded to RADIUS metres around a
 * point in city. The result rebuilds the map markers and a MapInfoBean list. searchAround must run
 * first, because the callback reads the latitude and longitude it stored. The list starts with the
 * searched point and then holds the places in result order. It is delivered to
 * MapsFragment.onRefresh only when the context is a GetMapAddressesActivity.
 */
package app.zalletix.a15424.view.found;

import android.content.Context;

import app.zalletix.a15424.model.javabean.found.MapInfoBean;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarix.module.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places around a point, marks them on the map and lists them, the point itself
 * first ("[当前]"), in the hosting GetMapAddressesActivity's MapsFragment.
 */
public class MapPoiSearch implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "MapPoiSearch";
    /**
     * The radius, in metres, of the circular bound passed to SearchBound.
     */
    private static final int RADIUS = 2000;// 米
    private Context context;
    private AMap map;
    private String city;
    private double latitude;
    private double longitude;

    public MapPoiSearch(Context context, AMap map, String city) {
        this.context = context;
        this.map = map;
        this.city = city;
    }

    public void searchAround(double latitude, double longitude) {
        // Kept for onPoiSearched, which builds the first list entry from this point.
        this.latitude = latitude;
        this.longitude = longitude;
        PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query("", "", city));
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code; any other code, or a null result, is only logged, and the
        // markers and list stay as they were.
        if (rCode != 1000 || result == null) {
            LogUtils.debug(TAG, "onPoiSearched rCode=" + rCode);
            return;
        }
        List<PoiItem> pois = result.getPois();
        List<MapInfoBean> list = new ArrayList<>();
        // the point itself, named after its nearest place
        MapInfoBean current = new MapInfoBean();
        current.setLocation(latitude, longitude);
        // The point is labelled after the first returned place, for example "X" gives "X附近". With
        // no places it takes the city name and an empty detail address.
        current.setLocationAddress(pois.isEmpty() ? city : pois.get(0).getTitle() + "附近");
        current.setLocationDetailAddress(pois.isEmpty() ? "" : address(pois.get(0)));
        list.add(current);
        // Old markers are removed before the new ones are added; the searched point itself gets no
        // marker, only the places do.
        map.clear();
        for (PoiItem poi : pois) {
            MapInfoBean bean = new MapInfoBean();
            bean.setLocation(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            bean.setLocationAddress(poi.getTitle());
            bean.setLocationDetailAddress(address(poi));
            list.add(bean);
            map.addMarker(new MarkerOptions().position(new LatLng(bean.getLatitude(), bean.getLongitude())));
        }
        // Every entry, the searched point included, is tagged with the city the search ran in.
        for (MapInfoBean bean : list) {
            bean.setSelectedCity(city);
        }
        LogUtils.debug(TAG, "onPoiSearched " + list.size() + " " + this);
        // With any other context the markers are still drawn, but no list is shown.
        if (context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).getMapsFragment().onRefresh(list);
        }
    }

    private String address(PoiItem poi) {
        // City, district and snippet are joined with no separators.
        return poi.getCityName() + poi.getAdName() + poi.getSnippet();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public String toString() {
        // Used by the debug log in onPoiSearched to show which search produced the result.
        return "MapPoiSearch{" + city + " (" + latitude + "," + longitude + ")}";
    }
}
