// Stand-in for the lib_zxing wrapper library (not available). Its scan screens are not used; the QR
// images come from CodeUtils through com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /** Nothing to set up: no scan screen is used. */
    public static void initDisplayOpinion(Context context) {
    }
}
