package com.syvolin.wifitool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Test helper: runs the app as the debug build and puts the phone on or off a Wi-Fi network whose
 * address is on loopback, so nothing leaves this machine.
 */
public class TestNet {

    /** What a debug build has: MainActivity then skips the signature check. */
    public static void debugBuild() {
        // Sets the flag on the running application's info, so it holds for the rest of that test.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Connected to Wi-Fi with this IPv4 address (127.0.0.x keeps every socket on loopback). */
    public static void onWifi(String ip, String ssid, String bssid, int rssi) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        try {
            // A literal IP is parsed, not looked up. The checked exception cannot occur for a
            // valid literal.
            shadowInfo.setInetAddress(java.net.InetAddress.getByName(ip));
        } catch (java.net.UnknownHostException e) {
            throw new RuntimeException(e);
        }
        // the shadow adds the quotes itself, as a phone reports them
        shadowInfo.setSSID(ssid.replace("\"", ""));
        shadowInfo.setBSSID(bssid);
        shadowInfo.setRssi(rssi);
        // Any id but -1, which WifiInfo uses for no network.
        shadowInfo.setNetworkId(1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        setActive(ConnectivityManager.TYPE_WIFI, true);
    }

    /** No network at all. */
    public static void offline() {
        setActive(ConnectivityManager.TYPE_WIFI, false);
    }

    private static void setActive(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Offline leaves no active network at all, rather than a disconnected Wi-Fi one.
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
    }
}
