/*
 * Holds one signal reading as a Wi-Fi name, two integers named sign and level, and a time string,
 * all set once by the constructor and afterwards only read through getters.
 */
package com.brabevel.networksdk;

/**
 * One saved signal reading of WifiSignCheckActivity, stored as JSON through ArrayGson.
 */
public class WifiSignBean {
    private String wifiName;
    private int sign;
    private int level;
    private String time;

    public WifiSignBean(String wifiName, int sign, int level, String time) {
        this.wifiName = wifiName;
        this.sign = sign;
        this.level = level;
        this.time = time;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getSign() {
        return sign;
    }

    public int getLevel() {
        return level;
    }

    public String getTime() {
        return time;
    }
}
