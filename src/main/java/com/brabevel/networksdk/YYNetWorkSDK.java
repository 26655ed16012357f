/*
 * Entry points of the network SDK. The singleton opens the ping and Wi-Fi signal screens and adds
 * a new-task flag when given an Application context. Static helpers open the system Wi-Fi
 * settings, read the current RSSI with a 0–4 level, and classify the active connection.
 */
package com.brabevel.networksdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class YYNetWorkSDK {
    private YYNetWorkSDK() {
    }
    public static YYNetWorkSDK getInstance() {
        return ourInstance;
    }

    /**
     * Created eagerly when the class loads.
     */
    private static final YYNetWorkSDK ourInstance = new YYNetWorkSDK();



    public void startPing(Context context){
        Intent intent = new Intent(context, YYPingActivity.class);
        // 如果上下文是 Application，则需要添加 FLAG_ACTIVITY_NEW_TASK 标志
        if (context instanceof Application) {
            // 因为不是在 Activity的上下文启动，所以需要加个标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public void startCheckWifiSign(Context context){
        Intent intent = new Intent(context, WifiSignCheckActivity.class);
        // 如果上下文是 Application，则需要添加 FLAG_ACTIVITY_NEW_TASK 标志
        if (context instanceof Application) {
            // 因为不是在 Activity的上下文启动，所以需要加个标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToWiFiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Always adds NEW_TASK so that any Context, including a non-Activity one, can open the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 返回 {信号强度 dBm, 信号等级 0-4}
    public static int[] getWiFiSign(Context context){
        // Returns {0,0} for a missing manager, missing connection info, an RSSI of 0 or any
        // exception, so callers never receive null.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return new int[]{0,0};
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null && wifiInfo.getRssi()!=0) {
                int level = wifiInfo.getRssi();
                // Buckets the dBm value into five levels, 0 to 4, matching the five icons used by
                // the signal screen.
                int signal = WifiManager.calculateSignalLevel(level, 5);
                return new int[]{level,signal};
            } else {
                return new int[]{0,0};
            }
        }catch (Exception e){
            e.printStackTrace();
            return new int[]{0,0};
        }
    }

    public  static NetworkStatus getNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return NetworkStatus.NONE; // 表示无法获取连接管理器，无网络
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Only a connected active network counts; a Wi-Fi or mobile type maps to its value, and
        // any other type falls through to NONE.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkStatus.WIFI; // 当前已连接 Wi-Fi
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkStatus.MOBILE; // 当前已连接移动网络
            }
        }

        return NetworkStatus.NONE; // 无网络连接
    }
}
