/*
 * Robolectric tests for the Wi-Fi speed screen. The five-second test routes HTTP through a closed
 * loopback proxy port so the real download fails, and it feeds speed readings itself through
 * EventBus SpeedBean posts. It then checks the dial, the peak download figure, the delay and the
 * reset of the start checkbox. tearDown destroys the screen and clears the proxy properties; the
 * offline test checks the banner and the menu's link to Wi-Fi settings.
 */
package com.syvolin.wifitool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvolin.wifitool.Bean.SpeedBean;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedActivityTest {
    private ActivityController<WifiSpeedActivity> mController;

    /** Opened as the Speed tile does (ActivityUtil.skipActivity). */
    private WifiSpeedActivity open() {
        TestNet.debugBuild();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSpeedActivity.class);
        mController = Robolectric.buildActivity(WifiSpeedActivity.class, intent).setup();
        return mController.get();
    }

    @After
    public void tearDown() {
        mController.destroy();
        // The proxy properties are JVM-wide, so they are cleared to keep later tests in the same
        // JVM off the closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void fiveSecondRunShowsPeakAndResets() throws Exception {
        // The screen's fixed download host must not be contacted: its request goes to a closed
        // loopback port as HTTP proxy (no lookup of the host) and fails there.
        int port;
        // Port 0 gets a free loopback port, and the socket is closed at once, so nothing listens
        // there and the proxied request fails.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        TestNet.onWifi("127.0.0.5", "\"Home\"", "00:11:22:33:44:55", -50);
        WifiSpeedActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        CheckBox box = a.findViewById(R.id.id_speed_checkbox);
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a run has started, the checkbox label shows the countdown.
        assertTrue(box.getText().toString().startsWith("测试中,剩余"));

        // Waits 300 ms before the first reading, which gives the lower bound for the delay checked
        // below.
        Thread.sleep(300);
        EventBus.getDefault().post(new SpeedBean(2560000));
        EventBus.getDefault().post(new SpeedBean(1024000));
        // The dial shows the latest reading: 1024000 / 1024 = 1000 KB/s.
        assertEquals("1000KB/s", dialText(a.findViewById(R.id.id_speed_bar)));

        // Moves the looper clock 6 s ahead, past the end of the five-second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The result keeps the peak reading, not the last: 2560000 / 1024 = 2500.
        assertEquals("2500Kb/秒", ((TextView) a.findViewById(R.id.id_speed_result_down)).getText().toString());
        // nothing measures the upload; the delay runs from the start to the first data
        assertEquals("--", ((TextView) a.findViewById(R.id.id_speed_result_up)).getText().toString());
        String delay = ((TextView) a.findViewById(R.id.id_speed_result_delay)).getText().toString();
        assertTrue(delay, delay.endsWith("毫秒") && Integer.parseInt(delay.replace("毫秒", "")) >= 300);
        // When the run ends, the checkbox goes back to its start label and is unchecked.
        assertEquals("开始测速", box.getText().toString());
        assertFalse(box.isChecked());
    }

    /** The reading the dial draws. */
    private static String dialText(View dial) {
        final String[] text = new String[1];
        // A Canvas that only records text; if the dial draws several strings the last one wins,
        // and the result is null if it draws none.
        dial.draw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text[0] = s;
            }
        });
        return text[0];
    }

    @Test
    public void offlineShowsBannerAndMenuOpensWifiSettings() {
        TestNet.offline();
        WifiSpeedActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        // Child 2 of the title bar is its menu, which must be visible while offline.
        View menu = ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}
