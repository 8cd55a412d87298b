/*
 * Drives an AMap 2D map view so the user can pick a location. On construction it geocodes an
 * address in the selected city, or in a fixed default city, and centres the camera on one of three
 * points: the point being edited, the user's stored point, or the geocoded centre. After a
 * successful geocode it registers itself as the map's location source, and AMap then calls
 * activate, which starts an AMapLocationClient. Each fix zooms the map, stores the current
 * coordinates, asks the MapPoiSearch overlay (built only when isEvent) to search nearby, and
 * forwards the fix to the optional GetMapInfoData callback. moveToCurrentLocation later chooses
 * between the fix coordinates and the geocoded centre.
 */
package app.zalletix.a15424.view.found;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.MapInfoBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ToastUtil;

public class GetMapLocationView implements AMapLocationListener, LocationSource, DistrictSearch.OnDistrictSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private final static String TAG = "GetMapLocationView";
    /**
     * Result code that onGeocodeSearched and onDistrictSearched compare against to decide success.
     */
    private static final int SUCCESS_CODE = 1000;
    private MapView mapView;
    private AMap map;
    private MapInfoBean mapInfo;
    private GetMapInfoData mapInfoData;
    private Context context;
    private GeocodeSearch geocodeSearch;


    /**
     * 获取当前经纬度
     */
    private double currentLatitude;
    /**
     * Filled by onLocationChanged from each successful fix, and 0 until the first one arrives.
     */
    private double currentLongitude;
    /**
     * Filled by onGeocodeSearched from the first geocode match, and 0 until then. They stand in
     * for the user's position when the selected city is not the current one.
     */
    private double centerLatitude;
    private double centerLongitude;

    /**
     * Read only in activate when the client is first built, so changing it takes effect only after
     * deactivate and a new activate.
     */
    private int locationMode = -1;//0:单次,其它:多次
    /**
     * When true, initMap builds the overlay and so needs mapInfo.
     */
    private boolean isEvent;
    /**
     * Stays null unless isEvent is true, so the nearby searches in onLocationChanged are skipped.
     */
    private MapPoiSearch overlay;


    /**
     * 相关资源
     */
    private OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate and nulled in deactivate. Its non-null state keeps activate from
     * starting a second client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private boolean locationStarted = false;


    /**
     * Calls mapView.onCreate before initMap reads the map and fires the geocode request. mapInfo
     * must be non-null when isEvent is true, because initMap reads its city. With a null mapInfo,
     * onLocationChanged treats the fix as the current city's.
     */
    public GetMapLocationView(Context context, boolean isEvent, MapView mapView, int locationMode, MapInfoBean mapInfo, Bundle savedInstanceState) {
        this.context = context;
        this.mapView = mapView;
        this.locationMode = locationMode;
        this.isEvent = isEvent;
        this.mapInfo = mapInfo;
        this.mapView.onCreate(savedInstanceState);
        initMap();
    }


    /**
     * The map is fetched only once. The geocoder is rebuilt on every call, and the call ends by
     * firing the city geocode request.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
            LogUtils.debug(TAG, "getMap-----1---->" + overlay + ";isEvent=" + isEvent);
            if (overlay == null && isEvent) {
                LogUtils.debug(TAG, "getMap-----2---->" + overlay + ";isEvent=" + isEvent);
                overlay = new MapPoiSearch(context, map, mapInfo.getSelectedCity());
            }
        }
        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        searchCityLocation();
    }


    /**
     * Builds the geocode address from the region name plus a fixed suffix, or from the city name
     * when the region is the catch-all region literal or mapInfo is null. For example, city "X"
     * and region "Y" give the query ("Y"+suffix, "X"), while a null mapInfo gives (default
     * city+suffix, default city).
     */
    public void searchCityLocation() {
        showLoading();
        String cityName = "厦门市";
        if (mapInfo != null && !StringUtils.isEmpty(mapInfo.getSelectedCity())) {
            cityName = mapInfo.getSelectedCity();
        }
        String locationString;
        if (mapInfo != null && !"其它区".equals(mapInfo.getSelectedRegionName())) {
            locationString = mapInfo.getSelectedRegionName() + "政府";
        } else {
            locationString = cityName + "政府";
        }
        //第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(locationString, cityName);
        // The loading dialog stays up until onGeocodeSearched hides it.
        geocodeSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
    }


    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The dialog is hidden first, so it closes on success and on failure alike.
        hideLoading();
        if (rCode == SUCCESS_CODE) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLonPoint center = address.getLatLonPoint();
                // The geocoded centre is stored even when another point wins the camera, because
                // onLocationChanged and moveToCurrentLocation use it for other cities.
                centerLatitude = center.getLatitude();
                centerLongitude = center.getLongitude();
                LatLng latLng;
                // Editing coordinates count only when both are above 0. A value of 0, or any point
                // with a negative latitude or longitude, falls through to the next case.
                if (mapInfo != null && mapInfo.getEditingLatitude() > 0 && mapInfo.getEditingLongitude() > 0) {//修改中
                    latLng = new LatLng(mapInfo.getEditingLatitude(), mapInfo.getEditingLongitude());
                    LogUtils.error("querySubDistrict", "querySubDistrict 1 isCurrentCity=" + mapInfo.toString());
                } else if (mapInfo != null && mapInfo.isCurrentCity()) {
                    LogUtils.error("querySubDistrict", "querySubDistrict 2 isCurrentCity=" + mapInfo.toString());
                    latLng = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());
                } else {
                    LogUtils.debug("querySubDistrict", "querySubDistrict 3 center.getLatitude()=" + center.getLatitude() + ";center.getLongitude()=" + center.getLongitude());
                    latLng = new LatLng(center.getLatitude(), center.getLongitude());
                }

                // Keeps the map's present zoom level and changes only the centre.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(latLng, map.getCameraPosition().zoom));//设置地图级别和中心点
                map.moveCamera(cameraUpdate);// 地图移向定位点

                // The location source and the location layer are enabled only here. If geocoding
                // fails, activate is never triggered and no location client starts.
                map.setLocationSource(this);// 设置定位监听
                map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
                map.getUiSettings().setZoomControlsEnabled(false);
                map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                // Applied after the location layer is switched on, so the custom icon and circle
                // style replace the default dot.
                applyLocationStyle();
                LogUtils.debug(TAG, "currentDistrictItem 1--->" + latLng.toString());
            } else {
                ToastUtil.show(context.getApplicationContext(), "定位失败！");
            }

        } else {
            ToastUtil.show(context.getApplicationContext(), "定位失败！");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    //提示框
    public void showLoading() {
        if (context != null && context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).showProgressDialog();
        }
    }

    public void hideLoading() {
        if (context != null && context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).dissmissProgressDialog();
        }
    }


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Reached only through searchSubDistricts, which registers this object. It goes on only
        // when the error code equals SUCCESS_CODE.
        if (districtResult != null && districtResult.getAMapException().getErrorCode() == SUCCESS_CODE) {
            districtResult.getDistrict();
        }
    }


    private void applyLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();// 自定义系统定位蓝点

        locationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));// 设置该点的自定义定位蓝点图标

        // An alpha of 180 for the border and 25 for the fill give a strong outline around a faint
        // accuracy circle.
        locationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 设置圆形的边框颜色

        locationStyle.radiusFillColor(Color.argb(25, 0, 0, 180));// 设置圆形的填充颜色

        locationStyle.strokeWidth(1.8f);// 设置圆形的边框粗细
        map.setMyLocationStyle(locationStyle);
    }

    /**
     * Builds one line per attribute. The coordinate line is added only when the item has a centre,
     * and it is written as longitude first, then latitude.
     */
    private String describeDistrict(DistrictItem item) {
        StringBuffer buffer = new StringBuffer();
        String citycode = item.getCitycode();
        String adcode = item.getAdcode();
        String name = item.getName();
        String level = item.getLevel();
        LatLonPoint center = item.getCenter();
        buffer.append("区划名称:" + name + "\n");
        buffer.append("区域编码:" + adcode + "\n");
        buffer.append("城市编码:" + citycode + "\n");
        buffer.append("区划级别:" + level + "\n");
        // 不为空才有效
        if (center != null) {
            buffer.append("经纬度:" + "(" + center.getLongitude() + ", " + center.getLatitude() + ")\n");
        }
        return buffer.toString();
    }

    /**
     * Queries the children of the given district by its name and level, starting at page 0.
     * Results come back asynchronously to onDistrictSearched.
     */
    private void searchSubDistricts(DistrictItem item) {
        //创建筛选地址对象 （筛选当前城市的下一级）
        DistrictSearch districtSearch = new DistrictSearch(context.getApplicationContext());
        //设置返回结果回调监听
        districtSearch.setOnDistrictSearchListener(this);
        //定义 地址过滤查询条件
        DistrictSearchQuery query = new DistrictSearchQuery(item.getName(), item.getLevel(), 0);
        districtSearch.setQuery(query);
        districtSearch.searchDistrictAnsy();
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null listener means deactivate has run, so late fixes are dropped.
        if (location == null || locationListener == null) {
            return;
        }
        if (location != null && location.getErrorCode() == 0) {
            // The blue dot moves only for the current city. For other cities the camera still
            // zooms and the overlay searches around the geocoded centre.
            if (mapInfo == null || mapInfo.isCurrentCity()) {
                locationListener.onLocationChanged(location);// 显示系统小蓝点
            }
            // Runs on every fix and overrides the zoom kept by onGeocodeSearched. In repeating
            // mode the map re-zooms about every 3 seconds.
            map.moveCamera(CameraUpdateFactory.zoomTo(18f));//18f 是地图缩放等级
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            if (mapInfo == null || mapInfo.isCurrentCity()) {
                if (overlay != null) {
                    overlay.searchAround(currentLatitude, currentLongitude);
                }
            } else {
                if (overlay != null) {
                    overlay.searchAround(centerLatitude, centerLongitude);
                }
            }
            LogUtils.debug(TAG, "querySubDistrict 先到---->" + currentLatitude + ";currentLongitude=" + currentLongitude + ";getMapInfoData" + mapInfoData);
            // Optional callback. Fixes that arrive before setMapInfoData is called are not
            // forwarded.
            if (mapInfoData != null) {
                mapInfoData.getMapInfo(location);
            }

        } else {
            ToastUtil.show(context, "定位失败");
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every activate, but the client is built only on the first
        // activate or the first one after deactivate.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationOption = new AMapLocationClientOption();
            if (locationMode == 0) {
                locationOption.setOnceLocation(true);// 设置为单次定位(true:单次定位；false:多次定位)
            } else {
                // Interval in milliseconds between fixes, for any locationMode other than 0.
                locationOption.setInterval(3000);// 设置多次定位间隔
            }
            locationClient.setLocationListener(this);// 设置定位监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置为高精度定位模式（AMapLocationMode.Hight_Accuracy：高精度；AMapLocationMode.Battery_Saving:省电；AMapLocationMode.Device_Sensors:设备）
            locationClient.setLocationOption(locationOption);// 设置定位参数
            locationClient.startLocation();// 启动定位
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls both fields so the next activate builds a
        // fresh one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
    }

    /**
     * Changes only the camera target and keeps the zoom. Before any fix or geocode the coordinates
     * are still (0, 0).
     */
    public void moveToCurrentLocation() {
        LatLng latlng = null;
        if (mapInfo != null) {
            if (mapInfo.isCurrentCity()) {
                latlng = new LatLng(currentLatitude, currentLongitude);
            } else {
                latlng = new LatLng(centerLatitude, centerLongitude);
            }

        } else {
            latlng = new LatLng(currentLatitude, currentLongitude);
        }
        LogUtils.debug(TAG, "querySubDistrict ---->" + latlng.toString());
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latlng);
        map.moveCamera(cameraUpdate);
    }

    /**
     * Forwards the destroy call to the MapView, which the owner must make when its own lifecycle
     * ends.
     */
    protected void destroyMapView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


    /**
     * Receives every successful fix from onLocationChanged, after the camera and overlay have been
     * updated.
     */
    public interface GetMapInfoData {
        void getMapInfo(AMapLocation location);
    }

    public void setMapInfoData(GetMapInfoData mapInfoData) {
        this.mapInfoData = mapInfoData;
    }
}
