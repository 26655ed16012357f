/*
 * Fills labelled rows about the current Wi-Fi connection, or hides them behind a no-Wi-Fi bar.
 * showInfo is the single entry point, reached three ways: when the location permission request
 * answers, on every onResume, and on each NetStateBean event from EventBus. Each call rereads
 * WifiManager, so the rows reflect the moment of the latest call.
 */
package com.syvolin.wifitool.Activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.networksdk.YYNetWorkSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.GetCompanyUtl;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.syvolin.wifitool.WifiTool.NetUtils;
import com.syvolin.wifitool.WifiTool.WifiTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Wi-Fi 信息：当前连接的 SSID、BSSID、路由器厂商、IP、网关、本机 Mac、信号、速度、频率、加密方式；
 * 未连接 Wi-Fi 时只显示无 Wi-Fi 提示条
 */
public class WifiDetailActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    LinearLayout mIdNoWifiLayout;
    LinearLayout mIdDetailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_detail);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdNoWifiLayout = findViewById(R.id.id_no_wifi_layout);
        mIdDetailLayout = findViewById(R.id.id_detail_layout);
        findViewById(R.id.id_open_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYNetWorkSDK.goToWiFiSettings(WifiDetailActivity.this);
            }
        });
        // SSID、BSSID 和扫描结果要有位置权限才读得到；拒绝了也照常显示能读到的
        YYPerUtils.locationThree(this, "位置权限申请目的：\nAndroid 8.1 及以上版本需要获取 Wi-Fi 名称、BSSID 和加密方式，需要申请位置权限。", new OnPerListener() {
            @Override
            public void result(boolean isOk, String type) {
                // Runs whether permission was granted or not, so the rows appear either way.
                showInfo(NetUtils.isWifiConnected(WifiDetailActivity.this));
            }
        });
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
        // The check avoids EventBus throwing when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showInfo(NetUtils.isWifiConnected(this));
    }

    /**
     * 手机网络变化：只有 Wi-Fi 才有信息可看
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean stateBean) {
        // Any network type other than WIFI hides the rows.
        showInfo(stateBean.getNetType() == NetStateBean.NetType.WIFI);
    }

    private void showInfo(boolean onWifi) {
        // Exactly one of the two layouts is visible after each call.
        mIdNoWifiLayout.setVisibility(onWifi ? View.GONE : View.VISIBLE);
        mIdDetailLayout.setVisibility(onWifi ? View.VISIBLE : View.GONE);
        if (!onWifi) {
            return;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info.getBSSID();
        int[] sign = YYNetWorkSDK.getWiFiSign(this);
        // WifiInfo reports a plain-text SSID wrapped in double quotes; removing them shows the
        // bare name.
        setRow(R.id.id_wifi_ssid, "名称(SSID)", info.getSSID().replace("\"", ""));
        setRow(R.id.id_wifi_bssid, "BSSID", bssid);
        setRow(R.id.id_wifi_company, "路由器厂商", GetCompanyUtl.getCompany(bssid));
        // The IP here and the gateway below come from the platform as ints and are turned into
        // dotted text by PhoneUtil.intToIp.
        setRow(R.id.id_wifi_ip, "IP地址", PhoneUtil.intToIp(info.getIpAddress()));
        setRow(R.id.id_wifi_gateway, "网关", PhoneUtil.intToIp(wifiManager.getDhcpInfo().gateway));
        setRow(R.id.id_wifi_mac, "本机Mac地址", WifiTool.getInstance().getWifiMac(this));
        // The first element of getWiFiSign is shown as dBm, the second as the level.
        setRow(R.id.id_wifi_sign, "信号强度", sign[0] + "dBm（等级" + sign[1] + "）");
        setRow(R.id.id_wifi_speed, "连接速度", info.getLinkSpeed() + "Mbps");
        setRow(R.id.id_wifi_frequency, "频率", info.getFrequency() + "MHz");
        setRow(R.id.id_wifi_encrypt, "加密方式", getEncrypt(wifiManager.getScanResults(), bssid));
    }

    /**
     * 从扫描结果里找同一 BSSID 的网络，看它的加密方式；找不到返回 null
     */
    private String getEncrypt(List<ScanResult> results, String bssid) {
        // Null scan results and a BSSID with no match both give null, which setRow shows as
        // unknown.
        if (results == null) {
            return null;
        }
        for (ScanResult result : results) {
            if (result.BSSID != null && result.BSSID.equalsIgnoreCase(bssid)) {
                String cap = result.capabilities == null ? "" : result.capabilities;
                // WPA2 and RSN are tested before WPA because a WPA2 string also contains WPA:
                // [WPA2-PSK-CCMP][ESS] gives WPA2, [WPA-PSK-TKIP][ESS] gives WPA.
                if (cap.contains("WPA2") || cap.contains("RSN")) {
                    return "WPA2";
                } else if (cap.contains("WPA")) {
                    return "WPA";
                } else if (cap.contains("WEP")) {
                    return "WEP";
                }
                // A match carrying none of the known markers, such as [ESS] alone, counts as open.
                return "开放";
            }
        }
        return null;
    }

    /**
     * Null and empty values both display as 未知, so callers pass raw values without checks.
     */
    private void setRow(int id, String name, String value) {
        ((TextView) findViewById(id)).setText(name + "：" + (TextUtils.isEmpty(value) ? "未知" : value));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
