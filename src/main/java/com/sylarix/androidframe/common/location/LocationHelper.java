/*
 * Gathers permission and location helpers for an Activity. requestPermissions runs the given
 * permissions through filterDeniedPermissions and asks the system only for those left.
 * showPermissionDialog offers a dialog that cannot be dismissed by tapping outside it, whose
 * confirm button opens the app's system settings page. describeLocation turns an AMapLocation into
 * multi-line readable text. requestLocation chains a PermissionManager grant to a one-shot
 * OnceLocationBusiness fix, and getInstance lazily builds one shared helper.
 */
package com.sylarix.androidframe.common.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.sylarix.module.util.PermissionCallBack;
import com.sylarix.module.util.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    public static String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * If no permission is left, no request is sent. Otherwise the system's answer comes back to
     * the activity's onRequestPermissionsResult with request code 0.
     */
    public void requestPermissions(Activity activity, String... permissions) {
        List<String> filteredPermissions = filterDeniedPermissions(activity, permissions);
        if (filteredPermissions != null && filteredPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, filteredPermissions.toArray(new String[filteredPermissions.size()]), 0);
        }
    }

    /**
     * A permission is kept if it is not granted, or if the system says a rationale should be
     * shown. For example, ACCESS_FINE_LOCATION that is granted with no rationale pending is
     * dropped. Passing no permissions gives an empty list.
     */
    private List<String> filterDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * setCancelable(false) keeps the back key and outside taps from closing the dialog, so the
     * user must press 取消 or 去设置.
     */
    public void showPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("使用此设备的位置信息");
        builder.setMessage("需要使用您的位置权限，您是否同意？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Builds the details URI from "package:" plus this app's package name. The settings screen's
     * return reaches the activity with request code 0, the same code the permission request uses.
     */
    private void openAppSettings(Activity activity) {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(appSettingsIntent, 0);
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private static final int DEFAULT_STATUS = STATUS_NONE;

    /**
     * 把定位结果转换成可读的描述文本
     *
     * @param loc
     * @return 描述文本，loc为null时返回null
     */
    public static synchronized String describeLocation(AMapLocation loc) {
        // Null input gives null rather than an empty string.
        if (loc == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (loc.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("定位类型: " + loc.getLocationType() + "\n");
            sb.append("经    度    : " + loc.getLongitude() + "\n");
            sb.append("纬    度    : " + loc.getLatitude() + "\n");
            sb.append("精    度    : " + loc.getAccuracy() + "米\n");
            sb.append("提供者    : " + loc.getProvider() + "\n");

            // The provider is compared ignoring case, so "GPS" and "gps" both take the speed,
            // bearing and satellite branch. Any other provider lists the address fields instead.
            if (loc.getProvider().equalsIgnoreCase(
                    "gps")) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : "
                        + loc.getSatellites() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            // On failure only the error code, error info and location detail are written, and no
            // coordinates.
            sb.append("错误码:" +
                    loc.getErrorCode() + "\n");
            sb.append("错误信息:" + loc.getErrorInfo() +
                    "\n");
            sb.append("错误描述:" +
                    loc.getLocationDetail() + "\n");
        }
        return sb.toString();
    }

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocationHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Asks the location permissions through PermissionManager (granted ones answer at once, else
     * BaseActivity hands on the system's answer); once they are granted, one fix through
     * OnceLocationBusiness goes to the listener. Refused, no fix is started.
     */
    public void requestLocation(final Activity activity, final OnceLocationBusiness.LocationInfoListener listener) {
        // Both location permissions are requested together. onSuccess receives the granted
        // permission's name, which is not used here.
        PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
            @Override
            public void onSuccess(String authorizedPermission) {
                // A fresh business object is built on the application context for each grant. It
                // destroys its client after its first success, so one object serves one fix.
                OnceLocationBusiness business = new OnceLocationBusiness(activity.getApplicationContext());
                business.setLocationInfoListener(listener);
                business.startLocation();
            }

            @Override
            public void onfail(String noAuthorizedPermission) {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
