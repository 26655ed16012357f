/*
 * Maps a Wi-Fi BSSID to an organization name by looking up its first six hex digits in the MAC
 * table behind MacSqlUtil. It returns null for an empty BSSID or when no match is found.
 */
package com.syvolin.wifitool.Util;

import android.text.TextUtils;

import com.syvolin.wifitool.Bean.SQL.MacSqlUtil;
import com.syvolin.wifitool.Bean.SaveMacBean;

public class GetCompanyUtl {
    public static String getCompany(String bssid) {
        if (TextUtils.isEmpty(bssid)) {
            return null;
        }
        // 去掉冒号，并将字母转换成大写
        String macStr = bssid.toUpperCase().replace(":", "").trim();
        // 查找数据库
        SaveMacBean bean = MacSqlUtil.getInstance().search(macStr.substring(0, 6));
        if (bean != null) {
            return bean.getOrganizationName();
        }
        return null;
    }
}
