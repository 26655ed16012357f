/*
 * Robolectric tests of WifiSignCheckActivity as launched by YYNetWorkSDK.startCheckWifiSign. The
 * first fakes a Wi-Fi link with TestNet, waits for the live signal, then saves two readings and
 * deletes one. It then reopens offline, finds the saved reading still listed, clears it and checks
 * that the empty view persists on a later launch. The second checks that starting off Wi-Fi only
 * toasts and saves nothing.
 */
package com.brabevel.networksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.wifitool.TestNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiSignCheckActivityTest {

    private ActivityController<WifiSignCheckActivity> open() {
        // The SDK starts the screen from a plain activity; its shadow yields that intent, so the
        // test opens the activity with exactly what the SDK sent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YYNetWorkSDK.getInstance().startCheckWifiSign(from);
        return Robolectric.buildActivity(WifiSignCheckActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
    }

    private ListView list(ActivityController<WifiSignCheckActivity> c) {
        return (ListView) c.get().findViewById(R.id.id_listview);
    }

    @Test
    public void liveSignalSaveDeleteClear() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestNet.onWifi("127.0.0.5", "\"TestAP\"", "14:cc:20:11:22:33", -50);
        ActivityController<WifiSignCheckActivity> c = open();
        TextView sign = (TextView) c.get().findViewById(R.id.tv_wifi_sign);
        // Polls up to 50 × 100 ms, i.e. 5 s, draining the main looper each time, because the
        // signal text is filled in asynchronously.
        for (int i = 0; i < 50 && sign.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("信号强度：-50dBm", sign.getText().toString());
        ImageView icon = (ImageView) c.get().findViewById(R.id.img_wifi_sign);
        // A reading of -50 dBm must pick the icon_wifi drawable.
        assertEquals(R.drawable.icon_wifi, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Two clicks save two readings of the same network, giving the count of 2 below.
        c.get().findViewById(R.id.bt_start).performClick();
        c.get().findViewById(R.id.bt_start).performClick();
        ListView list = list(c);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("TestAP，信号强度：-50dBm", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Deleting a row removes it from the adapter at once.
        row.findViewById(R.id.bt_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        c.pause().stop().destroy();

        // saved readings are listed off Wi-Fi too
        TestNet.offline();
        // A fresh instance while offline still shows one row, so readings come from storage, not
        // from the destroyed activity.
        c = open();
        assertEquals(1, list(c).getAdapter().getCount());
        // Clearing empties storage too, as the next launch confirms.
        c.get().findViewById(R.id.ping_bt_clear).performClick();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.id_empty).getVisibility());
        c.pause().stop().destroy();

        c = open();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list(c).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void startOffWifiAsksToConnect() {
        TestNet.offline();
        ActivityController<WifiSignCheckActivity> c = open();
        c.get().findViewById(R.id.bt_start).performClick();
        assertEquals("请先连接Wi-Fi", ShadowToast.getTextOfLatestToast());
        // Nothing was stored for the failed start.
        assertTrue(WifiSignCheckActivity.getWifiSignList(c.get()).isEmpty());
    }
}
