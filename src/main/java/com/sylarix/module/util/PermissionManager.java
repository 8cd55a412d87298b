/*
 * Asks for runtime permissions for one caller at a time. requestPermission either answers at once,
 * or stores the callback and asks the system. onRequestPermissionsResult, fed by the activity,
 * then answers that stored callback once.
 */
package com.sylarix.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Granted permissions answer at once; otherwise the system asks, and BaseActivity hands the answer back here.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 1001;
    private static PermissionManager instance;

    /**
     * One request at a time; a new request made before the answer replaces the stored callback.
     */
    private PermissionCallBack pendingCallBack;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // All requested permissions are joined here: CAMERA and RECORD_AUDIO give
            // "android.permission.CAMERA,android.permission.RECORD_AUDIO".
            callBack.onSuccess(TextUtils.join(",", permissions));
            return;
        }
        pendingCallBack = callBack;
        // Only the permissions not yet granted are asked for, so the later answer names only
        // those.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallBack == null) {
            return;
        }
        PermissionCallBack callBack = pendingCallBack;
        // Cleared before calling back, so the callback may start a new request and a repeated
        // answer is ignored.
        pendingCallBack = null;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The first refused permission fails the whole request.
                callBack.onfail(permissions[i]);
                return;
            }
        }
        // An empty answer means the request was cancelled.
        if (grantResults.length == 0) {
            callBack.onfail(TextUtils.join(",", permissions));
        } else {
            callBack.onSuccess(TextUtils.join(",", permissions));
        }
    }
}
