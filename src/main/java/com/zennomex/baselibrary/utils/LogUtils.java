/*
 * Wraps android.util.Log at the error, debug and info levels behind one static switch.
 */
package com.zennomex.baselibrary.utils;

import android.util.Log;

/**
 * Logcat with one switch; a null message is logged as "null".
 */
public class LogUtils {
    /**
     * Read on every call, so setting it false silences all three methods from then on.
     */
    public static boolean enabled = true;

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
