/*
 * Shows a host field, a start/stop button and a scrolling log. A press either starts one ping
 * process plus a reader thread that copies its output lines to the UI thread, or, when mProcess is
 * set, ends that process. mProcess is the shared state: set while a ping belongs to this screen,
 * and cleared by stopPing; the reader thread calls stopPing only if no newer ping has replaced its
 * own.
 */
package com.brabevel.networksdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system ping (ping -c 4 host) on a background thread and appends each output line to
 * the screen; stop and onDestroy end the process.
 */
public class YYPingActivity extends AppCompatActivity {
    private ImageView mPingBtBack;
    private EditText mPingEtHost;
    private TextView mPingBtStart;
    private ScrollView mPingScroll;
    private TextView mPingTvResult;
    private Process mProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._yy_activity_ping);
        initView();
        setClick();
    }

    private void initView() {
        mPingBtBack = (ImageView) findViewById(R.id.ping_bt_back);
        mPingEtHost = (EditText) findViewById(R.id.ping_et_host);
        mPingBtStart = (TextView) findViewById(R.id.ping_bt_start);
        mPingScroll = (ScrollView) findViewById(R.id.ping_scroll);
        mPingTvResult = (TextView) findViewById(R.id.ping_tv_result);
    }

    private void setClick() {
        mPingBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPingBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press while a ping runs acts as stop, so only one process exists at a
                // time.
                if (mProcess != null) {
                    stopPing();
                    return;
                }
                String host = mPingEtHost.getText().toString().trim();
                if (TextUtils.isEmpty(host)) {
                    Toast.makeText(YYPingActivity.this, "请输入域名或IP地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                startPing(host);
            }
        });
    }

    private void startPing(final String host) {
        mPingTvResult.setText("");
        try {
            // Merging stderr into stdout lets ping's error text appear in the same log; with -c 4
            // the process exits on its own after four requests.
            mProcess = new ProcessBuilder("ping", "-c", "4", host).redirectErrorStream(true).start();
        } catch (Exception e) {
            // If the process cannot start, mProcess stays null, so the button keeps its start
            // label and the next press tries again.
            e.printStackTrace();
            appendLine(e.getMessage());
            return;
        }
        mPingBtStart.setText(R.string.yy_ping_stop);
        // The thread keeps its own reference so it can later tell whether mProcess still points at
        // this run.
        final Process process = mProcess;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    // readLine returns null once the process exits or is destroyed, which ends the
                    // loop.
                    while ((line = reader.readLine()) != null) {
                        final String text = line;
                        // Views may only be touched on the UI thread, so each line is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appendLine(text);
                            }
                        });
                    }
                } catch (Exception e) {
                    // The stream closes when stop destroys the process.
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the end of the current run resets the button; if the user stopped
                        // and started a new ping meanwhile, mProcess differs and the new run is
                        // left alone.
                        if (mProcess == process) {
                            stopPing();
                        }
                    }
                });
            }
        }).start();
    }

    private void appendLine(String line) {
        mPingTvResult.append(line + "\n");
        // Scrolling is posted so it runs after the appended text is laid out; scrolling at once
        // could stop short of the last line.
        mPingScroll.post(new Runnable() {
            @Override
            public void run() {
                mPingScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void stopPing() {
        // With no process set, only the label is reset, so a repeated call does no harm to state.
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
        mPingBtStart.setText(R.string.yy_ping_start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the process here keeps ping from running on after the screen is gone.
        stopPing();
    }
}
