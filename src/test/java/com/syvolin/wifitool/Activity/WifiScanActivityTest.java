/*
 * Robolectric tests for the LAN device scan screen on a faked Wi-Fi address. open tears down any
 * earlier screen, builds a new one and waits until the progress layout hides; the row helper
 * inflates a row through the adapter, and name fills in and confirms the naming dialog for row 0.
 * The tests check the device count and an empty row, and they use an EventBus ScanEvenBean to add
 * a device with a MAC. A name saved for a MAC is expected to still show on a screen opened later.
 */
package com.syvolin.wifitool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.wifitool.Bean.DevBean;
import com.syvolin.wifitool.Bean.ScanEvenBean;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.TestNet;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiScanActivityTest {
    private ActivityController<WifiScanActivity> mController;

    /** Opened as the Scan tile does (ActivityUtil.skipActivity); waits for the scan to end. */
    private WifiScanActivity open() throws InterruptedException {
        // Lets a test call open() twice: the earlier screen is destroyed before the new one is
        // built.
        if (mController != null) mController.destroy();
        TestNet.debugBuild();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiScanActivity.class);
        mController = Robolectric.buildActivity(WifiScanActivity.class, intent).setup();
        waitScan(mController.get());
        return mController.get();
    }

    private static void waitScan(WifiScanActivity a) throws InterruptedException {
        // Polls every 20 ms for up to 30 s, idling the looper each time so results posted from the
        // scan reach the views; the assertion after the loop fails if the scan is still running.
        long end = System.currentTimeMillis() + 30000;
        while (a.findViewById(R.id.id_scan_progress_layout).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, a.findViewById(R.id.id_scan_progress_layout).getVisibility());
    }

    private static String row(WifiScanActivity a, int position, int id) {
        ListView list = a.findViewById(R.id.id_scan_listview);
        // A null convertView makes the adapter inflate a fresh row, so the text is read without
        // the ListView having laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void name(WifiScanActivity a, String text) {
        ListView list = a.findViewById(R.id.id_scan_listview);
        // Clicks position 0 with no view; the dialog it opens is the latest one shown.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @After
    public void tearDown() {
        mController.destroy();
    }

    @Test
    public void scanAndRescanListLoopbackAddresses() throws Exception {
        TestNet.onWifi("127.0.0.7", "\"Home\"", "00:11:22:33:44:55", -50);
        WifiScanActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        ListView list = a.findViewById(R.id.id_scan_listview);
        int n = list.getAdapter().getCount();
        assertTrue(n > 200);
        assertEquals("共发现" + n + "台设备", ((TextView) a.findViewById(R.id.id_scan_count)).getText().toString());
        assertEquals("IP：127.0.0.1", row(a, 0, R.id.tv_ip));
        assertEquals("未知设备", row(a, 0, R.id.tv_name));
        assertEquals("MAC：未知", row(a, 0, R.id.tv_mac));
        // no MAC: nothing to name
        list.performItemClick(null, 0, 0);
        // No dialog has been shown in this test, so null proves the click on a row without a MAC
        // opened none.
        assertNull(ShadowDialog.getLatestDialog());

        a.findViewById(R.id.id_scan_again).performClick();
        // Rescan must show the progress layout again before the new results arrive.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_scan_progress_layout).getVisibility());
        waitScan(a);
        assertTrue(list.getAdapter().getCount() > 200);
    }

    @Test
    public void nameGivenToMacIsKeptAndEmptyNameRefused() throws Exception {
        TestNet.onWifi("127.0.0.7", "\"Home\"", "00:11:22:33:44:55", -50);
        DevBean dev = new DevBean();
        dev.setIP("127.0.0.9");
        dev.setMac("AA:BB:CC:DD:EE:FF");
        WifiScanActivity a = open();
        // as the scan posts it when the ARP table gives a MAC
        EventBus.getDefault().post(new ScanEvenBean(true, Collections.singletonList(dev)));
        name(a, "");
        // An empty name shows the toast and leaves the row's name unchanged.
        assertEquals(a.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        assertEquals("未知设备", row(a, 0, R.id.tv_name));
        name(a, "客厅电视");
        assertEquals("客厅电视", row(a, 0, R.id.tv_name));

        // A fresh screen receives the same MAC and must show the name saved from the previous
        // screen.
        a = open();
        EventBus.getDefault().post(new ScanEvenBean(true, Collections.singletonList(dev)));
        assertEquals("客厅电视", row(a, 0, R.id.tv_name));
        assertEquals("MAC：AA:BB:CC:DD:EE:FF", row(a, 0, R.id.tv_mac));
    }

    /**
     * Offline, the screen shows its banner and never starts a scan, so waitScan is not needed
     * here.
     */
    @Test
    public void offWifiShowsBannerAndDoesNotScan() {
        TestNet.offline();
        TestNet.debugBuild();
        mController = Robolectric.buildActivity(WifiScanActivity.class).setup();
        WifiScanActivity a = mController.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.id_scan_progress_layout).getVisibility());
    }
}
