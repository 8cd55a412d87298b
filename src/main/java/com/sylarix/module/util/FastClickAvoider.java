/*
 * Debounces clicks, with separate state for each instance.
 */
package com.sylarix.module.util;

import android.os.SystemClock;

public class FastClickAvoider {

    private static final long INTERVAL = 500;
    /**
     * Starting at -500 lets the first call pass, since now - (-500) is at least 500.
     */
    private long lastClickTime = -INTERVAL;

    /**
     * True when less than 500 ms passed since the last accepted click.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted clicks move the window: calls at 0, 300 and 600 ms give false, true,
        // false.
        lastClickTime = now;
        return false;
    }
}
