/*
 * Holds app-wide settings as static fields and one shared instance for ads. init does nothing, and
 * showAD ignores its context and isMust and, when a listener is given, calls it at once on the
 * caller's thread with false.
 */
package com.syvolin.wifitool.AD;

import android.content.Context;

/**
 * 应用的渠道与目录设置，以及广告入口。
 * 广告网络不在本项目中：init 与 showAD 只是替身，showAD 立即回报没有展示广告。
 */
public class ADSDK {

    // 协议页面随应用一起发布（assets）
    public static final String HOST = "file:///android_asset";
    // 渠道版本
    public static String nowCheckVersion = "wifitool_official";
    // 接收文件的目录（外部存储下）
    public static String appFlag = "WifiToolReceive";
    // 电脑互传的目录（外部存储下）
    public static String appShareFile = "WifiToolShare";
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }

    public void showAD(Context context, boolean isMust, OnADFinishListener listener) {
        if (listener != null) {
            listener.result(false);
        }
    }

    public interface OnADFinishListener {
        void result(boolean isOk);
    }
}
