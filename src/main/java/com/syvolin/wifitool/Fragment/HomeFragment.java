/*
 * Builds the home grid of tool tiles and sends a tap on a tile to the matching screen.
 * showGridView picks which WifiEnum entries appear from the prefix of ADSDK.nowCheckVersion, and
 * MyGridviewAdapter draws each entry's image, name and detail. A tap may first show an ad and then
 * calls doEnum. doEnum shows a permission request or a notice before ActivityUtil.skipActivity
 * opens the entry's class, while Screen starts the screen-to-web SDK instead. mContext, set in the
 * constructor or in onAttach, is the context used for inflating, image loading and navigation.
 */
package com.syvolin.wifitool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.ActivityUtil;
import com.syvolin.wifitool.Util.RandomUtil;
import com.syvolin.wifitool.WifiTool.WifiEnum;
import com.brabevel.screentoweblibrary.SDK.YYScreenToWebSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yypermissionlibrary.SDK.YYTip;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 **/

public class HomeFragment extends Fragment {
    private static final String TAG="HomeFragment";

    public static final int REQUESTCODE_FROM_ACTIVITY = 1000;

    GridView mIdGridview;
    private Context mContext;
    /**
     * Tile list filled by showGridView; the adapter reads its size and entries directly, so the
     * list order is the grid order.
     */
    private List<WifiEnum> mWifiEnumList;
    private Intent mIntent;
    RelativeLayout mIdHomeMain;
    TitleBarView mIdTitleBar;


    /**
     * mContext is set by this constructor and again by onAttach, so a fragment the system
     * recreates with the no-argument one has it too.
     */
    public HomeFragment(Context context) {
        mContext=context;
    }

    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root parameters are not resolved against
        // container; the three views must be found before showGridView uses mIdGridview.
        View inflate = inflater.inflate(R.layout.fragment_home, null);
        mIdTitleBar= (TitleBarView) inflate.findViewById(R.id.id_title_bar);
        mIdHomeMain = (RelativeLayout) inflate.findViewById(R.id.id_home_main);
        mIdGridview = (GridView) inflate.findViewById(R.id.id_gridview);
        showGridView();

        // All three title-bar callbacks are empty, so title, back and menu taps do nothing on this
        // screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        return inflate;
    }


    private void showGridView() {
        // A new list is built on each call, so calling again replaces the tiles instead of adding
        // to them.
        mWifiEnumList = new ArrayList<>();
        // 根据版本前缀显示不同的模块
        if(ADSDK.nowCheckVersion.startsWith("HW")){
            mWifiEnumList.add(WifiEnum.Info);
            mWifiEnumList.add(WifiEnum.Speed);
            mWifiEnumList.add(WifiEnum.Scan);
        }else if(ADSDK.nowCheckVersion.startsWith("MI")){
            mWifiEnumList.add(WifiEnum.Screen);
            mWifiEnumList.add(WifiEnum.TransPc);
        }else{
            mWifiEnumList.add(WifiEnum.Info);
            mWifiEnumList.add(WifiEnum.Speed);
            mWifiEnumList.add(WifiEnum.Scan);
            mWifiEnumList.add(WifiEnum.TransPc);
        }


        mIdGridview.setAdapter(new MyGridviewAdapter());


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Entries are looked up by position in mWifiEnumList inside getView, not through getItem or
     * getItemId.
     */
    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWifiEnumList.size();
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
            // convertView is not reused, so every call builds and binds a new tile from item_home.
            View inflate = View.inflate(mContext, R.layout.item_home, null);
            ImageView img = (ImageView) inflate.findViewById(R.id.id_img);
            TextView name = (TextView) inflate.findViewById(R.id.id_name);
            TextView detail = (TextView) inflate.findViewById(R.id.id_detail);

            // Final so the click listener below can capture the entry for this position.
            final WifiEnum anEnum = mWifiEnumList.get(position);

            Glide.with(mContext).load(anEnum.getImg()).into(img);
            name.setText(anEnum.getName());
            detail.setText(anEnum.getDetail());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When ADSDK.mIsGDT is set, a tap never shows an ad here; otherwise an ad is
                    // shown only when RandomUtil.getRandomNum(1, 5) returns 3, and every other
                    // result opens the tool directly.
                    if (ADSDK.mIsGDT) {
                        doEnum(anEnum);
                    } else {
                        int random = RandomUtil.getRandomNum(1, 5);
                        if (random == 3) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean bl) {
                                    // doEnum runs once the ad callback fires, whatever its boolean
                                    // result, so the tool opens even when bl is false.
                                    doEnum(anEnum);

                                }
                            });
                        } else {
                            doEnum(anEnum);
                        }
                    }
                }
            });
            return inflate;
        }
    }

    /**
     * Handles a tapped tile: Screen starts screen sharing, TransPc opens its class only after
     * storage permission is granted, and every other entry, including Info, Speed and Scan, opens
     * its class only after the user accepts the wifi-information notice.
     */
    private void doEnum(final WifiEnum anEnum) {

        switch (anEnum) {
            case Screen:
                // YYScreenToWebSDK is started only on API level 21 (Lollipop) or later; older
                // devices get an error toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    YYScreenToWebSDK.getInstance().start(MyApp.getContext());
                } else {
                    ToastUtil.err("当前手机不支持");
                }
                break;
            case TransPc:
                String permission = "本地存储权限申请目的：\n读取本地文件、传输文件、文件分享、文件保存";
                YYPerUtils.sdThree(mContext, permission, new OnPerListener() {
                    @Override
                    public void result(boolean isPermiss, String noPermissionString) {
                        // When isPermiss is false nothing happens and the user stays on the grid;
                        // noPermissionString is not used.
                        if (isPermiss) {
                            ActivityUtil.skipActivity(mContext, anEnum.getCls());
                        }
                    }
                });
                break;
            default:
                YYTip.getInstance().showMsgTip(mContext, "使用此功能将会读取wifi信息（IP地址、Mac地址、WIFI的BSSID、SSID、加密方式、信号强度等", "我已了解", true, new YYPerUtils.OnClickResult() {
                    @Override
                    public void result(boolean isAgree) {
                        // Declining the notice, with isAgree false, leaves the user on the home
                        // grid.
                        if (isAgree) {
                            ActivityUtil.skipActivity(mContext, anEnum.getCls());
                        }
                    }
                });
                break;
        }

    }

}
