package com.syvolin.wifitool.PcShare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PcShareActivityTest {
    /**
     * Every URL the tests request starts with this, and it is also the text the activity is
     * expected to show; its host matches the Wi-Fi address set in setUp.
     */
    private static final String ADDR = "http://127.0.0.1:12345";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each activity built by open is added here so tearDown can destroy it even when the test
     * fails midway.
     */
    private final List<ActivityController<PcShareActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Constants.DIR is fixed when its class loads: keep external storage on its parent.
        ShadowEnvironment.setExternalStorageDirectory(Constants.DIR.getParentFile().toPath());
        // The folder is created if absent and then emptied, so each test sees only the files it
        // puts there.
        Constants.DIR.mkdirs();
        for (File f : Constants.DIR.listFiles()) f.delete();
        // The activity is expected to read its address from this Wi-Fi state.
        // refusedPermissionClosesAndOfflineWaitsForWifi switches it off with TestNet.offline
        // before opening again.
        TestNet.onWifi("127.0.0.1", "\"home\"", "aa:bb:cc:dd:ee:ff", -50);
    }

    @After
    public void tearDown() {
        for (ActivityController<PcShareActivity> c : opened) c.destroy();
    }

    /**
     * With grant false, neither storage permission is granted, so the activity is expected to show
     * its permission dialog instead of the list.
     */
    private PcShareActivity open(boolean grant) {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the intent the TransPc tile sends (ActivityUtil.skipActivity)
        opened.add(Robolectric.buildActivity(PcShareActivity.class, new Intent(app, PcShareActivity.class)).setup());
        // The last entry is the controller just added here.
        return opened.get(opened.size() - 1).get();
    }

    private static File put(String name, int size) throws Exception {
        File f = new File(Constants.DIR, name);
        try (OutputStream out = new FileOutputStream(f)) {
            // Writes size bytes cycling a to z. For example, size 5000 gives a 5000-byte file
            // whose listed size is checked as 4.88KB.
            for (int i = 0; i < size; i++) out.write('a' + i % 26);
        }
        return f;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 200 times. Each round sleeps 10 ms of real time for background threads,
        // then advances the main looper 20 ms so their posted UI updates run. If done is still
        // false afterwards, the assertion fails the test.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    private static RecyclerView list(PcShareActivity a) {
        return a.findViewById(R.id.id_recyclerview);
    }

    private static void waitRows(final PcShareActivity a, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // an empty list hides the RecyclerView, which then keeps its old rows
                return list(a).getAdapter().getItemCount() == n && (n == 0 || list(a).getChildCount() == n);
            }
        });
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling afterwards runs whatever the click posted to the main thread before the test
        // checks the result.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(PcShareActivity a, int i, int id) {
        return list(a).getChildAt(i).findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until read returns 0 or -1 at end of stream, then closes the stream.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static HttpURLConnection get(String path) throws Exception {
        // Nothing is sent yet; the request goes out when the test asks for a stream or the
        // response code.
        return (HttpURLConnection) new URL(ADDR + path).openConnection();
    }

    @Test
    public void sharesFolderOverHttp() throws Exception {
        File a = put("a.txt", 5000);
        PcShareActivity act = open(true);
        assertEquals(ADDR, text(act.findViewById(R.id.shared_wifi_address)));
        assertNotNull(((ImageView) act.findViewById(R.id.iv_zxing)).getDrawable());
        waitRows(act, 1);
        assertEquals("a.txt", text(row(act, 0, R.id.tv_name)));
        // 5000 / 1024 = 4.8828…, shown with two decimals as 4.88KB.
        assertEquals("4.88KB", text(row(act, 0, R.id.tv_size)));

        // The activity asks for WebService to start; Robolectric only records the intent. So the
        // test builds the service from that same intent and runs onStartCommand with flags 0 and
        // start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebService.class.getName(), started.getComponent().getClassName());
        ServiceController<WebService> service = Robolectric.buildService(WebService.class, started).create()
                .startCommand(0, 1);
        try {
            String page = new String(read(get("/").getInputStream()), "UTF-8");
            // The page must both link the file under /files/ and carry an upload form.
            assertTrue(page, page.contains("href=\"/files/a.txt\"") && page.contains("multipart/form-data"));
            byte[] bytes = read(new java.io.FileInputStream(a));
            assertArrayEquals(bytes, read(get("/files/a.txt").getInputStream()));
            // a link with a whole path reaches the same file: only the last segment counts
            assertArrayEquals(bytes, read(get("/files/" + a.getAbsolutePath()).getInputStream()));
            // Both a missing name and ".." must answer 404 instead of a file.
            assertEquals(404, get("/files/none.txt").getResponseCode());
            assertEquals(404, get("/files/..").getResponseCode());

            // as the page's form sends it: UTF-8 names, no charset in the content type
            for (String name : new String[]{"报告.txt", "a b.txt"}) {
                HttpURLConnection up = get("/upload");
                up.setDoOutput(true);
                // The boundary XyZ set here must match the --XyZ delimiters in the body below, and
                // the closing one ends with --.
                up.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
                String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                        + "Content-Type: text/plain\r\n\r\nup " + name + "\r\n--XyZ--\r\n";
                up.getOutputStream().write(body.getBytes("UTF-8"));
                assertEquals(200, up.getResponseCode());
                assertTrue(name, new File(Constants.DIR, name).exists());
                // the page's own link to it downloads it again
                page = new String(read(get("/").getInputStream()), "UTF-8");
                // For name "a b.txt", end is the index of `">a b.txt</a>`. lastIndexOf then finds
                // the nearest `href="` before it, and +6 skips those six characters, leaving the
                // link exactly as the page wrote it.
                int end = page.indexOf("\">" + name + "</a>");
                String link = page.substring(page.lastIndexOf("href=\"", end) + 6, end);
                // The body sent was "up " plus the name, so the download must return exactly that
                // text.
                assertEquals("up " + name, new String(read(get(link).getInputStream()), "UTF-8"));
            }
            // Three rows are expected: a.txt plus the two uploads. The check waits for the adapter
            // only, without waiting for laid-out children.
            final RecyclerView.Adapter rows = list(act).getAdapter();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return rows.getItemCount() == 3;
                }
            });
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // Each row is bound into a fresh holder, so the names come from the adapter's data
                // whether or not the RecyclerView has laid them out.
                RecyclerView.ViewHolder holder = rows.createViewHolder(list(act), rows.getItemViewType(i));
                rows.bindViewHolder(holder, i);
                names.add(text(holder.itemView.findViewById(R.id.tv_name)));
            }
            assertTrue(names.toString(), names.contains("报告.txt") && names.contains("a b.txt"));
        } finally {
            // Destroyed in finally so the service is torn down even when an assertion above fails.
            service.destroy();
        }
    }

    @Test
    public void fileMenuOpensCopiesLinkAndDeletes() throws Exception {
        File a = put("a.txt", 10);
        PcShareActivity act = open(true);
        waitRows(act, 1);
        // The more button opens a list dialog. Items are picked by index: 0 opens the file, 2
        // copies its link and 1 deletes it, as the checks after each click show.
        row(act, 0, R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Nothing in the test environment takes the open request, so the activity is expected to
        // answer with this toast.
        assertEquals("没有可以打开此文件的应用！", ShadowToast.getTextOfLatestToast());

        row(act, 0, R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is ADDR, then /files/, then the file name.
        assertEquals(ADDR + "/files/a.txt", cm.getPrimaryClip().getItemAt(0).getText().toString());

        row(act, 0, R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Delete asks for confirmation; the positive button confirms it, and afterwards both the
        // file and its row must be gone.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals(0, list(act).getAdapter().getItemCount());
    }

    @Test
    public void selectAllDeletesSelectedFiles() throws Exception {
        put("a.txt", 10);
        put("b.zip", 10);
        PcShareActivity act = open(true);
        waitRows(act, 2);
        // A long click on a row is expected to enter selection mode, which shows the bottom bar.
        row(act, 0, R.id.id_main_layout).performLongClick();
        ViewGroup bar = act.findViewById(R.id.id_mybottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's third child is the control this test uses to select every row.
        bar.getChildAt(2).performClick();
        // shared links name each file after /files/, as copyUrl's do
        act.findViewById(R.id.id_bottom_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The started activity is a chooser; the share intent with the links sits inside it as
        // EXTRA_INTENT.
        String links = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Each link ends with a newline, so both must appear complete.
        assertTrue(links, links.contains(ADDR + "/files/a.txt\n") && links.contains(ADDR + "/files/b.zip\n"));
        // Selection is entered and everything selected again before delete; the test does not rely
        // on the selection still standing after the share.
        row(act, 0, R.id.id_main_layout).performLongClick();
        bar.getChildAt(2).performClick();
        act.findViewById(R.id.id_bottom_del).performClick();
        // The files are already gone right after the click. The list is only checked afterwards,
        // by waitRows.
        assertEquals(0, Constants.DIR.listFiles().length);
        waitRows(act, 0);
        // With no rows, the empty layout must be visible.
        assertEquals(View.VISIBLE, act.findViewById(R.id.id_empty_layout).getVisibility());
    }

    @Test
    public void importCopiesPickedFilesAndCountsFailures() throws Exception {
        // The source files live under external storage, which the picker scans, so both appear
        // among its items.
        File src = new File(Environment.getExternalStorageDirectory(), "Download/note.txt");
        File gone = new File(src.getParentFile(), "gone.txt");
        src.getParentFile().mkdirs();
        for (File f : new File[]{src, gone}) {
            try (OutputStream out = new FileOutputStream(f)) {
                out.write("note".getBytes());
            }
        }
        PcShareActivity act = open(true);
        waitRows(act, 0);
        act.findViewById(R.id.id_bt_import).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(0);
        // Both items are ticked before either is copied.
        shadowOf(picker).clickOnItem(1);
        // one picked file is gone before it is copied
        gone.delete();
        press(picker, DialogInterface.BUTTON_POSITIVE);
        // The toast reports the failure count, here 1, and may appear only after the copy finishes
        // on another thread.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1个文件导入失败！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The file that still existed is copied into the shared folder under its own name with its
        // content unchanged.
        assertEquals("note", new String(read(new java.io.FileInputStream(new File(Constants.DIR, "note.txt")))));
    }

    @Test
    public void refusedPermissionClosesAndOfflineWaitsForWifi() {
        PcShareActivity act = open(false);
        // Without permissions the activity shows a dialog first. The negative button refuses,
        // which must toast and finish the activity.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("您还没开启权限哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        // A second activity is opened with permissions but no active network.
        TestNet.offline();
        act = open(true);
        assertEquals(View.VISIBLE, act.findViewById(R.id.id_no_wifi_layout).getVisibility());
        // With no Wi-Fi, the address field stays empty and the no-Wi-Fi layout shows.
        assertEquals("", text(act.findViewById(R.id.shared_wifi_address)));

        // Wi-Fi comes later: the address and the server start then
        TestNet.onWifi("127.0.0.1", "\"home\"", "aa:bb:cc:dd:ee:ff", -50);
        // The activity is expected to listen for this broadcast. Idling the main looper delivers
        // it before the checks below.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.id_no_wifi_layout).getVisibility());
        assertEquals(ADDR, text(act.findViewById(R.id.shared_wifi_address)));
        // The service start is expected only now that Wi-Fi is present.
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
