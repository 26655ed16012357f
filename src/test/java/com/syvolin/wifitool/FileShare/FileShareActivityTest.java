package com.syvolin.wifitool.FileShare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.FileShare.Bean.DevBean;
import com.syvolin.wifitool.FileShare.Bean.FileInfo;
import com.syvolin.wifitool.FileShare.utils.Constant;
import com.syvolin.wifitool.FileShare.utils.FileUtils;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.TestNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.file.Files;
import java.util.Random;

/** Phone-to-phone share on loopback (needs the 224.0.0.0/4 route on lo, as .ci/run sets it). */
@RunWith(RobolectricTestRunner.class)
public class FileShareActivityTest {

    @Before
    public void setUp() {
        TestNet.debugBuild();
        TestNet.onWifi("127.0.0.1", "\"lab\"", "02:00:00:00:00:01", -50);
    }

    @After
    public void tearDown() {
        MyApp.getInstance().stopShareMethod();
    }

    @Test
    public void shareScreenShowsCountsAndListsEachPeerOnceButNotItself() throws Exception {
        File dir = new File(FileUtils.getRootDirPath());
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        Files.write(new File(dir, "b.txt").toPath(), "hello".getBytes());
        InetAddress group = InetAddress.getByName("224.5.6.7");
        MulticastSocket probe = new MulticastSocket(9000);
        probe.joinGroup(group);
        probe.setSoTimeout(10000);
        FileShareActivity a = Robolectric.buildActivity(FileShareActivity.class).setup().get();
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_file_desc)).getText().toString());
        assertEquals("8", ((TextView) a.findViewById(R.id.tv_storage_desc)).getText().toString());

        // MyApp's own broadcast reaches the group first, then garbage, a peer twice and a second peer
        DatagramPacket own = new DatagramPacket(new byte[8192], 8192);
        probe.receive(own);
        assertTrue(new String(own.getData(), 0, own.getLength()).contains("\"ip\":\"127.0.0.1\",\"port\":7001"));
        String peer = "{\"phoneBrand\":\"Pixel\",\"phoneModel\":\"7\",\"ip\":\"127.0.0.2\",\"port\":7002}";
        for (String s : new String[]{"not json", peer, peer, peer.replace(".2", ".3")}) {
            probe.send(new DatagramPacket(s.getBytes(), s.length(), group, 9000));
        }
        probe.close();
        ListView list = a.findViewById(R.id.id_listview);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_device_desc)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("127.0.0.2:7002", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());
        a.onBackPressed();
    }

    @Test
    public void sendsTwoFilesToItsOwnAddressAndSkipsNonJson() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "docs");
        dir.mkdirs();
        byte[] big = new byte[300000];
        new Random(1).nextBytes(big);
        byte[] note = "你好".getBytes("utf-8");
        Files.write(new File(dir, "big.zip").toPath(), big);
        Files.write(new File(dir, "note.txt").toPath(), note);
        MyApp.getInstance().startShareMethod();
        Constant.nowDevBean = new DevBean("Me", "Phone", "127.0.0.1", 7001);
        ChooseFileActivity c = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        c.findViewById(R.id.tv_choose).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(pick).clickOnItem(0);
        shadowOf(pick).clickOnItem(1);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) c.findViewById(R.id.id_listview)).getAdapter().getCount());

        DatagramSocket udp = new DatagramSocket();
        udp.send(new DatagramPacket("not json".getBytes(), 8, InetAddress.getByName("127.0.0.1"), 7001));
        udp.close();
        c.findViewById(R.id.tv_send).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(FileReceiverActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FileReceiverActivity> r = Robolectric.buildActivity(FileReceiverActivity.class, next).setup();
        File copy1 = new File(FileUtils.getRootDirPath(), "big.zip");
        File copy2 = new File(FileUtils.getRootDirPath(), "note.txt");
        for (int i = 0; i < 200 && !(copy1.length() == big.length && copy2.length() == note.length); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(big, Files.readAllBytes(copy1.toPath()));
        assertArrayEquals(note, Files.readAllBytes(copy2.toPath()));
        ListView received = r.get().findViewById(R.id.id_listview);
        assertEquals(2, received.getAdapter().getCount());
        assertEquals(100, ((FileInfo) received.getAdapter().getItem(0)).getProgress());
        r.pause().stop().destroy();
    }
}
