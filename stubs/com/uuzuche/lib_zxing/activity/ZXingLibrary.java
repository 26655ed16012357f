// Stand-in for the lib_zxing wrapper library (not available). Its scan screens are not used; the QR
// images come from CodeUtils through com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    public static DisplayMetrics sMetrics;

    /** Keeps the screen metrics, as the original does for its scan screen. */
    public static void initDisplayOpinion(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }
}
