/*
 * Describes the screen as text: a 1080 by 1920 pixel screen at density 3 gives "1080x1920
 * density=3.0".
 */
package com.sylarix.module.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + " density=" + dm.density;
    }
}
