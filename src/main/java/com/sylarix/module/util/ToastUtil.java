/*
 * Shows short toasts, including a fixed message for a missing network connection.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetwork(Context context) {
        show(context, "网络不可用，请检查网络");
    }
}
