/*
 * Hosts the address picker: the map on top and MapsFragment below, which later receives the place
 * list through getMapsFragment(). initView reads the "mapInfo" extra and hands it, with the map
 * view and the saved state, to GetMapLocationView, which drives the map. The resume, pause and
 * destroy steps forward the lifecycle to the MapView and to that view. The dialog methods let
 * other classes show and hide the base class's loading dialog.
 */
package app.zalletix.a15424.view.found;

import android.os.Bundle;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.MapInfoBean;

import com.amap.api.maps2d.MapView;
import com.sylarix.module.base.BaseActivity;

/**
 * Map address picker: the map (GetMapLocationView) above the nearby places (MapsFragment). Opened
 * with the MapInfoBean extra "mapInfo"; a tapped place comes back as "mapList" with result 111.
 */
public class GetMapAddressesActivity extends BaseActivity {

    private MapView mapView;
    private GetMapLocationView mapLocationView;
    private MapsFragment mapsFragment;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The state is stored before super.onCreate because BaseActivity.onCreate calls initView()
        // right away, and initView passes this field to GetMapLocationView.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState, R.layout.activity_get_map_addresses, 0);
    }

    @Override
    public void initView() {
        super.initView();
        mapView = (MapView) findViewById(R.id.get_map_addresses_map);
        // MapPoiSearch later finds this fragment through getMapsFragment() to push its result
        // list, so the fragment must sit in the layout under this id.
        mapsFragment = (MapsFragment) getFragmentManager().findFragmentById(R.id.get_map_addresses_list);
        MapInfoBean mapInfo = (MapInfoBean) getIntent().getSerializableExtra("mapInfo");
        // 0: one fix, then the places around it
        mapLocationView = new GetMapLocationView(this, true, mapView, 0, mapInfo, savedInstanceState);
    }

    public MapsFragment getMapsFragment() {
        return mapsFragment;
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void dissmissProgressDialog() {
        stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map location view is torn down first, before the base class dismisses the loading
        // dialog and unregisters its broadcasts.
        mapLocationView.destroyMapView();
        super.onDestroy();
    }
}
