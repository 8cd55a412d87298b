/*
 * Thin wrappers over android.util.Log: debug, d and log write at debug level, info at info level,
 * and error and e at error level. The one-argument forms use the tag "LogUtils".
 */
package com.sylarix.module.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
