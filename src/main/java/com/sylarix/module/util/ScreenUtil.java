/*
 * Screen width in pixels and dp-to-pixel conversion.
 */
package com.sylarix.module.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 1.5 is 4.5, giving 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
