/*
 * Gives two boolean checks on the SDK network status: whether the device is on Wi-Fi, and whether
 * it is on any network.
 */
package com.syvolin.wifitool.WifiTool;

import android.content.Context;

import com.brabevel.networksdk.NetworkStatus;
import com.brabevel.networksdk.YYNetWorkSDK;

/**
 * 网络状态，取自 YYNetWorkSDK.getNetworkStatus
 */
public class NetUtils {

    public static boolean isWifiConnected(Context context) {
        return YYNetWorkSDK.getNetworkStatus(context) == NetworkStatus.WIFI;
    }

    public static boolean isNetworkConnected(Context context) {
        // Any status but NONE counts as connected, mobile data included.
        return YYNetWorkSDK.getNetworkStatus(context) != NetworkStatus.NONE;
    }
}
