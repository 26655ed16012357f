/*
 * Robolectric tests that drive the main screen's grid tiles, drawer buttons and confirm dialogs,
 * and check which Intent each action starts. setUp runs TestNet.debugBuild, builds the activity
 * and drains the main looper. The helpers tap a view, idle the looper again and take the next
 * started Intent from the activity's shadow, so a null result means nothing was launched by that
 * tap. Dialogs are read through Robolectric's latest-dialog records, so each check must read the
 * dialog right after the tap that opened it.
 */
package com.syvolin.wifitool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.brabevel.networksdk.WifiSignCheckActivity;
import com.brabevel.networksdk.YYPingActivity;
import com.syvolin.wifitool.PcShare.PcShareActivity;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.TestNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        // Runs before the activity is built so whatever TestNet sets up is already in place during
        // onCreate.
        TestNet.debugBuild();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task posted to the main looper, so click handlers that post their work finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        idle();
        // getNextStartedActivity removes the Intent it returns and gives null when nothing was
        // started, so each Intent can be read only once.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private Intent tapTile(int position) {
        GridView grid = mActivity.findViewById(R.id.id_gridview);
        // Position is a child index of the laid-out grid, so it is only valid for tiles the grid
        // has already created.
        grid.getChildAt(position).performClick();
        return started();
    }

    private Intent click(int id) {
        mActivity.findViewById(id).performClick();
        return started();
    }

    /** The app's own confirm dialog (dialog_xy_sure): checks its text, then presses one button. */
    private Intent answerSureDialog(String content, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is checked before any button is pressed, so pressing a button on the wrong
        // dialog fails here instead of later.
        assertEquals(content, ((TextView) dialog.findViewById(R.id.id_content)).getText().toString());
        dialog.findViewById(button).performClick();
        return started();
    }

    @Test
    public void gridShowsSixTilesWithNameAndDetail() {
        GridView grid = mActivity.findViewById(R.id.id_gridview);
        String[] names = {"Wifi信息", "Ping命令", "信号强度", "查看蹭网", "电脑互传", "网络测速"};
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.id_name)).getText().toString());
            assertFalse(((TextView) grid.getChildAt(i).findViewById(R.id.id_detail)).getText().toString().isEmpty());
        }
        assertTrue(((TextView) mActivity.findViewById(R.id.id_version)).getText().toString().startsWith("当前版本"));
    }

    @Test
    public void wifiToolsShowNoticeThenOpenTheirScreen() {
        // Tiles 0, 1 and 2 pair by index with the three screens below; each tap must first show
        // the notice and start nothing.
        int[] tiles = {0, 1, 2};
        Class<?>[] screens = {WifiDetailActivity.class, YYPingActivity.class, WifiSignCheckActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertNull(tapTile(tiles[i]));
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(notice).getMessage().toString().contains("wifi信息"));
            assertEquals("我已了解", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // Only the positive button of the notice leads on to the tile's screen.
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void pcShareOpensOnlyWithStorageAccess() {
        // Tile 4 starts nothing without storage access and shows a dialog instead; its negative
        // button must not start anything either.
        assertNull(tapTile(4));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(started());

        // Once both storage permissions are granted, the same tile opens its screen straight away
        // with no dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PcShareActivity.class.getName(), tapTile(4).getComponent().getClassName());
    }

    @Test
    public void feedbackConfirmSendsMailWithBrandAndModel() {
        // The feedback button only opens the confirm dialog; the mail Intent comes from its sure
        // button.
        assertNull(click(R.id.id_bt_quetion));
        Intent mail = answerSureDialog("如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", R.id.tv_sure);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Both device fields must appear in the mail body, each with its own label.
        assertTrue(text.contains("【手机品牌】: " + Build.BRAND) && text.contains("【手机型号】: " + Build.MODEL));
    }

    @Test
    public void drawerLinksOpenStoreAgreementsAndShare() {
        Intent market = click(R.id.id_bt_update);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.syvolin.wifitool", market.getDataString());

        Intent page = click(R.id.id_server);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        assertEquals("《服务协议》", page.getStringExtra("title"));

        // Sharing goes through the system chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.bt_share_list).getAction());
    }

    @Test
    public void exitAsksFirstAndCancelKeepsTheApp() {
        click(R.id.id_bt_exit);
        // Cancel must start nothing, close the dialog and leave the activity running.
        assertNull(answerSureDialog("您是否要退出APP?", R.id.tv_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(mActivity.isFinishing());
    }
}
