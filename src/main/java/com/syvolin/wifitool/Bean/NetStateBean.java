/*
 * Carries a network state as NONE, Data or WIFI. The speed screen subscribes to it to show or hide
 * its no-network panel.
 */
package com.syvolin.wifitool.Bean;

public class NetStateBean {
    private NetType mNetType;

    public NetStateBean(NetType netType) {
        mNetType = netType;
    }

    public NetType getNetType() {
        return mNetType;
    }

    public void setNetType(NetType netType) {
        mNetType = netType;
    }

    public enum  NetType
    {
        NONE, Data, WIFI
    }
}
