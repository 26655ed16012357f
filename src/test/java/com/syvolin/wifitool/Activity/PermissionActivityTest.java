/*
 * Robolectric tests for the permission screen and the ways into it and out of it. One test checks
 * that its button opens this app's system settings page, and one checks that a SettingFragment
 * built with its no-argument constructor still opens the screen. A third follows the title bar
 * menu into WebViewActivity by feeding it the captured Intent, then checks the loaded page, the
 * title and the back button.
 */
package com.syvolin.wifitool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.syvolin.wifitool.Fragment.SettingFragment;
import com.syvolin.wifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void buttonOpensThisAppsSettings() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.id_other_bt).performClick();
        // Read from the application shadow, which records starts made through any context, not
        // only this activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.syvolin.wifitool", intent.getDataString());
    }

    /** SettingFragment, as the system recreates it (no-argument constructor), opens this screen. */
    @Test
    public void recreatedSettingFragmentOpensThisScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before findViewById looks
        // for them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingFragment()).commitNow();
        host.findViewById(R.id.id_permission).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void menuOpensPrivacyPageInWebView() throws Exception {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // Builds the page from the captured Intent, so the URL and title it shows come only from
        // the extras set by the menu click.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/private.html", url);
        TitleBarView bar = page.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        // The back button must finish the page.
        assertTrue(page.isFinishing());
    }
}
