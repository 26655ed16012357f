/*
 * Returns the device's Wi-Fi MAC address as upper-case hex, or an empty string when none is found.
 * On Android 6.0 and later it walks the network interfaces and formats the first matching hardware
 * address. On older versions it asks WifiManager for the connection's MAC.
 */
package com.syvolin.wifitool.WifiTool;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.syvolin.wifitool.Util.LogUtil;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class WifiTool {
    private final static String TAG = "WifiTool";


    //静态工厂方法
    public static WifiTool getInstance() {
        return ourInstance;
    }

    /**
     * Single instance, created eagerly when the class loads.
     */
    private static final WifiTool ourInstance = new WifiTool();

    private WifiTool() {
    }

    public String getWifiMac(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                // The first interface named wlan0 or eth0, in any case, with a non-empty hardware
                // address wins, in enumeration order.
                while (networkInterfaces!=null && networkInterfaces.hasMoreElements()) {
                    NetworkInterface nif = networkInterfaces.nextElement();
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    // 通过指定wlan0和eth0这两个 interface name 来筛选出 wifi mac 和以太网 mac
                    if ("wlan0".equalsIgnoreCase(nif.getName()) || "eth0".equalsIgnoreCase(nif.getName())) {
                        StringBuilder macBuilder = new StringBuilder();
                        for (byte b:macBytes){
                            // Each byte becomes two hex digits and a colon, so bytes 0x0A and 0xFF
                            // give "0A:FF:" before the trailing colon is removed.
                            macBuilder.append(String.format("%02X:", b));
                        }
                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        String mac =  macBuilder.toString();
                        if (mac.length()>0){
                            return mac;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only logged and falls through to the empty-string return at the
                // end.
                LogUtil.d(TAG,e.toString());
            }
        }else {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    // Upper-cased as on the other branch; a missing value gives "".
                    String mac = info.getMacAddress();
                    return mac == null ? "" : mac.toUpperCase();
                }
            }catch (Throwable e){
                LogUtil.d(TAG,"Failed to get mac Info");
                return "";
            }
        }
        // Reached when no matching interface is found or an exception was logged on the newer
        // branch, or when WifiManager is null on the older one.
        return "";
    }
}
