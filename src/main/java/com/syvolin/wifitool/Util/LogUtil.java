/*
 * Writes debug messages through android.util.Log only while the static DEBUG flag, false by
 * default, is true.
 */
package com.syvolin.wifitool.Util;

import android.util.Log;

/***
 * log日志工具
 *
 */
public final class LogUtil {

    public static boolean DEBUG;

    public LogUtil() {

    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }
}
