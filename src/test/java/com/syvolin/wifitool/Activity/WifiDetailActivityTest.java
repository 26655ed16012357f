/*
 * Robolectric tests for the Wi-Fi detail screen on a faked connection. onWifi waits for MyApp's
 * maker table, then fakes the connection through TestNet and sets the DHCP gateway and one scan
 * result on the shadow WifiManager. open builds the screen, and tearDown destroys it after each
 * test. The tests cover the location-permission request, a hidden BSSID, an unknown maker, an open
 * network and an offline start that recovers on a connectivity broadcast.
 */
package com.syvolin.wifitool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.syvolin.wifitool.R;
import com.syvolin.wifitool.TestNet;
import com.syvolin.wifitool.Util.GetCompanyUtl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailActivityTest {
    private static final String TP_LINK = "00:0a:eb:12:34:56"; // 000AEB is in raw/mac
    /**
     * Set by open() and destroyed in tearDown, so each test must call open() before it ends.
     */
    private ActivityController<WifiDetailActivity> mController;

    /** On Wi-Fi 127.0.0.5 (gateway 127.0.0.1) with the scan result of the same router; MyApp's raw/mac load done. */
    private void onWifi(String bssid, String capabilities) throws InterruptedException {
        // Polls for at most 200 × 50 ms = 10 s and stops as soon as the TP-LINK prefix resolves,
        // so a slow table load does not turn into a wrong maker.
        for (int i = 0; i < 200 && GetCompanyUtl.getCompany(TP_LINK) == null; i++) {
            Thread.sleep(50);
        }
        TestNet.onWifi("127.0.0.5", "\"HomeNet\"", bssid, -60);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the address with its first octet in the low byte: 127 | (1 << 24) =
        // 0x0100007F, which reads as 127.0.0.1.
        dhcp.gateway = 127 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ScanResult result = new ScanResult();
        // The scan entry carries the uppercase form of the BSSID, while the connection keeps the
        // case it was given.
        result.BSSID = bssid.toUpperCase();
        result.capabilities = capabilities;
        // The single scan result is where the encryption text comes from, through its capabilities
        // string.
        shadowOf(wifi).setScanResults(Collections.singletonList(result));
    }

    /** Opened as the Info tile does (ActivityUtil.skipActivity). */
    private WifiDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDetailActivity.class);
        mController = Robolectric.buildActivity(WifiDetailActivity.class, intent).setup();
        return mController.get();
    }

    private static String text(WifiDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        mController.destroy();
    }

    @Test
    public void asksForLocationThenShowsConnectionAndMaker() throws Exception {
        // without location permission the platform hides the router's BSSID
        onWifi("02:00:00:00:00:00", "[ESS]");
        WifiDetailActivity a = open();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(reason).getMessage().toString().startsWith("位置权限申请目的"));
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the request that follows the positive button run before the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // The network is switched to the real BSSID before the grant, so the refresh after the
        // grant reads it.
        onWifi(TP_LINK, "[WPA2-PSK-CCMP][ESS]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not call onRequestPermissionsResult itself, so it is called here with
        // one grant result per requested permission.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        assertEquals("名称(SSID)：HomeNet", text(a, R.id.id_wifi_ssid));
        assertEquals("BSSID：" + TP_LINK, text(a, R.id.id_wifi_bssid));
        assertEquals("路由器厂商：TP-LINK TECHNOLOGIES CO.,LTD.", text(a, R.id.id_wifi_company));
        assertEquals("IP地址：127.0.0.5", text(a, R.id.id_wifi_ip));
        assertEquals("网关：127.0.0.1", text(a, R.id.id_wifi_gateway));
        // The expected level is computed with the same five-level scale, so the check does not
        // depend on the platform's rounding.
        assertEquals("信号强度：-60dBm（等级" + WifiManager.calculateSignalLevel(-60, 5) + "）",
                text(a, R.id.id_wifi_sign));
        // "[WPA2-PSK-CCMP][ESS]" is expected to show only as WPA2.
        assertEquals("加密方式：WPA2", text(a, R.id.id_wifi_encrypt));
    }

    @Test
    public void unknownMakerAndOpenNetwork() throws Exception {
        onWifi("02:11:22:33:44:55", "[ESS]");
        WifiDetailActivity a = open();
        // 02:11:22 is not in the maker table, so the maker shows as unknown; "[ESS]" alone counts
        // as an open network.
        assertEquals("路由器厂商：未知", text(a, R.id.id_wifi_company));
        assertEquals("加密方式：开放", text(a, R.id.id_wifi_encrypt));
    }

    @Test
    public void offlineShowsBannerUntilWifiComes() throws Exception {
        TestNet.offline();
        WifiDetailActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        // While offline, only the banner is shown and the detail block stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.id_detail_layout).getVisibility());
        a.findViewById(R.id.id_open_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        onWifi(TP_LINK, "[WEP][ESS]");
        // the system's broadcast reaches MyApp's receiver, which posts NetStateBean
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast and whatever it posts to the main thread before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        assertEquals("加密方式：WEP", text(a, R.id.id_wifi_encrypt));
    }
}
