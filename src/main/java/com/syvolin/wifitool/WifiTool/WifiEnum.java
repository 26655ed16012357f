/*
 * Lists the tool entries of the Wi-Fi app. Each entry carries a display title, a one-line
 * description, an icon resource, two flags and the Activity class to open. Ping, Signal and Scan
 * all point at the same scan Activity.
 */
package com.syvolin.wifitool.WifiTool;

import com.syvolin.wifitool.Activity.WifiDetailActivity;
import com.syvolin.wifitool.Activity.WifiScanActivity;
import com.syvolin.wifitool.Activity.WifiSpeedActivity;
import com.syvolin.wifitool.PcShare.PcShareActivity;
import com.syvolin.wifitool.R;

public enum  WifiEnum {
    Info("Wifi信息", "查看wifi基本信息、IP地址、Mac地址", R.drawable.wifi_info, false, false, WifiDetailActivity.class),
    Ping("Ping命令", "可以测试ping命令的连通性", R.drawable.wifi_ping, false, false, WifiScanActivity.class),
    Signal("信号强度", "可以测试当前wifi信号强度", R.drawable.wifi_sign, false, false, WifiScanActivity.class),
    Scan("查看蹭网", "查看当前wifi下所有设备，防止蹭网", R.drawable.wifi_check, false, false, WifiScanActivity.class),
    TransPc("电脑互传", "电脑和手机之间互相传输文件", R.drawable.wifi_send, false, false, PcShareActivity.class),
    Speed("网络测速", "测试当前网络上下行速度", R.drawable.wifi_speed, false, false, WifiSpeedActivity.class),

    ;

    private String name;
    private String detail;
    private int img;
    /**
     * Both flags are false for every entry listed here.
     */
    private boolean isVIP;
    private boolean isAS;
    /**
     * Activity class opened for the entry.
     */
    private Class<?> cls;

    WifiEnum(String name, String detail, int img, boolean isVIP, boolean isAS, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.isVIP = isVIP;
        this.isAS = isAS;
        this.cls = cls;
    }

    /**
     * 获取 name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 name
     */
    public void setName(String name) {
        // Enum constants exist once per process, so any setter changes the value for every user of
        // that constant until the process ends.
        this.name = name;
    }

    /**
     * 获取 detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * 设置 detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 获取 img
     */
    public int getImg() {
        return img;
    }

    /**
     * 设置 img
     */
    public void setImg(int img) {
        this.img = img;
    }

    /**
     * 获取 isVIP
     */
    public boolean isVIP() {
        return isVIP;
    }

    /**
     * 设置 isVIP
     */
    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    /**
     * 获取 isAS
     */
    public boolean isAS() {
        return isAS;
    }

    /**
     * 设置 isAS
     */
    public void setAS(boolean AS) {
        isAS = AS;
    }

    /**
     * 获取 cls
     */
    public Class<?> getCls() {
        return cls;
    }

    /**
     * 设置 cls
     */
    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
