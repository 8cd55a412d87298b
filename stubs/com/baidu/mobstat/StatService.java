// Stand-in for Baidu Mobile Statistics (its served jar fails bytecode verification on the host): page visits are only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "page end: " + pageName);
    }
}
