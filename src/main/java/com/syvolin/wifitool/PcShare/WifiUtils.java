/*
 * Reports the IP from PhoneUtil.getIP as the Wi-Fi address.
 */
package com.syvolin.wifitool.PcShare;

import android.content.Context;

import com.syvolin.wifitool.Util.PhoneUtil;

public class WifiUtils {

    public static String getWifiIp(Context context) {
        return PhoneUtil.getIP();
    }
}
