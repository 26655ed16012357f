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
    private static final int CHUNK = 64 * 1024, CHUNKS = 10;
    private final List<Integer> mSpeeds = new ArrayList<>();

    @Subscribe
    public void onSpeed(SpeedBean bean) {
        mSpeeds.add(bean.getSpeed());
    }

    /** Downloads a loopback file sent over ~1.5 s: speeds are posted and the file stays. */
    @Test
    public void startTestPostsSpeedsAndKeepsFile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, CHUNK * CHUNKS);
                OutputStream os = ex.getResponseBody();
                for (int i = 0; i < CHUNKS; i++) {
                    os.write(new byte[CHUNK]);
                    os.flush();
                    try { Thread.sleep(150); } catch (InterruptedException ignored) { }
                }
                os.close();
            }
        });
        server.start();
        EventBus.getDefault().register(this);
        File file = new File(MyApp.getContext().getFilesDir(), "SmartVoice.apk");
        try {
            SpeedTaskUtil.startTest("http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin");
            for (int i = 0; i < 100 && file.length() < CHUNK * CHUNKS; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
        assertEquals(CHUNK * CHUNKS, file.length());
        assertFalse(mSpeeds.isEmpty());
        for (int s : mSpeeds) assertTrue(s > 0);
    }
}
