/*
 * Holds the result of one successful fix as plain fields. OnceLocationBusiness.onLocationChanged
 * fills it from an AMapLocation and hands it to LocationInfoListener.getLocation.
 */
package com.sylarix.androidframe.common.location;

/**
 * 返回定位的结果数据，必要的数据应该都在内
 */
public class LocationData {
	/**
	 * Coordinates are in degrees as the fix reports them. A new instance has both coordinates at
	 * 0.0 and every string null until the setters run.
	 */
	private double longitude;
	private double latitude;
	private String country;
	private String province;
	private String city;
	private String address;
	private String cityCode;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
	/** 城市编码 */
	public void setCityCode(String cityCode){
		this.cityCode = cityCode;
	}
	/** 城市编码 */
	public String getCityCode(){
		return cityCode;
	}
}
