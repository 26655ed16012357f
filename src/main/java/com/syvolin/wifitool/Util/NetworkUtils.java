/*
 * Maps the SDK's network status to an int code for callers.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;

import com.brabevel.networksdk.NetworkStatus;
import com.brabevel.networksdk.YYNetWorkSDK;

public class NetworkUtils {

    /**
     * 0：移动数据，1：WIFI，-1：无网络（取自 YYNetWorkSDK.getNetworkStatus）
     */
    public static int getNetWorkState(Context context) {
        NetworkStatus status = YYNetWorkSDK.getNetworkStatus(context);
        if (status == NetworkStatus.WIFI) {
            return 1;
        }
        // Any status other than WIFI or MOBILE, NONE included, gives -1.
        return status == NetworkStatus.MOBILE ? 0 : -1;
    }
}
