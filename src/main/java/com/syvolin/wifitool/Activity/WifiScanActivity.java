/*
 * Scans the current subnet for devices and lists them with names that can be set per MAC.
 * startScan hands the local IP to ScanDevUtil; progress then arrives as SearchBean events and the
 * result as one ScanEvenBean, both on the main thread via EventBus. mScanning blocks a second scan
 * until that result event clears it, and mDevBeanList, filled only from the result event, is what
 * the adapter and click handler read. The no-Wi-Fi bar follows onResume and NetStateBean events,
 * apart from scanning.
 */
package com.syvolin.wifitool.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevel.networksdk.YYNetWorkSDK;
import com.syvolin.wifitool.Bean.DevBean;
import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.Bean.ScanEvenBean;
import com.syvolin.wifitool.Bean.SearchBean;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.DataUtil;
import com.syvolin.wifitool.Util.EditDialogUtil;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.syvolin.wifitool.Util.ScanDevUtil;
import com.syvolin.wifitool.WifiTool.NetUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看蹭网：扫描当前wifi下的设备，点有MAC的设备可以给它命名
 */
public class WifiScanActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    TextView mIdOpenWifi;
    LinearLayout mIdNoWifiLayout;
    LinearLayout mIdScanProgressLayout;
    ProgressBar mIdScanProgress;
    TextView mIdScanProgressText;
    TextView mIdScanCount;
    ListView mIdScanListview;
    Button mIdScanAgain;

    /**
     * True from startScan until the ScanEvenBean handler runs; while set, further scan requests
     * are ignored.
     */
    private boolean mScanning;
    /**
     * Number of per-address progress events in the current scan; startScan resets it to 0.
     */
    private int mScanNum;
    /**
     * Replaced whole by each scan result; list positions match adapter rows and click positions.
     */
    private List<DevBean> mDevBeanList = new ArrayList<>();
    private DevAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scan);
        initView();
        // Registering before startScan below means no event from the first scan arrives unheard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdNoWifiLayout.setVisibility(NetUtils.isWifiConnected(this) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean stateBean) {
        mIdNoWifiLayout.setVisibility(stateBean.getNetType() == NetStateBean.NetType.WIFI ? View.GONE : View.VISIBLE);
    }

    /**
     * 每测完一个地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchBean searchBean) {
        // The finishing SearchBean is skipped, so only per-address events are counted.
        if (!searchBean.isFinish()) {
            mScanNum++;
            mIdScanProgress.setProgress(mScanNum);
            // Shows the count over 254 followed by the address just tested, e.g. 37/254 and then
            // that address.
            mIdScanProgressText.setText(mScanNum + "/254 " + searchBean.getIP());
        }
    }

    /**
     * 扫描结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScanEvenBean scanEvenBean) {
        // Clearing the flag here is what lets scan again start a new scan.
        mScanning = false;
        mIdScanProgressLayout.setVisibility(View.GONE);
        mDevBeanList.clear();
        // A null device list leaves the list empty and the count text reads 0 devices.
        if (scanEvenBean.getDevBeanList() != null) {
            mDevBeanList.addAll(scanEvenBean.getDevBeanList());
        }
        mIdScanCount.setText("共发现" + mDevBeanList.size() + "台设备");
        mAdapter.notifyDataSetChanged();
    }

    private void startScan() {
        // Stops overlapping scans, e.g. from repeated taps on scan again.
        if (mScanning) return;
        // Without Wi-Fi no scan starts and mScanning stays false, so a later tap can try again.
        if (!NetUtils.isWifiConnected(this)) {
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
            return;
        }
        mScanning = true;
        mScanNum = 0;
        mIdScanProgress.setProgress(0);
        mIdScanProgressText.setText("");
        mIdScanCount.setText("正在扫描…");
        mIdScanProgressLayout.setVisibility(View.VISIBLE);
        // Results come back only through EventBus, never as a return value.
        ScanDevUtil.startScan(PhoneUtil.getIP());
    }

    private String getDevName(DevBean devBean) {
        // A name saved for the MAC wins, then the device's own name, then a fixed unknown-device
        // label.
        String name = DataUtil.getMacName(this, devBean.getMac());
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(devBean.getName()) ? "未知设备" : devBean.getName();
        }
        return name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdOpenWifi = findViewById(R.id.id_open_wifi);
        mIdNoWifiLayout = findViewById(R.id.id_no_wifi_layout);
        mIdScanProgressLayout = findViewById(R.id.id_scan_progress_layout);
        mIdScanProgress = findViewById(R.id.id_scan_progress);
        mIdScanProgressText = findViewById(R.id.id_scan_progress_text);
        mIdScanCount = findViewById(R.id.id_scan_count);
        mIdScanListview = findViewById(R.id.id_scan_listview);
        mIdScanAgain = findViewById(R.id.id_scan_again);
        mIdOpenWifi.setOnClickListener(this);
        mIdScanAgain.setOnClickListener(this);
        mAdapter = new DevAdapter();
        mIdScanListview.setAdapter(mAdapter);
        mIdScanListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String mac = mDevBeanList.get(position).getMac();
                // Names are stored by MAC, so a device without one cannot be named.
                if (TextUtils.isEmpty(mac)) return;
                EditDialogUtil.getInstance().edit(WifiScanActivity.this, InputType.TYPE_CLASS_TEXT,
                        "设备命名", "MAC：" + mac, "请输入设备名称", DataUtil.getMacName(WifiScanActivity.this, mac),
                        new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String editStr) {
                                // 取消时为空字符串，setMacName 不保存
                                DataUtil.setMacName(WifiScanActivity.this, mac, editStr);
                                // Redraws rows so getDevName picks up the name just saved.
                                mAdapter.notifyDataSetChanged();
                            }
                        }, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_open_wifi:
                YYNetWorkSDK.goToWiFiSettings(this);
                break;
            case R.id.id_scan_again:
                startScan();
                break;
        }
    }

    private class DevAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDevBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(WifiScanActivity.this, R.layout.item_scan_dev, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvIp = view.findViewById(R.id.tv_ip);
            TextView tvMac = view.findViewById(R.id.tv_mac);
            DevBean devBean = mDevBeanList.get(position);
            tvName.setText(getDevName(devBean));
            tvIp.setText("IP：" + devBean.getIP());
            // A missing MAC shows as unknown rather than an empty label.
            tvMac.setText("MAC：" + (TextUtils.isEmpty(devBean.getMac()) ? "未知" : devBean.getMac()));
            return view;
        }
    }
}
