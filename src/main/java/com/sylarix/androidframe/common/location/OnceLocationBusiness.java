/*
 * Wraps one AMapLocationClient that is set up for a single fix in a chosen mode, and forwards the
 * first successful result as a LocationData. The constructor builds the client and its option
 * through initLocationClient. startLocation requests the fix, and onLocationChanged copies the
 * fields, calls the listener, then stops and destroys the client. After that the client field is
 * null, so restartLocation must run before another startLocation. Failed or null results are only
 * logged and leave the client as it was.
 */
package com.sylarix.androidframe.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sylarix.module.common.LogUtils;

public class OnceLocationBusiness implements AMapLocationListener {

	/**
	 * Null between destroyLocation and the next initLocationClient. startLocation and stopLocation
	 * use it without a null check.
	 */
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Called on success without a null check, so set it before startLocation.
	 */
	private LocationInfoListener locationInfoListener;

	/**
	 * 使用省电的定位方式 省电
	 */
	public static final int MODE_BATTERY_SAVING = 2;
	/**
	 * 使用仅用设备的定位方式 仅设备(Gps)
	 */
	public static final int MODE_DEVICE_SENSORS = 3;
	/**
	 * 默认的定位方式 高精度
	 */
	public static final int MODE_NONE = 1;
	private Context context;
	/**
	 * Holds one of the MODE_ constants. Any other value matches no case, so the option keeps the
	 * library's default mode.
	 */
	private int locationMode;

	/**
	 * 不做任何改变 使默认使用高精度方式
	 * 
	 * @param context
	 */
	public OnceLocationBusiness(Context context) {
		this(context, MODE_NONE);
	}

	/**
	 * 定位业务 启用定位方式
	 * 
	 * @param context
	 * @param locationMode
	 *            1 启用高精度模式,2启用省电模式,3启用仅用设备模式
	 */
	public OnceLocationBusiness(Context context, int locationMode) {
		this.context = context;
		this.locationMode = locationMode;
		initLocationClient();
	}

	/**
	 * 重新初始化定位
	 */
	public void restartLocation() {
		// Destroys the old client, if any, then builds a new client and option using the stored
		// mode. This is required after a successful fix, because destroyLocation nulls the client.
		destroyLocation();
		initLocationClient();
	}

	/**
	 * 销毁定位
	 */
	public void destroyLocation() {
		// A second call finds the client null and does nothing.
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		locationClient.stopLocation();
	}

	/**
	 * 初始化定位
	 */
	private void initLocationClient() {
		locationClient = new AMapLocationClient(context);
		locationOption = new AMapLocationClientOption();
		switch (locationMode) {
		/**
		 * 默认的定位方式 高精度
		 */
		case MODE_NONE:
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			break;
		/**
		 * 使用省电的定位方式 省电
		 */
		case MODE_BATTERY_SAVING:
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
			break;
		/**
		 * 使用仅用设备的定位方式 仅设备(Gps)
		 */
		case MODE_DEVICE_SENSORS:
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
			break;
		}
		// Results come back to this object's onLocationChanged.
		locationClient.setLocationListener(this);
		// Set before setLocationOption, so the option handed to the client already asks for a
		// single fix.
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
	}
	
	/**
	 * 开始定位
	 */
	public void startLocation(){
		locationClient.startLocation();
	}

	/**
	 * 获取定位完成的返回信息
	 * 
	 * @param aMapLocation
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			if (aMapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				LogUtils.log("定位完成", aMapLocation.toString());
				// Seven fields are copied. District, POI and accuracy from the fix are not carried
				// over.
				LocationData locationData = new LocationData();
				locationData.setLongitude(aMapLocation.getLongitude());
				locationData.setLatitude(aMapLocation.getLatitude());
				locationData.setCountry(aMapLocation.getCountry());
				locationData.setProvince(aMapLocation.getProvince());
				locationData.setCity(aMapLocation.getCity());
				locationData.setAddress(aMapLocation.getAddress());
				locationData.setCityCode(aMapLocation.getCityCode());//这里应该把cityCode也带过去
				// 获取回调监听器
				locationInfoListener.getLocation(locationData);
				// 当前定位成功，关闭定位
				stopLocation();
				// The order matters: stopLocation uses the client, so it must run before
				// destroyLocation sets the client to null.
				destroyLocation();
			} else {
				// On a failed fix only the code is logged. The client is neither stopped nor
				// destroyed here, and the listener is not called.
				LogUtils.log("定位失败", aMapLocation.getErrorCode() + "");
			}
		} else {
			LogUtils.log("定位失败", "aMapLocation is null");
		}
	}

	/**
	 * 设置回调信息监听器
	 */
	public void setLocationInfoListener(LocationInfoListener listener) {
		locationInfoListener = listener;
	}

	/**
	 * 获取定位的定位信息数据
	 */
	public static interface LocationInfoListener {
		public void getLocation(LocationData locationData);
	}
}
