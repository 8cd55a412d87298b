/*
 * Couples a 2D map view with a one-shot AMap fix and with route searches. The constructor starts a
 * high-accuracy single fix. onLocationChanged stores the city code and coordinates, gives the city
 * name to MapRouteHelper, reports afterLocation, and stops the client. searchRoute then uses the
 * stored position as the start or the end, shows a spinner, and hands a new RouteSearch to
 * MapRouteHelper. The results return to the on*RouteSearched methods, which clear the map, draw a
 * drive or walk path, report through MapWorkResultCallback, show a toast on errors, and hide the
 * spinner.
 */
package com.sylarix.androidframe.common.location.map;

import android.app.ProgressDialog;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.util.ToastUtil;

import java.util.List;

/**
 * 高德Map2d地图的业务类. <li>使用高德进行一次定位 <li>使用RouteSearch进行路径规划, 作业结果通过 MapWorkResultCallback 回调
 *
 */
public class Map2DBussiness implements AMapLocationListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {

	/**
	 * Each searchRoute call creates a new one and registers this object as its listener.
	 */
	private RouteSearch routeSearch;
	private BusRouteResult busRouteResult;// 公交模式查询结果
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	/** 地图的视图 */
	private MapView mapView;
	/**
	 * Built on the first show and reused after that. Each route callback dismisses it at its end.
	 */
	private ProgressDialog progressDialog = null;
	private MapWorkResultCallback mapWorkResultCallback;
	private Context context;
	private double longitude;
	private double latitude;
	/**
	 * Null until the first successful fix. searchRoute treats null as "no position yet", because
	 * latitude and longitude otherwise read 0.0.
	 */
	private String cityCode;
	/** 路径绘制辅助类 */
	private MapRouteHelper routeHelper;

	/**
	 * Starts a one-shot high-accuracy fix right away. Set the callback soon after construction,
	 * because afterLocation is called on the first successful fix. Until then, searchRoute asks
	 * for the fix again instead of searching.
	 */
	public Map2DBussiness(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		// Every route callback clears and draws on routeHelper.getMap(), so the drawing lands on
		// this mapView.
		routeHelper = new MapRouteHelper(context, mapView);
		// 启动定位
		locationClient = new AMapLocationClient(context);
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置一次有效定位
		locationOption.setOnceLocation(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	public void setMapWorkResultCallback(
			MapWorkResultCallback mapWorkResultCallback) {
		this.mapWorkResultCallback = mapWorkResultCallback;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// The map is cleared first, so an earlier route overlay disappears even when this search
		// fails.
		routeHelper.getMap().clear();
		// Only rCode 1000 leads to results. Any other code is shown in a toast.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					// Bus paths are not drawn here. The whole list goes to the callback for the
					// caller to show.
					mapWorkResultCallback.onBusRouteResult(result, result.getPaths());
				} else if (result != null && result.getPaths() == null) {
					ToastUtil.show(context, NO_DATA_MESSAGE);
				} else if (result != null && result.getPaths().size() == 0) {
					ToastUtil.show(context, TOO_CLOSE_MESSAGE);
				}
			} else {
				ToastUtil.show(context, NO_DATA_MESSAGE);
			}
		} else {
			ToastUtil.show(context, "错误码: " + rCode);
		}
		// This line is reached on every branch, so the spinner closes on success and on error
		// alike.
		dismissProgressDialog();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		routeHelper.getMap().clear();
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					driveRouteResult = result;
					// Only the first path is drawn and reported. For example, of three returned
					// drive paths only index 0 is used.
					final DrivePath drivePath = driveRouteResult.getPaths().get(0);
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(context, routeHelper.getMap(), drivePath, driveRouteResult.getStartPos(),
							driveRouteResult.getTargetPos());
					// Calling removeFromMap before addToMap keeps this overlay from being drawn
					// twice.
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					// Moves the camera so that the start, the end and the path all fit on screen.
					drivingRouteOverlay.zoomToSpan();
					int distance = (int) drivePath.getDistance();
					int duration = (int) drivePath.getDuration();
					String des = PointConverter.formatDuration(duration) + "(" + PointConverter.formatDistance(distance) + ")";
					int taxiCost = (int) driveRouteResult.getTaxiCost();
					mapWorkResultCallback.onDriveRouteResult(result, drivePath);
				} else if (result != null && result.getPaths() == null) {
					ToastUtil.show(context, NO_DATA_MESSAGE);
				} else if (result != null && result.getPaths().size() == 0) {
					ToastUtil.show(context, TOO_CLOSE_MESSAGE);
				}
			} else {
				ToastUtil.show(context, NO_DATA_MESSAGE);
			}
		} else {
			ToastUtil.show(context, "错误码：" + rCode);
		}
		dismissProgressDialog();
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		routeHelper.getMap().clear();
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					walkRouteResult = result;
					final WalkPath walkPath = walkRouteResult.getPaths().get(
							0);
					WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
							context, routeHelper.getMap(), walkPath,
							walkRouteResult.getStartPos(),
							walkRouteResult.getTargetPos());
					walkRouteOverlay.removeFromMap();
					walkRouteOverlay.addToMap();
					walkRouteOverlay.zoomToSpan();
					int distance = (int) walkPath.getDistance();
					int duration = (int) walkPath.getDuration();
					String des = PointConverter.formatDuration(duration) + "(" + PointConverter.formatDistance(distance) + ")";
					// Handled the same way as driving, with the walk overlay. The first walk path
					// goes to onWalkRouteResult.
					mapWorkResultCallback.onWalkRouteResult(result, walkPath);
				} else if (result != null && result.getPaths() == null) {
					ToastUtil.show(context, NO_DATA_MESSAGE);
				} else if (result != null && result.getPaths().size() == 0) {
					ToastUtil.show(context, TOO_CLOSE_MESSAGE);
				}
			} else {
				ToastUtil.show(context, NO_DATA_MESSAGE);
			}
		} else {
			ToastUtil.show(context, "错误码：" + rCode);
		}
		dismissProgressDialog();
	}

	/**
	 * When pointIsStar is true, latLonPoint becomes the start and the own position the end. When
	 * it is false, the own position is the start. searchType is passed on to MapRouteHelper
	 * unchanged.
	 */
	public void searchRoute(LatLonPoint latLonPoint, int searchType,
							boolean pointIsStar) {
		// Before a fix arrives there is no start: the fix is asked again and no search is made.
		if (cityCode == null) {
			locationClient.startLocation();
			ToastUtil.show(context, "正在定位，请稍后再试");
			return;
		}
		// LatLonPoint takes latitude first.
		LatLonPoint startPoint = new LatLonPoint(latitude, longitude);
		routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(this);
		showProgressDialog();
		if (pointIsStar) {
			routeHelper.searchRoute(routeSearch, latLonPoint, startPoint, searchType);
		} else {
			routeHelper.searchRoute(routeSearch, startPoint, latLonPoint, searchType);
		}
		// Logged as soon as the request is sent. The result arrives later in one of the route
		// callbacks.
		LogUtils.log("路径规划完成" + searchType);
	}

	/**
	 * The settings are reapplied on every show, so a reused dialog looks the same each time. It is
	 * cancelable, so the user can close it before the result arrives.
	 */
	private void showProgressDialog() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		// Does nothing if the dialog was never built.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private static final String NO_DATA_MESSAGE = "对不起，没有搜索到相关数据!";
	private static final String TOO_CLOSE_MESSAGE = "距离太近，暂无可推荐路线";
	/**
	 * Created in the constructor and never replaced. searchRoute restarts it while no fix is
	 * stored, and destroyLocation releases it.
	 */
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	/**
	 * 定位与路径规划结果的回调接口
	 */
	public static interface MapWorkResultCallback {
		/**
		 * Called once per successful fix, with latitude before longitude.
		 */
		void afterLocation(String cityCode, double latitude, double longitude);

		void onBusRouteResult(BusRouteResult busRouteResult, List<BusPath> paths);

		void onDriveRouteResult(DriveRouteResult driveRouteResult, DrivePath path);

		void onWalkRouteResult(WalkRouteResult walkRouteResult, WalkPath path);
	}

	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult arg0, int arg1) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			if (aMapLocation.getErrorCode() == 0) {
				cityCode = aMapLocation.getCityCode();
				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				// The city name reaches MapRouteHelper before afterLocation runs, so a search
				// started from that callback already has it.
				routeHelper.setCity(aMapLocation.getCity());
				mapWorkResultCallback.afterLocation(cityCode, latitude, longitude);
				// Stop is called only after a successful fix. The client is released by destroyLocation.
				locationClient.stopLocation();// 获取了定位信息就可以去结束定位
			} else {
				// On failure only a toast is shown. cityCode keeps its old value, so while it is
				// null, searchRoute keeps asking for a new fix.
				ToastUtil.show(context, "定位失败，错误码：" + aMapLocation.getErrorCode());
			}
		}
	}

	/**
	 * 销毁定位: call it when the page is destroyed.
	 */
	public void destroyLocation() {
		locationClient.onDestroy();
	}
}
