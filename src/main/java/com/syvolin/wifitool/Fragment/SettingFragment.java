/*
 * Builds the settings screen, connects each row to this fragment's onClick, and sends each tap to
 * its action. The rows open PermissionActivity, start a feedback mail, share a download link,
 * report that the app is current, or show the service agreement or privacy policy in
 * WebViewActivity. The exit row asks for confirmation and then exits through MyApp. onResume
 * refreshes the version label through getVersion, which the mail subject also uses. mContext, set
 * in the constructor or in onAttach, must be present before getVersion or any navigation runs.
 */
package com.syvolin.wifitool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Activity.PermissionActivity;
import com.syvolin.wifitool.Activity.WebViewActivity;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.LayoutDialogUtil;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.FileInputStream;

/**
 * 设置页面
 **/

public class SettingFragment extends Fragment
        implements View.OnClickListener {
    private static final String TAG="SettingFragment";



    RoundedImageView mImgUserLogo;
    PercentLinearLayout mIdUserLayout;
    RelativeLayout mIdSettiingMain;
    LinearLayout mIdBtQuetion;
    LinearLayout mIdBtShare;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;

    LinearLayout mIdPermission;
    TextView mIdServerText;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;

    TextView mIdBtExit;
    private FileInputStream mInputStream;
    private String mFilePath;
    private Context mContext;
    /**
     * Reused by each navigation case in onClick; it holds only the most recent intent.
     */
    private Intent mIntent;

    public SettingFragment() {

    }

    /**
     * mContext is set by this constructor and again by onAttach, so a fragment the system
     * recreates with the no-argument one has it too.
     */
    public SettingFragment(Context context) {
        mContext=context;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    /**
     * Last inflated root, kept so it can be detached from an earlier parent before a new one is
     * inflated.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes the old root from its parent before inflating again, so a previous copy is not
        // left attached when the view is recreated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Inflated against container without attaching, since the fragment manager adds the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_setting, container, false);

        mImgUserLogo = (RoundedImageView) mView.findViewById(R.id.img_user_logo);
        mIdUserLayout = (PercentLinearLayout) mView.findViewById(R.id.id_user_layout);
        mIdSettiingMain = (RelativeLayout) mView.findViewById(R.id.id_settiing_main);
        mIdBtQuetion = (LinearLayout) mView.findViewById(R.id.id_bt_quetion);
        mIdBtShare = (LinearLayout) mView.findViewById(R.id.id_bt_share);
        mIdVersion = (TextView) mView.findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) mView.findViewById(R.id.id_bt_update);

        mIdPermission = (LinearLayout) mView.findViewById(R.id.id_permission);

        mIdServerText = (TextView) mView.findViewById(R.id.id_server_text);
        mIdServer = (LinearLayout) mView.findViewById(R.id.id_server);
        mIdServerLine = mView.findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) mView.findViewById(R.id.id_private);

        mIdBtExit = (TextView) mView.findViewById(R.id.id_bt_exit);
        // Eight views share onClick, which works by view id; mIdUserLayout and mIdSettiingMain are
        // looked up but get no listener.
        mImgUserLogo.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPermission.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here rather than in onCreateView so it is refreshed whenever the fragment comes back
        // to the foreground; if getVersion fails, only the label prefix is shown.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI targets mail apps; the body joins brand, model and
            // string resources, and the subject ends with the current version.
            Intent it = new Intent(Intent.ACTION_SENDTO);
            String text = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn)
                    + PhoneUtil.getModel() + "\n"
                    + getString(R.string.qsn);
            it.setData(Uri.parse("mailto:feedback@mail.example"));
            it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            it.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(it);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void shareapk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        String share_fenxiang_link = "https://sj.qq.com/myapp/detail.htm?apkName=com.yideng168.mhleper";
        share_intent.putExtra(Intent.EXTRA_TEXT, share_fenxiang_link);
        share_intent.setType("text/plain");
        // Wrapped in a chooser titled by R.string.share_to, so the user picks the target app each
        // time.
        share_intent = Intent.createChooser(share_intent, getString(R.string.share_to));
        startActivity(share_intent);
    }

    /**
     * Reads versionName for this package and returns an empty string if the lookup throws, for
     * example when mContext is still null or the package is not found.
     */
    private String getVersion() {
        try {
            String pkName = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Ids with no case here, including img_user_logo, fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.id_permission:
                mIntent = new Intent(mContext, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_bt_quetion:
                sendMail();

                break;
            case R.id.id_bt_share:
                shareapk();
                break;

            case R.id.id_bt_update:
                // No update check is made; this row always shows the same message.
                ToastUtil.info("已经是最新版本");

                break;

            case R.id.id_server:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both web rows build the address from ADSDK.HOST plus a page path and pass it
                // with a title under the "url" and "title" extras.
                mIntent.putExtra("url", ADSDK.HOST+ "/server.html");
                startActivity(mIntent);

                break;
            case R.id.id_private:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+ "/private.html");
                startActivity(mIntent);

                break;
            case R.id.id_bt_exit:
                // Only a true result calls MyApp.getInstance().exit(); a false result leaves the
                // app running.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean bl) {
                        if (bl){
                            MyApp.getInstance().exit();
                        }

                    }
                });
                break;


        }
    }
}
