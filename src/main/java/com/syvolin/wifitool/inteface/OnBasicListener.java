/*
 * Callback type whose single method reports a boolean outcome with an SSID string.
 */
package com.syvolin.wifitool.inteface;

public interface OnBasicListener {
    void result(boolean success, String ssid);
}
