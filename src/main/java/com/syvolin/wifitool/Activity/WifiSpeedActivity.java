/*
 * Runs a five-second download speed test and shows the peak speed and the delay to first data.
 * Clicking the start checkbox resets the figures, starts a CountDownTimer and calls
 * SpeedTaskUtil.startTest. SpeedBean events, delivered on the main thread through EventBus, feed
 * the gauge and record the peak and the first-data delay. The run ends when the timer finishes or
 * the box is unchecked; both paths go through stopTestSpeed, which shows the result before
 * clearing it. NetStateBean events and each onResume show or hide the no-network panel.
 */
package com.syvolin.wifitool.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.Bean.SpeedBean;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.SpeedTaskUtil;
import com.syvolin.wifitool.View.DashBoardView;
import com.syvolin.wifitool.WifiTool.NetUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiSpeedActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    TextView mIdOpenWifi;
    LinearLayout mIdNoWifiLayout;
    TextView mIdSpeedResultDown;
    TextView mIdSpeedResultUp;
    TextView mIdSpeedResultDelay;
    DashBoardView mIdSpeedBar; // 仪表盘
    CheckBox mIdSpeedCheckbox; // 开始按钮
    PercentLinearLayout mIdSpeedLayout;
    LinearLayout mIdDetailLayout;

    private int mMaxSpeed; // 测得的最大速度
    /**
     * Sum of the current peak, added once per timer tick; reset at the start and end of each run.
     */
    private int mSumSpeed;
    /**
     * When the run's download started, and the milliseconds until its first data arrived (0 until
     * then).
     */
    private long mStartTime;
    private long mDelay;
    /**
     * Timer of the running test, or null when none runs. It is kept so that a new start or a stop
     * can cancel it before its onFinish fires.
     */
    private CountDownTimer mCountDownTimer;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed);
        initView();
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(mIntent);
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each return to the foreground, so the panel matches the connection
        // state even if no NetStateBean event arrived.
        if (NetUtils.isNetworkConnected(this)) { // 已经联网
            mIdNoWifiLayout.setVisibility(View.GONE);
        } else {
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 手机网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean stateBean) {
        // WIFI and Data both hide the no-network panel and NONE shows it; each of the three enum
        // values has a case.
        switch (stateBean.getNetType()) {
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                break;
            case Data:
                mIdNoWifiLayout.setVisibility(View.GONE);
                break;
            case NONE:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void openWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeedBean speedBean) {
        int speed = speedBean.getSpeed();
        // Only the first event of a run sets the delay. For example, a start at 10,000 ms and a
        // first event at 10,350 ms give 350. The floor of 1 keeps an event in the same millisecond
        // from leaving 0, which would let the next event overwrite it.
        if (mDelay == 0) {
            mDelay = Math.max(1, System.currentTimeMillis() - mStartTime);
        }
        if (speed >= mMaxSpeed) {
            mMaxSpeed = speed;
        }
        // The peak is still recorded while the speed layout is hidden; only the gauge update is
        // skipped.
        if (mIdSpeedLayout.getVisibility() == View.VISIBLE) {
            mIdSpeedBar.setSpeed(speed);
        }
    }

    /*
     * 开始测速
     */
    private void startTestSpeed() {
        mMaxSpeed = 0;
        mSumSpeed = 0;
        mIdSpeedResultUp.setText("--");
        mIdSpeedResultDown.setText("--");
        mIdSpeedResultDelay.setText("--");
        // The previous test is stopped and its timer cancelled first, so an old onFinish cannot
        // end this run.
        SpeedTaskUtil.stopTest();
        mIdSpeedCheckbox.setChecked(true);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (mIdSpeedCheckbox != null) {
                    // Integer division shows whole seconds left; for example, 4,300 ms remaining
                    // reads as 4.
                    mIdSpeedCheckbox.setText("测试中,剩余" + millisUntilFinished / 1000 + "秒");
                    mSumSpeed += mMaxSpeed;
                }
            }

            public void onFinish() {
                stopTestSpeed();
            }
        };
        mCountDownTimer.start();
        // The start time and the zeroed delay are set just before the download begins, so the
        // first SpeedBean is measured from this request.
        mStartTime = System.currentTimeMillis();
        mDelay = 0;
        SpeedTaskUtil.startTest("http://down.xitongtu.net/xitongtu.rar");
    }

    /*
     * 停止测速
     */
    private void stopTestSpeed() {
        try {
            // The timer is cancelled first, so a stop by the user is not followed by a second stop
            // from onFinish.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            // The result must be shown before the peak and the sum are zeroed below, because
            // showResult reads them.
            showResult();
            mIdSpeedCheckbox.setChecked(false);
            mIdSpeedCheckbox.setText("开始测速");
            SpeedTaskUtil.stopTest();
            mMaxSpeed = 0;
            mSumSpeed = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the peak and the delay into displayed figures. Nothing measures the upload, so it keeps
     * its "--" placeholder, as does the delay when no data arrived. A failure here is only logged
     * and leaves the "--" placeholders.
     */
    private void showResult() {
        try {
            // Integer division truncates: a peak of 2,500,000 gives 2441.
            int downSpeedKb = mMaxSpeed/1024;
            DecimalFormat df = new DecimalFormat("0.00");
            String strAvgSpeed = df.format( (float)mSumSpeed / 1024 /15);

            mIdSpeedResultDown.setText(downSpeedKb + "Kb/秒");
            if (mDelay > 0) {
                mIdSpeedResultDelay.setText(mDelay + "毫秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stopping here cancels the timer, so its onFinish cannot touch the views after
            // destruction; only then is the subscriber removed.
            stopTestSpeed();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdOpenWifi = findViewById(R.id.id_open_wifi);
        mIdNoWifiLayout = findViewById(R.id.id_no_wifi_layout);
        mIdSpeedResultDown = findViewById(R.id.id_speed_result_down);
        mIdSpeedResultUp = findViewById(R.id.id_speed_result_up);
        mIdSpeedResultDelay = findViewById(R.id.id_speed_result_delay);
        mIdSpeedBar = findViewById(R.id.id_speed_bar);
        mIdSpeedCheckbox = findViewById(R.id.id_speed_checkbox);
        mIdSpeedLayout = findViewById(R.id.id_speed_layout);
        mIdDetailLayout = findViewById(R.id.id_detail_layout);
        mIdOpenWifi.setOnClickListener(this);
        mIdSpeedCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_open_wifi:
                openWifi();
                break;
            case R.id.id_speed_checkbox:
                Log.d("WifiSpeedActivity", "id_speed_checkbox");
                // The click has already toggled the box by the time this listener runs, so a
                // checked box means the user asked to start.
                if (mIdSpeedCheckbox.isChecked()) {
                    mIdSpeedCheckbox.setText("测速中…");
                    startTestSpeed();
                } else {
                    mIdSpeedCheckbox.setText("开始测速");
                    stopTestSpeed();
                }
                break;
        }
    }
}
