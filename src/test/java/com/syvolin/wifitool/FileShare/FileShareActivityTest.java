package com.syvolin.wifitool.FileShare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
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
import java.util.Arrays;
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
        // Stops the share that the activity or startShareMethod began, so its sockets do not carry
        // over into the next test.
        MyApp.getInstance().stopShareMethod();
    }

    @Test
    public void shareScreenShowsCountsAndListsEachPeerOnceButNotItself() throws Exception {
        File dir = new File(FileUtils.getRootDirPath());
        // Two files of 3 and 5 bytes, so the screen shows a file count of 2 and a size of 3 + 5 =
        // 8.
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        Files.write(new File(dir, "b.txt").toPath(), "hello".getBytes());
        InetAddress group = InetAddress.getByName("224.5.6.7");
        // The probe joins the group before the screen starts, so it catches the first broadcast;
        // the 10 s timeout makes receive fail instead of hanging.
        MulticastSocket probe = new MulticastSocket(9000);
        probe.joinGroup(group);
        probe.setSoTimeout(10000);
        ActivityController<FileShareActivity> c = Robolectric.buildActivity(FileShareActivity.class).setup();
        FileShareActivity a = c.get();
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_file_desc)).getText().toString());
        assertEquals("8", ((TextView) a.findViewById(R.id.tv_storage_desc)).getText().toString());

        // MyApp's own broadcast reaches the group first, then garbage, a peer twice and a second peer
        DatagramPacket own = new DatagramPacket(new byte[8192], 8192);
        probe.receive(own);
        assertTrue(new String(own.getData(), 0, own.getLength()).contains("\"ip\":\"127.0.0.1\",\"port\":7001"));
        String peer = "{\"phoneBrand\":\"Pixel\",\"phoneModel\":\"7\",\"ip\":\"127.0.0.2\",\"port\":7002}";
        for (String s : new String[]{"not json", peer, peer, peer.replace(".2", ".3")}) {
            // s.length() equals the byte count here because every string is ASCII.
            probe.send(new DatagramPacket(s.getBytes(), s.length(), group, 9000));
        }
        probe.close();
        ListView list = a.findViewById(R.id.id_listview);
        // Polls for at most 100 × 50 ms = 5 s until the adapter holds two peers.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_device_desc)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("127.0.0.2:7002", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());
        a.onBackPressed();
        c.pause().stop().destroy();
    }

    /** Each resume looks for peers again; once the screen is gone, nothing listens on port 9000. */
    @Test
    public void closedShareScreenLeavesNoListener() throws Exception {
        ActivityController<FileShareActivity> c = Robolectric.buildActivity(FileShareActivity.class).setup();
        // Two pause/resume cycles, so the discovery restarted on each resume must also be closed
        // later.
        c.pause().resume().pause().resume();
        Thread.sleep(300);
        c.pause().stop().destroy();
        MyApp.getInstance().stopShareMethod();
        // a plain DatagramSocket shares no port, so it binds only if every listener is closed
        new DatagramSocket(9000).close();
    }

    /** Ticks the files of these names in the send screen's picker. */
    private static void choose(ChooseFileActivity c, String... names) {
        c.findViewById(R.id.tv_choose).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = pick.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their text, and names that are not in the picker are simply
            // left unticked.
            if (Arrays.asList(names).contains(items.getItem(i).toString())) shadowOf(pick).clickOnItem(i);
        }
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's confirm update the chosen list before rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitState(Activity a, String state) throws Exception {
        // Polls for at most 200 × 50 ms = 10 s, idling the looper so the state label can change.
        for (int i = 0; i < 200 && !state.equals(text(a, R.id.tv_state)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, text(a, R.id.tv_state));
    }

    /** Taps 发送 and opens the receive screen that MyApp starts for it; returns once both ends are done. */
    private static ActivityController<FileReceiverActivity> send(ChooseFileActivity c) throws Exception {
        c.findViewById(R.id.tv_send).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            // The receive screen is started through the application, so the Intent is read from
            // its shadow, for at most 5 s.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(FileReceiverActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FileReceiverActivity> r = Robolectric.buildActivity(FileReceiverActivity.class, next).setup();
        waitState(r.get(), "接收完成");
        waitState(c, "发送完成");
        // After a finished send, the send button must be enabled again.
        assertTrue(c.findViewById(R.id.tv_send).isEnabled());
        return r;
    }

    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.id_listview)).getAdapter().getCount();
    }

    @Test
    public void sendsTwoBatchesToItsOwnAddressAndSkipsNonJson() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "docs");
        dir.mkdirs();
        // Random(1) gives the same 300000 bytes on every run, and "你好" is 6 bytes in UTF-8.
        byte[] big = new byte[300000];
        new Random(1).nextBytes(big);
        byte[] note = "你好".getBytes("utf-8");
        Files.write(new File(dir, "big.zip").toPath(), big);
        Files.write(new File(dir, "note.txt").toPath(), note);
        Files.write(new File(dir, "c.pdf").toPath(), big);
        // Sharing starts here because no share screen is opened in this test, and the target
        // device is this phone's own address and port.
        MyApp.getInstance().startShareMethod();
        Constant.nowDevBean = new DevBean("Me", "Phone", "127.0.0.1", 7001);
        ChooseFileActivity c = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        choose(c, "big.zip", "note.txt");
        // Only the two ticked files are listed; c.pdf is left for the second batch.
        assertEquals(2, rows(c));

        DatagramSocket udp = new DatagramSocket();
        // A non-JSON datagram reaches port 7001 first; the send that follows must still complete.
        udp.send(new DatagramPacket("not json".getBytes(), 8, InetAddress.getByName("127.0.0.1"), 7001));
        udp.close();
        ActivityController<FileReceiverActivity> r1 = send(c);
        // Received files land in FileUtils' root directory and must match the sent bytes exactly.
        assertArrayEquals(big, Files.readAllBytes(new File(FileUtils.getRootDirPath(), "big.zip").toPath()));
        assertArrayEquals(note, Files.readAllBytes(new File(FileUtils.getRootDirPath(), "note.txt").toPath()));
        assertEquals(2, rows(r1.get()));
        ListView received = r1.get().findViewById(R.id.id_listview);
        // The first received file's progress shows as 100.
        assertEquals(100, ((FileInfo) received.getAdapter().getItem(0)).getProgress());

        // a second batch, the first receive screen still open: each list holds its own batch only
        choose(c, "c.pdf");
        // Choosing again replaces the list, so only c.pdf is left in it.
        assertEquals(1, rows(c));
        ActivityController<FileReceiverActivity> r2 = send(c);
        assertArrayEquals(big, Files.readAllBytes(new File(FileUtils.getRootDirPath(), "c.pdf").toPath()));
        assertEquals(1, rows(r2.get()));
        // The first receive screen still lists only its own two files.
        assertEquals(2, rows(r1.get()));
        r1.pause().stop().destroy();
        r2.pause().stop().destroy();
    }

    @Test
    public void sendCanBeTappedAgainAfterItFails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Files.write(new File(android.os.Environment.getExternalStorageDirectory(), "note.txt").toPath(), "hi".getBytes());
        // the peer answers, then is gone before the files follow: nothing listens on its TCP port
        DatagramSocket peer = new DatagramSocket(7009, InetAddress.getByName("127.0.0.9"));
        peer.setSoTimeout(10000);
        Constant.nowDevBean = new DevBean("Peer", "Phone", "127.0.0.9", 7009);
        ChooseFileActivity c = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        choose(c, "note.txt");
        View sendButton = c.findViewById(R.id.tv_send);
        sendButton.performClick();
        // The button is disabled while a send is in progress.
        assertFalse(sendButton.isEnabled());
        DatagramPacket init = new DatagramPacket(new byte[1024], 1024);
        peer.receive(init);
        byte[] start = ChooseFileActivity.MSG_FILE_SENDER_START.getBytes();
        // Answers the sender's first datagram with the start message at its source address, then
        // closes, so the file connection that follows finds no listener.
        peer.send(new DatagramPacket(start, start.length, init.getSocketAddress()));
        peer.close();
        waitState(c, "发送失败");
        // After the failure the button is enabled again, so the user can tap send once more.
        assertTrue(sendButton.isEnabled());
    }
}
