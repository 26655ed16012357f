/*
 * Robolectric tests of YYPingActivity as launched by YYNetWorkSDK.startPing; the open helper types
 * a host, presses start and returns the result view. The tests check that a loopback ping prints
 * four replies and a summary and resets the button. They also check that pressing the button while
 * running stops the ping before the fourth reply, and that a blank host only toasts.
 */
package com.brabevel.networksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YYPingActivityTest {
    private YYPingActivity mActivity;

    private TextView open(String host) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YYNetWorkSDK.getInstance().startPing(from);
        mActivity = Robolectric.buildActivity(YYPingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) mActivity.findViewById(R.id.ping_et_host)).setText(host);
        mActivity.findViewById(R.id.ping_bt_start).performClick();
        return (TextView) mActivity.findViewById(R.id.ping_tv_result);
    }

    private String waitFor(TextView out, String text, int tenths) throws InterruptedException {
        // Steps in 100 ms, idling the main looper so posted output lands, until the text appears
        // or tenths steps pass; it returns the text either way, so a caller can also assert that
        // something is absent.
        for (int i = 0; i < tenths && !out.getText().toString().contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.getText().toString();
    }

    @Test
    public void pingLoopbackShowsReplyLines() throws Exception {
        // 150 tenths allows up to 15 s for four replies and the summary line.
        String out = waitFor(open("127.0.0.1"), "packets transmitted", 150);
        assertTrue(out, out.contains("64 bytes from 127.0.0.1: icmp_seq=4"));
        assertTrue(out, out.contains("4 packets transmitted, 4 received"));
        assertEquals("开始", ((TextView) mActivity.findViewById(R.id.ping_bt_start)).getText().toString());
    }

    @Test
    public void stopEndsThePing() throws Exception {
        TextView out = open("127.0.0.1");
        TextView button = (TextView) mActivity.findViewById(R.id.ping_bt_start);
        // While a ping runs, the button reads 停止.
        assertEquals("停止", button.getText().toString());
        button.performClick();
        assertEquals("开始", button.getText().toString());
        // 45 tenths is 4.5 s; after stopping, the fourth reply must not appear within that time.
        assertFalse(waitFor(out, "icmp_seq=4", 45).contains("icmp_seq=4"));
    }

    @Test
    public void emptyHostOnlyToasts() {
        // Whitespace-only input counts as empty: the toast shows, no output is written and the
        // button stays at 开始.
        TextView out = open("  ");
        assertEquals("请输入域名或IP地址", ShadowToast.getTextOfLatestToast());
        assertEquals("", out.getText().toString());
        assertEquals("开始", ((TextView) mActivity.findViewById(R.id.ping_bt_start)).getText().toString());
    }
}
