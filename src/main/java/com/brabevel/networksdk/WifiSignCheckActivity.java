/*
 * Shows the connected Wi-Fi name and live signal strength, and keeps a list of saved readings.
 * While the screen is resumed on Wi-Fi, a Timer polls YYNetWorkSDK.getWiFiSign every second and
 * posts the dBm value and 0–4 level into mDbm, mLevel and the views on the UI thread.
 * updateWifiName fills mSsid once location permission is held. The start button combines mSsid,
 * mDbm and mLevel with the current time into a WifiSignBean. It appends that bean to a JSON list
 * kept in SharedPreferences. showListView rebuilds the list from that stored text after every add,
 * delete or clear.
 */
package com.brabevel.networksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSignCheckActivity extends AppCompatActivity {
    private ImageView mPingBtBack;
    private ImageView mPingBtChange;
    private TextView mTvWifiName;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private TextView mBtStart;
    private TextView mTvWifiSign;
    private ImageView mImgWifiSign;
    private ImageView mPingBtClear;
    /**
     * Polling timer and its task; both are null whenever polling is stopped, and only startTimer
     * sets them.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Latest readings from the timer, both 0 until the first tick one second after startTimer, so
     * a reading saved earlier records 0 dBm at level 0.
     */
    private int mDbm;
    private int mLevel;
    /**
     * Reloaded from preferences on each showListView call and shared with the adapter, whose
     * delete button removes items from it directly.
     */
    private List<WifiSignBean> mWifiSignList;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Stays empty until updateWifiName reads a connected network, so readings saved before that
     * carry an empty name.
     */
    private String mSsid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._yy_activity_wifi_sign_check);
        // Views must be found before setClick attaches listeners to them.
        initView();
        setClick();
        YYPerUtils.initContext(this);
    }

    private void initView() {
        mPingBtBack = (ImageView) findViewById(R.id.ping_bt_back);
        mPingBtChange = (ImageView) findViewById(R.id.ping_bt_change);
        mTvWifiName = (TextView) findViewById(R.id.tv_wifi_name);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mBtStart = (TextView) findViewById(R.id.bt_start);
        mTvWifiSign = (TextView) findViewById(R.id.tv_wifi_sign);
        mImgWifiSign = (ImageView) findViewById(R.id.img_wifi_sign);
        mPingBtClear = (ImageView) findViewById(R.id.ping_bt_clear);
    }

    private void setClick() {
        mPingBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing an empty string makes getWifiSignList return a new empty list, so
                // showListView switches to the empty placeholder.
                setWifiSignList(WifiSignCheckActivity.this,"");
                showListView();
            }
        });
        mPingBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPingBtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYNetWorkSDK.goToWiFiSettings(WifiSignCheckActivity.this);
            }
        });
        mTvWifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查并请求位置权限
                YYPerUtils.locationThree(WifiSignCheckActivity.this, "位置权限申请目的：\nAndroid 6.0 及以上版本需要获取 Wi-Fi 名称，需要申请位置权限。", new OnPerListener() {
                    @Override
                    public void result(boolean grant, String msg) {
                        if (grant){
                            // 延迟 1 秒
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 权限已被授予
                                    updateWifiName();
                                }
                            }, 1000);

                        }
                    }
                });
            }
        });
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Readings are saved only on Wi-Fi; the whole stored list is read, appended to and
                // written back as one JSON array.
                if (YYNetWorkSDK.getNetworkStatus(WifiSignCheckActivity.this)==NetworkStatus.WIFI){
                    List<WifiSignBean> wifiSignList = getWifiSignList(WifiSignCheckActivity.this);
                    // Uses the last values left by updateWifiName and the timer, not a fresh
                    // measurement.
                    wifiSignList.add(new WifiSignBean(mSsid, mDbm, mLevel, getCurrentTime()));
                    setWifiSignList(WifiSignCheckActivity.this,new ArrayGson().toJson(wifiSignList));
                    showListView();
                }else {
                    Toast.makeText(WifiSignCheckActivity.this, "请先连接Wi-Fi", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Uses the device's default time zone, with a 24-hour pattern of year-month-day and
     * hour:minute:second.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curTime = new Date(System.currentTimeMillis());//获取当前时间
        // 格式化输出时间
        return sdf.format(curTime);
    }
    private void updateWifiName() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A network id of -1 means no configured network is connected, which is reported as
            // not connected.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                mSsid = wifiInfo.getSSID();
                // 去除 SSID 的引号
                if (mSsid.startsWith("\"") && mSsid.endsWith("\"")) {
                    mSsid = mSsid.substring(1, mSsid.length() - 1);
                }
                mTvWifiName.setText(mSsid);
            } else {
                mTvWifiName.setText("未连接到 Wi-Fi");
            }
        } else {
            mTvWifiName.setText("无法获取 Wi-Fi 信息");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as a denial and shows the toast.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                updateWifiName();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要位置权限来获取 Wi-Fi 名称", Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while resumed on Wi-Fi; on any other network a running timer is
        // stopped and the last strength shown stays on screen.
        if (YYNetWorkSDK.getNetworkStatus(this)==NetworkStatus.WIFI){
            if (YYPerUtils.hasLocaton()) {
                // 权限已经获取，更新 Wi-Fi 名称
                updateWifiName();
            } else {
                // 权限未获取，提示用户获取权限
                mTvWifiName.setText("点此获取 WiFi 名称");
            }
            startTimer();
        }else {
            stopTimer();
        }
        // Saved readings are listed whatever the network.
        showListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground and restarts in onResume.
        stopTimer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
    private void startTimer() {
        // Cancelling first keeps at most one timer alive when onResume runs again.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; fields and views are written only inside
                // runOnUiThread.
                int[] wiFiSign = YYNetWorkSDK.getWiFiSign(WifiSignCheckActivity.this);
                if (wiFiSign!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDbm = wiFiSign[0];
                            mTvWifiSign.setText("信号强度："+mDbm+"dBm");
                            mLevel = wiFiSign[1];
                            // calculateSignalLevel with 5 levels yields 0 to 4, and level 4 gets
                            // the full icon; any other value leaves the previous icon.
                            switch (mLevel){
                                case 0:
                                    mImgWifiSign.setImageResource(R.drawable.icon_wifi0);
                                    break;
                                case 1:
                                    mImgWifiSign.setImageResource(R.drawable.icon_wifi1);
                                    break;
                                case 2:
                                    mImgWifiSign.setImageResource(R.drawable.icon_wifi2);
                                    break;
                                case 3:
                                    mImgWifiSign.setImageResource(R.drawable.icon_wifi3);
                                    break;
                                case 4:
                                    mImgWifiSign.setImageResource(R.drawable.icon_wifi);
                                    break;
                            }
                        }
                    });
                }
            }
        };
        // First run after one second, then every second until cancelled.
        mTimer.schedule(mTimerTask,1000,1000);
    }

    /**
     * Safe to call repeatedly; both fields are nulled so a later startTimer starts fresh.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showListView() {

        // The list is always reread from preferences, and a new adapter is set on each call.
        mWifiSignList = getWifiSignList(WifiSignCheckActivity.this);
        if (mWifiSignList.size()==0){
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            MyAdapter adapter = new MyAdapter(mWifiSignList);
            mIdListview.setAdapter(adapter);
        }



    }
    /**
     * Binds saved readings to rows, holding the same list instance as mWifiSignList until the next
     * showListView.
     */
    private class MyAdapter extends BaseAdapter {
        private List<WifiSignBean> mList;

        public MyAdapter(List<WifiSignBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(WifiSignCheckActivity.this, R.layout.item_wifi_sign, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            ImageView imgSign = (ImageView) view.findViewById(R.id.img_sign);
            ImageView btDelete = (ImageView) view.findViewById(R.id.bt_delete);

            WifiSignBean bean = mList.get(position);
            // For example, a bean named Home with sign -55 reads "Home，信号强度：-55dBm".
            tvName.setText(bean.getWifiName()+"，信号强度："+bean.getSign()+"dBm");
            tvTime.setText(bean.getTime());
            int level = bean.getLevel();
            // Same level-to-icon mapping as the live display, so a level outside 0–4 leaves the
            // layout's default image.
            switch (level){
                case 0:
                    imgSign.setImageResource(R.drawable.icon_wifi0);
                    break;
                case 1:
                    imgSign.setImageResource(R.drawable.icon_wifi1);
                    break;
                case 2:
                    imgSign.setImageResource(R.drawable.icon_wifi2);
                    break;
                case 3:
                    imgSign.setImageResource(R.drawable.icon_wifi3);
                    break;
                case 4:
                    imgSign.setImageResource(R.drawable.icon_wifi);
                    break;
            }
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured when the row was bound is removed, then the remaining
                    // list is saved back in full and shown again.
                    mList.remove(position);
                    notifyDataSetChanged();
                    setWifiSignList(WifiSignCheckActivity.this,new ArrayGson().toJson(mList));
                    // Shows the empty view once the last reading is gone.
                    showListView();
                }
            });
            return view;
        }
    }

    /**
     * Written with commit, which writes synchronously, into a private preferences file; the value
     * is the JSON array text, or an empty string to clear it.
     */
    public static void setWifiSignList(Context context, String wifiSignList) {
        SharedPreferences sp = context.getSharedPreferences("WifiSignCheckActivity", Activity.MODE_PRIVATE);
        sp.edit().putString("setWifiSignList", wifiSignList).commit();
    }

    /**
     * A missing or empty value gives a new empty list; otherwise the result comes from
     * ArrayGson.fromJsonList, which returns null if the text cannot be parsed as an array.
     */
    public static  List<WifiSignBean> getWifiSignList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("WifiSignCheckActivity", Activity.MODE_PRIVATE);
        String wifiSignList = sp.getString("setWifiSignList", "");
        if (TextUtils.isEmpty(wifiSignList)){
            return new ArrayList<>();
        }
        return new ArrayGson().fromJsonList(wifiSignList,WifiSignBean.class);
    }


}
