/*
 * Reports whether the app is built debuggable by testing the FLAG_DEBUGGABLE bit of its
 * ApplicationInfo flags, returning false if reading them fails.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /**
     * 返回是否为调试程序
     * @return
     */
    public static boolean isDebugVersion(Context context){
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
