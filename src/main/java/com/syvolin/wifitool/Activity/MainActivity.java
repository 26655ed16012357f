/*
 * Home screen with a side drawer of app actions and a grid of six Wi-Fi tools. onCreate binds the
 * views, wires the title bar's back button to open the drawer, checks the package signature on
 * non-debug builds, clears the first-launch flag and fills the grid. Tapping a grid cell may show
 * an ad first, then passes that cell's WifiEnum to doEnum. doEnum asks for storage permission or
 * shows a Wi-Fi notice, then starts a network task or opens the tool's screen.
 */
package com.syvolin.wifitool.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.ActivityUtil;
import com.syvolin.wifitool.Util.DataUtil;
import com.syvolin.wifitool.Util.DebugUtli;
import com.syvolin.wifitool.Util.LayoutDialogUtil;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.syvolin.wifitool.Util.RandomUtil;
import com.syvolin.wifitool.WifiTool.WifiEnum;
import com.brabevel.networksdk.YYNetWorkSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yypermissionlibrary.SDK.YYTip;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the one click listener that initView registers on every drawer entry, and
 * onClick dispatches on the clicked view's id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    TitleBarView mIdTitleBar;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdLeft;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private LinearLayout mIdPrivate;
    private View mIdServerLine;
    private GridView mIdGridview;
    private TextView mIdBtExit;
    /**
     * Shared by the service-agreement and privacy-policy entries; each click replaces it with a
     * new intent before starting it.
     */
    private Intent mIntent;
    /**
     * Tools shown in the grid, in display order. The adapter reads it by position, so it must be
     * filled before the adapter is attached.
     */
    private List<WifiEnum> mWifiEnumList;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first, because the next lines use mIdVersion and mIdTitleBar, which
        // stay null until it binds them.
        initView();
        mIdVersion.setText(getString(R.string.now_version) + PhoneUtil.getAPPVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                //打开侧滑菜单
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // The signature is checked only on non-debug builds, so debug builds signed with another
        // key still run. A mismatch against SignEnum.alijia2021 exits the whole app through MyApp.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            //不是debug包，需要判断签名
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                //签名被篡改，关闭app
                MyApp.getInstance().exit();
            }
        }
        initFirstData();
        showGridView();
    }

    /**
     * Rebuilds the list on each call and attaches a new adapter. The order of the adds is the
     * order of the cells, so position 0 is Info and position 5 is Speed.
     */
    private void showGridView() {
        mWifiEnumList = new ArrayList<>();
        mWifiEnumList.add(WifiEnum.Info);
        mWifiEnumList.add(WifiEnum.Ping);
        mWifiEnumList.add(WifiEnum.Signal);
        mWifiEnumList.add(WifiEnum.Scan);
        mWifiEnumList.add(WifiEnum.TransPc);
        mWifiEnumList.add(WifiEnum.Speed);
        mIdGridview.setAdapter(new MyGridviewAdapter());
    }

    /**
     * Runs one tool. TransPc needs storage permission first. Every other tool first shows a notice
     * listing the Wi-Fi data to be read, and nothing happens unless the user confirms it.
     */
    private void doEnum(WifiEnum anEnum) {
        switch (anEnum) {
            case TransPc:
                //使用此功能，需要获取读写存储权限
                String text = "本地存储权限申请目的：\n读取本地文件、传输文件、文件分享、文件保存";
                // The permission request shows the purpose text, and only a granted result opens
                // the tool's activity. On denial the user stays on the grid.
                YYPerUtils.sdThree(MainActivity.this, text, new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            ActivityUtil.skipActivity(MainActivity.this, anEnum.getCls());
                        }
                    }
                });
                break;
            default:
                //使用此功能前，提示将读取wifi信息
                String tip = "使用此功能将会读取wifi信息（" +
                        "IP地址、Mac地址、WIFI的BSSID、SSID、加密方式、信号强度等";
                YYTip.getInstance().showMsgTip(MainActivity.this, tip, "我已了解", true, new YYPerUtils.OnClickResult() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            // Ping and Signal do not open an activity here; they go to the network
                            // SDK with this activity as context. All other confirmed tools open
                            // the class returned by getCls().
                            switch (anEnum) {
                                case Ping:
                                    //ping开始任务
                                    YYNetWorkSDK.getInstance().startPing(MainActivity.this);
                                    break;
                                case Signal:
                                    YYNetWorkSDK.getInstance().startCheckWifiSign(MainActivity.this);
                                    break;
                                default:
                                    ActivityUtil.skipActivity(MainActivity.this, anEnum.getCls());
                                    break;
                            }
                        }
                    }
                });
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On the first run this only clears the flag. Later launches read false and skip the write.
     */
    private void initFirstData() {
        //判断是否第一次
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            //第一次进入
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a mail app through ACTION_SENDTO with a mailto URI. The subject is a localized prefix
     * plus the app version, and the body puts brand, model, Android version and the
     * PhoneUtil.getIMEI value on separate lines. If startActivity throws, for example with no mail
     * app installed, a warning toast is shown instead of a crash.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String content =
                    getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                            getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                            "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                            "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                            getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        //点击事件
        switch (v.getId()) {
            // The feedback entry shows a confirm dialog with the address, and the mail is composed
            // only when the user picks the confirm button.
            case R.id.id_bt_quetion:
                //反馈问题
                LayoutDialogUtil.showSureDialog(this, "问题反馈",
                        "如果您在使用中遇到任何问题，可以通" +
                                "过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议",
                        true, true,
                        "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOK) {
                                if (isOK) {
                                    sendMail();
                                }
                            }
                        });
                break;
            case R.id.id_bt_update:
                //app更新
                try {
                    // Opens this package's store page through a market: URI. If the call fails,
                    // for example with no store app installed, the exception is caught and an
                    // error toast shown.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + getPackageName()));
                    // NEW_TASK with CLEAR_TOP starts the store screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
                break;
            // Both agreement entries open WebViewActivity with a display title and a URL made from
            // ADSDK.HOST plus a fixed page path, passed under the extra keys title and url.
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
                break;
            // Exit asks for confirmation, then ends the whole app through MyApp rather than just
            // finishing this activity.
            case R.id.id_bt_exit:
                //退出app
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOK) {
                                if (isOK) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
                break;
            // Both share entries hand this activity to the view SDK, which opens its own screen.
            case R.id.bt_share_list:
                //分享给好友列表
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                //打开分享的sdk界面
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    /**
     * Binds every view by id and registers this activity as click listener on seven drawer
     * entries. mIdLogo, mIdLeft and mIdServerLine are bound but get no listener or data here.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdLogo = (ImageView) findViewById(R.id.id_logo);
        mIdBtQuetion = (LinearLayout) findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mBtShareList = (LinearLayout) findViewById(R.id.bt_share_list);
        mBtShareSdk = (LinearLayout) findViewById(R.id.bt_share_sdk);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        //分享给好友列表
        mBtShareList.setOnClickListener(this);
        //分享的sdk
        mBtShareSdk.setOnClickListener(this);
    }

    /**
     * Grid adapter over mWifiEnumList. getItem and getItemId return fixed values, so each cell
     * gets its enum by position inside getView and keeps it in its own click listener.
     */
    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Relies on showGridView having set the list; the count equals the number of tools
            // added there, six.
            return mWifiEnumList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each cell inflates a new item_home layout. It loads the enum's image into it with
            // Glide and sets the name and detail texts from the same enum.
            View itemView = View.inflate(MainActivity.this, R.layout.item_home, null);
            ImageView idImg = itemView.findViewById(R.id.id_img);
            TextView idName = itemView.findViewById(R.id.id_name);
            TextView idDetail = itemView.findViewById(R.id.id_detail);
            final WifiEnum anEnum = mWifiEnumList.get(i);
            Glide.with(MainActivity.this).load(anEnum.getImg()).into(idImg);
            idName.setText(anEnum.getName());
            idDetail.setText(anEnum.getDetail());
            // The listener captures anEnum from this position, so a tap always acts on the tool
            // shown in that cell.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When ADSDK.mIsGDT is true the tool runs at once. Otherwise a number is drawn
                    // with RandomUtil.getRandomNum(1, 5), and only a draw of 3 shows an ad first.
                    // Any other draw, such as 1 or 5, runs the tool directly.
                    if (ADSDK.mIsGDT) {
                        doEnum(anEnum);
                    } else {
                        int rnd = RandomUtil.getRandomNum(1, 5);
                        if (rnd == 3) {
                            //先展示广告
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isOk) {
                                    //处理点击事件
                                    doEnum(anEnum);
                                }
                            });
                        } else {
                            //处理点击事件
                            doEnum(anEnum);
                        }

                    }


                }
            });
            return itemView;
        }
    }

}
