/*
 * Serves a file from a JDK HttpServer on a free loopback port and runs SpeedTaskUtil.startTest
 * against it. Each SpeedBean posted on EventBus is collected while the main looper is pumped, and
 * the download is checked to arrive whole in the app's files folder. One test checks that the peak
 * speed matches the rate the server really sent at; the other checks that a download shorter than
 * a second still posts only positive speeds.
 */
package com.syvolin.wifitool.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Bean.SpeedBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTaskUtilTest {
    private final List<Integer> mSpeeds = new ArrayList<>();
    /**
     * Set on the server's handler thread once all chunks are written, and read by the tests only
     * after download returns.
     */
    private long mSendMillis;

    /**
     * EventBus calls this for each SpeedBean posted while this test is registered.
     */
    @Subscribe
    public void onSpeed(SpeedBean bean) {
        mSpeeds.add(bean.getSpeed());
    }

    /** Downloads chunks * size bytes from loopback, each chunk sent after pauseMs; the file must arrive whole. */
    private void download(final int chunks, final int size, final int pauseMs) throws Exception {
        // Port 0 lets the system pick a free port, read back below; backlog 0 means the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                long start = System.currentTimeMillis();
                // A fixed length of chunks * size, so the client knows how many bytes to expect.
                ex.sendResponseHeaders(200, (long) chunks * size);
                OutputStream os = ex.getResponseBody();
                for (int i = 0; i < chunks; i++) {
                    try { Thread.sleep(pauseMs); } catch (InterruptedException ignored) { }
                    os.write(new byte[size]);
                    os.flush();
                }
                // Taken before close, so it covers the pauses and writes only.
                mSendMillis = System.currentTimeMillis() - start;
                os.close();
            }
        });
        server.start();
        // Registered before the download starts so no early speed event is missed.
        EventBus.getDefault().register(this);
        File file = new File(MyApp.getContext().getFilesDir(), "SmartVoice.apk");
        try {
            SpeedTaskUtil.startTest("http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin");
            // progress runs on the main looper: idle it often so each speed is taken when its bytes arrive
            for (int i = 0; i < 1000 && file.length() < (long) chunks * size; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            }
            // A last pause and idle let any progress still posted for the final bytes reach
            // onSpeed.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistered in finally so later tests don't deliver events into this instance.
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
        assertEquals((long) chunks * size, file.length());
        assertFalse(mSpeeds.isEmpty());
    }

    /** A steady 16 KB every 20 ms for about 1.5 s: the highest speed posted is that rate, not up to twice it. */
    @Test
    public void steadyDownloadPostsItsRate() throws Exception {
        download(75, 16 * 1024, 20);
        // 75 * 16384 = 1,228,800 bytes. If sending took 1500 ms, the rate is 819,200 B/s, and the
        // peak must fall within 15% of it, about ±122,880 B/s.
        double rate = 75 * 16 * 1024 * 1000.0 / mSendMillis;
        int peak = 0;
        for (int s : mSpeeds) peak = Math.max(peak, s);
        assertTrue(peak + " B/s against " + rate, Math.abs(peak - rate) < rate * 0.15);
    }

    @Test
    public void subSecondDownloadPostsASpeed() throws Exception {
        // A single 65,536-byte chunk with no pause; every posted speed must be above zero.
        download(1, 64 * 1024, 0);
        for (int s : mSpeeds) assertTrue(s > 0);
    }
}
