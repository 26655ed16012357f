/*
 * Fixes HTTP port 12345 and the share folder, named by ADSDK.appShareFile, under the external
 * storage root.
 */
package com.syvolin.wifitool.PcShare;

import android.os.Environment;

import com.syvolin.wifitool.AD.ADSDK;

import java.io.File;

public class Constants {

    public static final int HTTP_PORT = 12345;
    public static final File DIR = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile);
}
