// Stand-in for the AMap location SDK: the device's last known fix (LocationManager) named from the gazetteer in stubs/.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Gazetteer;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.once) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (fix == null || l.getTime() > fix.getTime())) {
                fix = l;
            }
        }
        if (fix == null) {
            return new AMapLocation(4, "定位失败，设备暂无位置");
        }
        // The fix keeps the device's own coordinates, whereas the real SDK gives GCJ-02
        // coordinates inside China, so positions here can differ from the ones the real SDK would
        // report.
        AMapLocation location = new AMapLocation(fix);
        // Every fix that is not from GPS, passive ones included, gets type 5 here, where the real
        // SDK tells Wi-Fi, cell and other sources apart.
        location.locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
        location.satellites = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        double lat = fix.getLatitude(), lng = fix.getLongitude();
        Gazetteer.Place city = Gazetteer.nearest(lat, lng, "city", null);
        // the gazetteer names only places within 100 km of one of its cities
        if (city != null && Gazetteer.distance(lat, lng, city.lat, city.lng) < 100000) {
            Gazetteer.Place district = Gazetteer.nearest(lat, lng, "district", city);
            Gazetteer.Place poi = Gazetteer.nearest(lat, lng, "poi", city);
            location.country = "中国";
            location.province = city.province;
            location.city = city.name;
            location.cityCode = city.citycode;
            location.district = district.name;
            location.adCode = district.adcode;
            location.poiName = poi.name;
            location.address = city.province + city.name + poi.district + poi.address + "靠近" + poi.name;
        }
        return location;
    }
}
