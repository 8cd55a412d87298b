/*
 * Wraps the AMap map taken from the constructor's MapView: it can turn on traffic and set the map
 * type, and for a route search it drops start and end markers and then sends an asynchronous bus,
 * drive or walk query to the caller's RouteSearch. Route results are not handled here; they come
 * back through that RouteSearch. Call setCity before searchRoute if bus routes must be planned in
 * another city.
 */
package com.sylarix.androidframe.common.location.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.dodola.rocoo.Hack;
import com.sylarix.androidframe.R;
import com.sylarix.module.util.ToastUtil;

public class MapRouteHelper {

	/**
	 * Route types accepted by searchRoute; any other value still adds both markers but starts no
	 * search.
	 */
	public static final int BUS_ROUTE = 1;

	public static final int DRIVE_ROUTE = 2;

	public static final int WALK_ROUTE = 3;

	private Context context;

	private AMap map;
	private MapView mapView;

	/**
	 * Default city used only by bus queries until setCity replaces it.
	 */
	private String city = "厦门";

	public MapRouteHelper(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		this.map = mapView.getMap();

		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init() {

	}

	public void setupDefaultMap(MapView mapView) {
		setupMap(mapView, 2);
	}

	/**
	 * Settings go to the map taken in the constructor, not to the mapView passed here.
	 */
	public void setupMap(MapView mapView, int mapType) {
		map.setTrafficEnabled(true);
		map.setMapType(mapType);
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * A null start or end point only shows a toast and searches nothing; start is checked first.
	 * Nothing here removes earlier markers, so each successful call adds two more.
	 */
	public void searchRoute(RouteSearch routeSearch, LatLonPoint startPoint,
			LatLonPoint endPoint, int routeType) {
		if (startPoint == null) {
			ToastUtil.show(context, "定位中,请稍后...");
		} else if (endPoint == null) {
			ToastUtil.show(context, "未设置终点位置!");
		} else {
			map.addMarker(new MarkerOptions()
					.position(PointConverter.toLatLng(startPoint))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.marker_start)));
			map.addMarker(new MarkerOptions()
					.position(PointConverter.toLatLng(endPoint))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.marker_end)));
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
					startPoint, endPoint);

			switch (routeType) {
			case BUS_ROUTE:
				final int mode = 0;
				// Only the bus query carries the city; drive and walk queries use just the two
				// points.
				RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(
						fromAndTo, mode, city, 0);
				routeSearch.calculateBusRouteAsyn(busQuery);
				break;
			case DRIVE_ROUTE:
				final int drivingMode = 0;
				final String drivingPreference = "";
				RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(
						fromAndTo, drivingMode, null, null, drivingPreference);
				routeSearch.calculateDriveRouteAsyn(driveQuery);
				break;
			case WALK_ROUTE:
				final int walkingMode = 0;
				RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
						fromAndTo, walkingMode);
				routeSearch.calculateWalkRouteAsyn(query);
				break;
			}

		}
	}

	public AMap getMap() {
		return map;
	}

	public void release() {

	}

}
