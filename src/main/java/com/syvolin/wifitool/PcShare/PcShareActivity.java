/*
 * Runs a screen that shares files over the local network. Once storage permission is granted and
 * Wi-Fi is connected, startInitServer builds the address from the Wi-Fi IP and
 * Constants.HTTP_PORT, shows it with a QR code, starts WebService, and lists the files under
 * Constants.DIR in a RecyclerView. The list is loaded on a background thread and applied on the UI
 * thread, and mFileList is the adapter's data, so every change to it has to be followed by
 * dataChange. Per-row popup menus and a long-press selection mode act on files: mChoseFlag marks
 * the mode and mChoseSet holds the selected absolute paths. EventBus delivers network-state events
 * that can finish a start-up left waiting for Wi-Fi, and file-change events that rescan the
 * folder.
 */
package com.syvolin.wifitool.PcShare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.WifiTool.NetUtils;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;
import com.brabevel.yyviewsdklibrary.View.MyImgTextView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the fixed views wired in initView; the row views inside the
 * adapter get their own listeners.
 */
public class PcShareActivity extends AppCompatActivity implements View.OnClickListener {

    private static final  String TAG="PcShareActivity";
    //Wifi开关
    TextView mIdOpenWifi;
    //无网络的ui
    LinearLayout mIdNoWifiLayout;

    //图片二维码
    ImageView mIvZxing;
    //URL
    TextView mSharedWifiAddress;
    //复制地址
    ImageView mIdCopy;
    //顶部主布局
    LinearLayout mIdTopMainLayout;

    // 底部显示的布局
    MyButtomView mIdMybottom;
    /**
     * True while the list is in multi-select mode; convert, showChose and the row click handlers
     * all branch on it.
     */
    private boolean mChoseFlag;
    /**
     * Select-all toggle for the bottom bar's sure button; showChose resets it to false whenever
     * selection mode ends.
     */
    private boolean mAllFlag;
    /**
     * Absolute paths of the selected rows. Because it is a set, select-all after a few manual
     * picks cannot count any file twice.
     */
    private Set<String> mChoseSet=new HashSet<>();

    //导入文件
    TextView mIdBtImport;
    //EmptyView 文件列表为空的时候显示的ui
    LinearLayout mIdEmptyLayout;
    //列表
    RecyclerView mIdRecyclerview;


    //titlebar
    TitleBarView mIdTitleBar;

    //下拉刷新
    SwipeRefreshLayout mIdSwipRefresh;
    /**
     * Bottom-bar actions on the selection: share links, copy links and delete. onClick handles
     * each of them.
     */
    MyImgTextView mIdBottomShare;
    MyImgTextView mIdBottomExcel;
    MyImgTextView mIdBottomDel;
    //最下面的容器框
    LinearLayout mIdBottomLayout;

    //加载中
    private BasePopupView mLoadingDialog;

    /**
     * Base URL of the server. It is assigned only in startInitServer after the Wi-Fi check passes,
     * and every link is built by appending "/files/" and a file name to it.
     */
    private String mAppAddress;
    //Thread
    private  Thread mThread;

    //文件
    private List<FileBean>mFileList=new ArrayList<>();
    //adpater
    private CommonAdapter<FileBean> mCommonAdapter;

    //保存二维码的路径
    private String mZxingPath;

    //导入文件的线程
    private Thread mThreadCopy;

    //已授权但还没有Wi-Fi，等Wi-Fi连上再启动服务
    private boolean mWaitWifi;

    /**
     * The bottom bar listeners can fire before permission is granted, but dataChange needs
     * mCommonAdapter, which is only created in showListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there reads from
        // it.
        setContentView(R.layout.activity_pc_share);
        // Binds the views now so the title-bar and bottom-bar listeners below have non-null
        // targets. startInitServer runs initView a second time later.
        initView();
        // 注册EventBus
        EventBus.getDefault().register(this);
        // The menu stays hidden until startInitServer has a Wi-Fi address, because its actions
        // need mAppAddress and mZxingPath.
        mIdTitleBar.showIvMenu(false);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                backMethod();
            }

            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Cancel leaves selection mode. Sure toggles between selecting every listed file and
        // selecting none.
        mIdMybottom.setOnItemClickListener(new MyButtomView.onItemClickListener(){

            @Override
            public void onCancelClick(View view) {
                mChoseFlag=false;
                showChose();
            }

            @Override
            public void onSureClick(View view) {
                // With three files listed, the first tap adds all three paths and shows "已选择:3个".
                // The next tap clears the set and shows 0.
                mAllFlag= !mAllFlag;
                if (mAllFlag){
                    mIdMybottom.setTvSure("反选");
                    for (FileBean fileBean : mFileList) {
                        mChoseSet.add(fileBean.getPath());
                    }
                }else{
                    mIdMybottom.setTvSure("全选");
                    mChoseSet.clear();
                }
                mIdMybottom.setTitle("已选择:"+mChoseSet.size()+"个");
                dataChange();
            }
        });

        // Only a granted permission leads to startInitServer. A refusal shows a toast and closes
        // the screen, so no server is started.
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    startInitServer();
                } else {
                    mIdTitleBar.showIvMenu(false);
                    YYSDK.toast(YYSDK.YToastEnum.err, "您还没开启权限哦！");
                    finish();
                }
            }
        });
    }

    /**
     * With no Wi-Fi this only shows the no-Wi-Fi layout. The address, QR code and server stay
     * unset until a later WIFI event calls this again.
     */
    private void startInitServer() {
        // Everything that depends on an IP address happens inside this branch.
        if (NetUtils.isWifiConnected(this)){
            mIdNoWifiLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
            //初始化View
            initView();
            //显示列表
            showListView();
            // The format string receives the IP first and the port second.
            String wifiIp = WifiUtils.getWifiIp(this);
            // The same port that WebService listens on, so the links work.
            mAppAddress=String.format(getString(R.string.http_address),wifiIp,Constants.HTTP_PORT);
            mSharedWifiAddress.setText(mAppAddress);
            // Encodes the address as a 500 x 500 pixel QR bitmap.
            Bitmap image = CodeUtils.createImage(mAppAddress, 500, 500, null);
            // The bitmap is written to a file so that sharing and the enlarged view can use a
            // path. On failure the path is "", and BitmapFactory.decodeFile returns null for a
            // path it cannot decode, leaving the image empty.
            mZxingPath = saveBitmapToAPPFile(image, "app_server");
            mIvZxing.setImageBitmap(BitmapFactory.decodeFile(mZxingPath));
            //启动服务
            WebService.start(this);
        }else{
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
            // Tells the WIFI branch of onMessageEvent to retry this start-up once.
            mWaitWifi = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //表示在主线程
    public void onMessageEvent(NetStateBean stateBean) {
        // NONE and Data only show the no-Wi-Fi layout. They do not stop WebService or clear the
        // address.
        switch (stateBean.getNetType()){
            case NONE:
            case Data:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                // The flag is cleared before the retry, so repeated WIFI events start things only
                // once. If the Wi-Fi check fails again, startInitServer sets it back.
                if (mWaitWifi) {
                    mWaitWifi = false;
                    startInitServer();
                }
                break;
        }
    }

    /**
     * Back first leaves selection mode. Only when no selection is active does it stop the server
     * and close the screen.
     */
    private void backMethod() {
        if (mChoseFlag){
            mChoseFlag=false;
            showChose();
        }else{
            WebService.stop(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through backMethod and returns true, so the default finish
        // does not also run.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            backMethod();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void showMenu(View v) {
        String[] items=new String[]{"复制地址", "分享二维码", "导入新文件"};
        YYSDK.getInstance().showPopup(this, items, null, v, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The positions match the order of the items array above.
                switch (position){
                    case 0:
                        setCopyText(PcShareActivity.this,mAppAddress);
                        break;
                    case 1:
                        shareBitmap();
                        break;
                    case 2:
                        addFile();
                        break;
                }
            }
        });
    }

    private void addFile() {
        // Opens the picker for up to 100 files with the extensions listed at the end of this call.
        // The copy runs only when the picker reports success.
        YYPickSDK.getInstance(this).choseFileList(100, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean success, String resultMsg, List<String> result) {
                if (success){
                    // The dialog is shown on the UI thread before the copy thread starts. It is
                    // dismissed only in the runOnUiThread block below.
                    mLoadingDialog= YYSDK.getInstance().showLoading(PcShareActivity.this,"正在导入，请稍候……");
                    mThreadCopy=new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // Counts every file that failed, whether copyFile returned false or an
                            // IOException was thrown, so the toast can report how many failed.
                            int failed = 0;
                            for (String s : result) {
                                File file=new File(s);
                                try {

                                    // The destination keeps the source's name, so importing a file
                                    // whose name already exists there writes over it.
                                    File newFile=new File(Environment.getExternalStorageDirectory()+ File.separator+ ADSDK.appShareFile,file.getName());
                                    // Creates the parent folders and an empty file first. copyFile
                                    // then overwrites it.
                                    if (!newFile.exists()){
                                        File parentFile=new File(newFile.getParent());
                                        parentFile.mkdirs();
                                        newFile.createNewFile();
                                    }
                                    if (!copyFile(file,newFile)) {
                                        failed++;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    failed++;
                                }
                            }
                            // The count is copied into a final local so the Runnable can read it.
                            final int failedCount = failed;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    if (failedCount == 0) {
                                        YYSDK.toast(YYSDK.YToastEnum.success,"导入成功！");
                                    } else {
                                        YYSDK.toast(YYSDK.YToastEnum.err,failedCount+"个文件导入失败！");
                                    }
                                    // Rescans the folder after the import, so new files appear
                                    // whatever the failure count.
                                    getAllFile();
                                }
                            });
                        }
                    };
                    mThreadCopy.start();
                }
            }
        },"apk","png","jpg","jpeg","bmp","txt","pdf","doc","docx","xls","xlsx","zip","rar","mp3","wav","wma","mp4","avi","rmvb");
    }

    /**
     * Returns true only when every byte was read, written and flushed. Any exception is printed
     * and turns into false.
     */
    public static boolean copyFile(File srcFile, File destFile) {

        boolean status = false;

        // A missing source fails at once and leaves the destination untouched.
        if (!srcFile.exists()) {
            return false;
        }

        File parent = destFile.getParentFile();
        // Fails when the parent is neither an existing directory nor creatable.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }

        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(srcFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 4];
            int len;
            // Copies in 4 KB chunks until read returns -1. A 10,000-byte file goes through as
            // 4096, 4096 and 1808 bytes.
            while ((len = inBuff.read(b, 0, b.length)) != -1) {
                if (len > 0) {
                    outBuff.write(b, 0, len);
                }
            }
            // 刷新此缓冲的输出流
            outBuff.flush();

            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (inBuff != null) {
                // Both streams are closed in finally, so a failed copy does not leave them open. A
                // close error is only printed and does not change the result.
                try {
                    inBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outBuff != null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return status;
    }


    private void shareBitmap() {
        // The path is empty when the server was never started or the QR file could not be saved.
        if (TextUtils.isEmpty(mZxingPath)){
            YYSDK.toast(YYSDK.YToastEnum.err,"分享失败！");
        }else{
            Uri uri=Uri.fromFile(new File(mZxingPath));
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(this,
                        getPackageName()+".fileprovider",
                        new File(mZxingPath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享图片"));
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 50 into memory, then writes it to fileName + ".png" in
     * the app's internal files directory. Returns the absolute path, or "" if any step throws.
     */
    public static String saveBitmapToAPPFile(Bitmap bm, String fileName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            InputStream ins = new ByteArrayInputStream(baos.toByteArray());
            File destFile = new File(MyApp.getContext().getFilesDir(), fileName + ".png");
            // Any earlier file of the same name is deleted first, so each call replaces the
            // previous QR image.
            if (destFile.exists()) {
                destFile.delete();
            }
            File parentFile = new File(destFile.getParent());
            parentFile.mkdirs();
            destFile.createNewFile();
            OutputStream out = new FileOutputStream(destFile);
            int len = 0;
            byte[] buff = new byte[10];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Moves the encoded bytes into a second buffer 10 bytes per read, then writes them out
            // in one call.
            while ((len = ins.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            out.write(bos.toByteArray());
            bos.close();
            ins.close();
            out.flush();
            out.close();

            return destFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 设置粘贴板内容
     *
     * @param content 要复制的内容
     */
    public void setCopyText(Context context, String content) {
        // Any exception is only printed, so the success toast appears only when the clipboard
        // write went through.
        try{
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(mClipData);
            YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Runs from onCreate and again from startInitServer. The views and click listeners are simply
     * reassigned, so the second run leaves the same state as the first.
     */
    private void initView() {
        mIdMybottom = (MyButtomView) findViewById(R.id.id_mybottom);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdOpenWifi = (TextView) findViewById(R.id.id_open_wifi);
        mIdNoWifiLayout = (LinearLayout) findViewById(R.id.id_no_wifi_layout);
        mIvZxing = (ImageView) findViewById(R.id.iv_zxing);
        mSharedWifiAddress = (TextView) findViewById(R.id.shared_wifi_address);
        mIdCopy = (ImageView) findViewById(R.id.id_copy);
        mIdTopMainLayout = (LinearLayout) findViewById(R.id.id_top_main_layout);
        mIdBtImport = (TextView) findViewById(R.id.id_bt_import);
        mIdEmptyLayout = (LinearLayout) findViewById(R.id.id_empty_layout);
        mIdRecyclerview = (RecyclerView) findViewById(R.id.id_recyclerview);
        //下拉刷新
        mIdSwipRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swip_refresh);
        mIdBottomShare = (MyImgTextView) findViewById(R.id.id_bottom_share);
        mIdBottomExcel = (MyImgTextView) findViewById(R.id.id_bottom_excel);
        mIdBottomDel = (MyImgTextView) findViewById(R.id.id_bottom_del);
        mIdBottomLayout = (LinearLayout) findViewById(R.id.id_bottom_layout);

        mIdOpenWifi.setOnClickListener(this);
        mIvZxing.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdBtImport.setOnClickListener(this);
        mIdBottomShare.setOnClickListener(this);
        mIdBottomExcel.setOnClickListener(this);
        mIdBottomDel.setOnClickListener(this);

        //设置刷新时动画的颜色，可以设置4个
        mIdSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 高度确认
        mIdRecyclerview.setHasFixedSize(true);
        // 布局管理器
        mIdRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        //设置间隔，initView 再次运行时不再叠加
        if (mIdRecyclerview.getItemDecorationCount() == 0) {
            // A second run would otherwise add another 10-unit spacing decoration on top of the
            // first.
            mIdRecyclerview.addItemDecoration(new ItemButtomDecoration(this,10));
        }

        //刷新监听
        mIdSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * 当下拉刷新的时候触发
             */
            @Override
            public void onRefresh() {
                //重新加载文件列表
                getAllFile();

            }
        });
    }

    /**
     * Scans Constants.DIR on a new thread and makes one FileBean per entry, folders included. The
     * beans go into a local list, and mFileList is replaced only on the UI thread, so the adapter
     * never sees a half-built list.
     */
    public void getAllFile() {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                List<FileBean>listArr=new ArrayList<>();
                File file=Constants.DIR;
                if (file.exists()&&file.isDirectory()){
                    File[] files=file.listFiles();
                    // listFiles returns null when the folder cannot be read. That case leaves the
                    // list empty.
                    if (files!=null){
                        for (File f : files) {
                            listArr.add(getFileBean(f));
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the pull-to-refresh spinner whichever way the reload was started.
                        mIdSwipRefresh.setRefreshing(false);
                        mFileList.clear();
                        mFileList.addAll(listArr);
                        dataChange();
                    }
                });
            }
        };
        mThread.start();
    }

    /**
     * 根据数据是否为空切换显示并刷新列表
     */
    private void dataChange() {
        // An empty list swaps the list for the empty view. For example, after the last file is
        // deleted, the import prompt shows.
        if (mFileList.size()>0){
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdSwipRefresh.setVisibility(View.VISIBLE);
        }else{
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdSwipRefresh.setVisibility(View.GONE);
        }
        mCommonAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //表示在主线程
    public void onMessageEvent(FileChangeBean bean) {
        getAllFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server even when the screen closes some other way than backMethod.
        WebService.stop(this);
        EventBus.getDefault().unregister(this);
    }

    private void showListView() {
        // Rows bind from mFileList directly, so any change to that list must be followed by
        // dataChange.
        mCommonAdapter=new CommonAdapter<FileBean>(this, R.layout.item_file,mFileList) {
            @Override
            protected void convert(ViewHolder viewHolder, final FileBean fileBean, int position) {
                TextView tvName = viewHolder.getView(R.id.tv_name);
                TextView tvSize = viewHolder.getView(R.id.tv_size);
                ImageView ivMore = viewHolder.getView(R.id.iv_more);
                TextView tvPath = viewHolder.getView(R.id.tv_path);
                RoundedImageView ivIcon = viewHolder.getView(R.id.iv_icon);
                LinearLayout idMainLayout=viewHolder.getView(R.id.id_main_layout);
                ImageView ivChose = viewHolder.getView(R.id.iv_check);
                ImageView ivUncheck = viewHolder.getView(R.id.iv_uncheck);

                // In selection mode, each row shows a checked or unchecked icon according to
                // mChoseSet instead of the more button. Outside it, both icons are hidden.
                if (mChoseFlag){
                    ivMore.setVisibility(View.GONE);
                    if (mChoseSet.contains(fileBean.getPath())){
                        ivChose.setVisibility(View.VISIBLE);
                        ivUncheck.setVisibility(View.GONE);
                    }else{
                        ivChose.setVisibility(View.GONE);
                        ivUncheck.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivMore.setVisibility(View.VISIBLE);
                    ivChose.setVisibility(View.GONE);
                    ivUncheck.setVisibility(View.GONE);
                }
                // The type's own image is used both while an image loads and when the source is
                // null.
                RequestOptions requestOptions=new RequestOptions().placeholder(fileBean.getFileType().getImg()).centerCrop().fallback(fileBean.getFileType().getImg());

                tvSize.setText(fileBean.getSize());
                tvPath.setText(fileBean.getPath());

                //ivIcon
                switch (fileBean.getFileType()){
                    case Apk:
                        Glide.with(PcShareActivity.this).load(fileBean.getIcon()).apply(requestOptions).into(ivIcon);
                        tvName.setText(fileBean.getAppName()+"(v"+fileBean.getVersion()+")");
                        break;
                    case Png:
                        Glide.with(PcShareActivity.this).load(fileBean.getPath()).apply(requestOptions).into(ivIcon);
                        tvName.setText(fileBean.getFileName());
                        ivIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                YYSDK.getInstance().showBigImg(PcShareActivity.this,ivIcon,fileBean.getPath(),false);
                            }
                        });
                        break;
                    default:
                        Glide.with(PcShareActivity.this).load(fileBean.getFileType().getImg()).apply(requestOptions).into(ivIcon);
                        tvName.setText(fileBean.getFileName());
                        break;
                }

                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDialog(v,fileBean);
                    }
                });

                // A long press enters selection mode with this row already selected. Returning
                // true consumes the press, so the click handler does not also toggle the row.
                idMainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!mChoseFlag){
                            mChoseFlag=true;
                            mChoseSet.add(fileBean.getPath());
                            mIdMybottom.setTitle("已选择:"+mChoseSet.size()+"个");
                            showChose();
                        }
                        return true;
                    }
                });

                // In selection mode, a tap toggles this path in the set and flips the two icons
                // directly, without rebinding the list. The count title is refreshed on every tap.
                idMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChoseFlag){
                            if (mChoseSet.contains(fileBean.getPath())){
                                mChoseSet.remove(fileBean.getPath());
                                ivChose.setVisibility(View.GONE);
                                ivUncheck.setVisibility(View.VISIBLE);
                            }else{
                                mChoseSet.add(fileBean.getPath());
                                ivChose.setVisibility(View.VISIBLE);
                                ivUncheck.setVisibility(View.GONE);
                            }
                        }
                        mIdMybottom.setTitle("已选择:"+mChoseSet.size()+"个");
                    }
                });


            }
        };

        mIdRecyclerview.setAdapter(mCommonAdapter);
        getAllFile();
    }

    private void showChose() {
        // Entering the mode swaps the title bar and top panel for the selection bars.
        if (mChoseFlag){
            mIdMybottom.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.setVisibility(View.GONE);
            mIdTopMainLayout.setVisibility(View.GONE);
        }else{
            // Leaving the mode clears the set and the select-all flag, so the next selection
            // starts empty with the button reading "全选".
            mAllFlag=false;
            mChoseSet.clear();

            mIdMybottom.setTvSure("全选");
            mIdMybottom.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            mIdTitleBar.setVisibility(View.VISIBLE);
            mIdTopMainLayout.setVisibility(View.VISIBLE);
        }
        // Rebinds every row so the check icons and more buttons match the new mode.
        dataChange();
    }

    private void setDialog(final View view, final FileBean fileBean) {
        // Builds the row's menu from its type. The positions in each switch follow the order of
        // that menu's array.
        switch (fileBean.getFileType()) {
            case Apk:
                // isInstalled was set in getFileBean when the folder was scanned, so an app
                // installed or removed since then shows the older menu until the next refresh.
                if (fileBean.isInstalled()){
                    String[] itmes=new String[]{"打开应用","卸载应用","删除文件","复制链接","分享链接"};
                    YYSDK.getInstance().showPopup(this, itmes, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position){
                                case 0:
                                    openApp(fileBean.getPackageName());
                                    break;
                                case 1:
                                    uninstallAPP(PcShareActivity.this,fileBean.getPackageName());
                                    break;
                                case 2:
                                    deleFile(fileBean);
                                    break;
                                case 3:
                                    copyUrl(fileBean);
                                    break;
                                case 4:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                }else{
                    String[] itmes=new String[]{"安装应用","删除文件","复制链接","分享链接"};
                    YYSDK.getInstance().showPopup(this, itmes, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position){
                                case 0:
                                    installAPK(fileBean);
                                    break;
                                case 1:
                                    deleFile(fileBean);
                                    break;
                                case 2:
                                    copyUrl(fileBean);
                                    break;
                                case 3:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                }
                break;
            // Files with no recognised extension get no open entry.
            case Uknow:
                String[] items=new String[]{"删除文件","复制链接","分享链接"};
                YYSDK.getInstance().showPopup(this, items, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position){
                            case 0:
                                deleFile(fileBean);
                                break;
                            case 1:
                                copyUrl(fileBean);
                                break;
                            case 2:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
            default:
                // Every remaining type, folders included, gets an open entry through
                // MyIntent.openFile.
                String[] itemsDefine=new String[]{"打开文件","删除文件","复制链接","分享链接"};
                YYSDK.getInstance().showPopup(this, itemsDefine, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position){
                            case 0:
                                MyIntent.openFile(PcShareActivity.this,fileBean.getFileType(),fileBean.getPath());
                                break;
                            case 1:
                                deleFile(fileBean);
                                break;
                            case 2:
                                copyUrl(fileBean);
                                break;
                            case 3:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
        }

    }
    private void copyUrl(FileBean fileBean) {
        try{
            // The link is the base address, then "/files/", then the bare file name. WebService is
            // expected to serve that path.
            String url=mAppAddress+"/files/"+fileBean.getFileName();
            setCopyText(this,url);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private void shareUrl(FileBean fileBean) {
        try{
            String url=mAppAddress+"/files/"+fileBean.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "局域网点击下面链接即可下载："+fileBean.getFileName()+"\n"+url);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private void deleFile(final FileBean fileBean) {
        // The file is removed only after the user confirms. The bean is then dropped from
        // mFileList directly, without rescanning the folder.
        YYSDK.getInstance().showSure(this,"温馨提示","您确定要删除\n"+fileBean.getFileName()+"吗？","取消","确定",true,true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                File file=new File(fileBean.getPath());
                if (file.exists()){
                    file.delete();
                }
                mFileList.remove(fileBean);
                dataChange();
            }
        },new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    private void openApp(String packageName) {
        PackageManager manager = getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which includes a package that is not installed.
        if (intent == null) {
            YYSDK.toast(YYSDK.YToastEnum.err,"应用未安装！");
        } else {
            startActivity(intent);
        }
    }

    private void installAPK(FileBean fileBean) {
        // From Android 8.0, installing needs the "install unknown apps" permission. Without it,
        // this opens that settings page for this package and calls installApkFile right after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                installApkFile(this, new File(fileBean.getPath()));
            } else {
                //请求安装未知应用来源的权限
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                installApkFile(this, new File(fileBean.getPath()));
            }
        } else {
            installApkFile(this, new File(fileBean.getPath()));
        }
    }

    /**
     * Folders get the Fold type and no size. Files get a size string and a type taken from their
     * extension. APK files are also parsed for their name, version, icon, package and installed
     * state.
     */
    private FileBean getFileBean(File file) {
        FileBean fileBean=new FileBean();
        String absFilePath=file.getAbsolutePath();
        String fileName=file.getName();
        fileBean.setFileName(fileName);
        fileBean.setPath(absFilePath);
        if (file.isDirectory()){
            fileBean.setFileType(FileBean.FileType.Fold);
        }else{
            String fileSize = getFileSize(file.length());
            fileBean.setSize(fileSize);
            // The extension is the last dot-separated part, lowercased: "Photo.JPG" gives "jpg". A
            // name without a dot, such as "README", becomes Uknow. ".hidden" splits into "" and
            // "hidden", so its extension is "hidden".
            String[] split = fileName.split("\\.");
            if (split.length>1){
                String end = split[split.length - 1].toLowerCase();
                FileBean.FileType fileType=checkFileType(end);
                Log.d(TAG,"fileType:"+fileType.toString());
                fileBean.setFileType(fileType);
                switch (fileType){
                    case Apk:
                        //获取到应用信息
                        PackageManager pm = getPackageManager();
                        // Returns null when the archive cannot be parsed. That leaves only name,
                        // path, size and type set on the bean.
                        PackageInfo info = pm.getPackageArchiveInfo(absFilePath, 0);
                        if (info!=null){
                            ApplicationInfo appInfo = info.applicationInfo;
                            // Pointing both source directories at the archive makes the label and
                            // icon load from this file rather than from an installed copy.
                            appInfo.sourceDir=absFilePath;
                            appInfo.publicSourceDir=absFilePath;
                            String appPackageName = appInfo.packageName;  //得到安装包名称
                            String version=info.versionName;
                            Drawable appIcon = pm.getApplicationIcon(appInfo);
                            String appName= pm.getApplicationLabel(appInfo).toString();
                            // If the archive has no label, the installed app's name is tried. For
                            // a package that is not installed, that lookup returns the package
                            // name itself.
                            if (TextUtils.isEmpty(appName)){
                                appName=getApplicationName(appPackageName);
                            }
                            if (appIcon==null){
                                appIcon=getIconFromPackageName(appPackageName,PcShareActivity.this);
                            }
                            fileBean.setAppName(appName);
                            fileBean.setPackageName(appPackageName);
                            fileBean.setPath(absFilePath);
                            fileBean.setSize(fileSize);
                            fileBean.setVersion(version);
                            fileBean.setIcon(appIcon);
                            fileBean.setInstalled(isAvailable(this,appPackageName));
                        }
                        break;
                }
            }else{
                fileBean.setFileType(FileBean.FileType.Uknow);
            }
        }
        return fileBean;
    }
    /**
     * Walks the FileType constants in declaration order and skips any with an empty end name. The
     * first one whose end name equals the extension, or merely contains it, wins. Nothing matching
     * gives Uknow.
     */
    private FileBean.FileType checkFileType(String endName){
        for (FileBean.FileType value : FileBean.FileType.values()) {
            String name=value.getEndName();
            boolean empty = TextUtils.isEmpty(name);
            if (!empty){
                if (name.equals(endName)){
                    return value;
                }else if (name.contains(endName)) {
                    return value;
                }
            }
        }
        return FileBean.FileType.Uknow;
    }
    /**
     * Works only for an installed package; if it is not installed, this returns null. It first
     * tries that package's own resources at densities 640 down to 213 and returns the first icon
     * found, then falls back to the package manager's default icon.
     */
    public static synchronized Drawable getIconFromPackageName(String packageName, Context mcontext) {
        PackageManager pm = mcontext.getPackageManager();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Context otherContext = mcontext.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                int[] dpis = { 640, 480, 320, 240, 213 };
                for (int i = 0; i < dpis.length; i++) {
                    int curdpi = dpis[i];
                    try {
                        Drawable draw = otherContext.getResources().getDrawableForDensity(
                                packageInfo.applicationInfo.icon, curdpi);
                        if (draw != null) {
                            return draw;
                        }
                    } catch (Resources.NotFoundException e) {
                    }
                }
            } catch (Exception e) {
            }

        }
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return appInfo.loadIcon(pm);
    }

    /**
     * 转换文件大小
     */
    private String getFileSize(long fileSize) {
        // 1024 bytes to the KB, 1024 KB to the MB. For example, 5,000 bytes prints "4.88KB" and
        // 500 bytes "0.49KB".
        DecimalFormat df = new DecimalFormat("######0.00");
        // 3,145,728 bytes is 3072 KB, which is at least 1024 but below 1024 * 1024, so it prints
        // "3.00MB". Sizes of 1 GB or more fall through to the GB branch.
        if (fileSize / 1024F < 1024) {
            return df.format(fileSize / 1024F) + "KB";
        } else if (fileSize / 1024F < 1024 * 1024) {
            return df.format(fileSize / 1024F / 1024F) + "MB";
        } else {
            return df.format(fileSize / 1024F / 1024F / 1024F) + "GB";
        }

    }

    /**
     * Returns the installed app's label, or the package name when no app with that package is
     * installed.
     */
    public String getApplicationName(String packageName) {
        String applicationName = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationName = packageName;
        }
        if (packageManager != null && applicationInfo != null) {
            applicationName = (String) (packageManager.getApplicationLabel(applicationInfo));
        }
        return applicationName;
    }

    /**
     * 根据包名判断是否安装该APP
     */
    public boolean isAvailable(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Compares against every installed package name, ignoring case. The result is true on the
        // first match and false when none matches.
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    /**
     * 安装应用
     *
     * @param context 上下文
     * @param file    文件
     */
    public static void installApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0, the APK goes out as a FileProvider content URI with a read grant.
        // Older versions use a file URI and start a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本大于等于7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer is started only if some activity can handle the intent. Otherwise nothing
        // happens and no message is shown.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            context.startActivity(intent);
        }
    }
    /**
     * 卸载应用
     *
     * @param context     上下文
     * @param packageName 应用包名
     */
    public static void uninstallAPP(Context context, String packageName) {
        // ACTION_DELETE with a "package:" URI opens the system's uninstall confirmation for that
        // package.
        Uri packageUri = Uri.fromParts("package", packageName,null);
        Intent localIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(localIntent);
    }



    //开启WiFi
    private void openWifi() {
        // The result of setWifiEnabled is ignored. The no-Wi-Fi layout changes only when a
        // NetStateBean event arrives.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the view set up in initView.
        switch (view.getId()){
            case R.id.id_open_wifi:
                openWifi();
                break;
            case R.id.iv_zxing:
                YYSDK.getInstance().showBigImg(PcShareActivity.this, mIvZxing, mZxingPath,true);
                break;
            case R.id.id_copy:
                setCopyText(PcShareActivity.this,mAppAddress);
                break;
            case R.id.id_bt_import:
                addFile();
                break;
            case R.id.id_bottom_share:
                // All three bottom-bar actions warn and do nothing while the set is empty.
                if (mChoseSet.size()<=0){
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                // Builds one link per line, each ending in a newline. Two selected files give two
                // lines, in the set's iteration order rather than the list order.
                StringBuffer sbFileShare=new StringBuffer();
                for (String s : mChoseSet) {
                    // The set holds absolute paths; each link carries only the file name after
                    // /files/, as copyUrl's does.
                    sbFileShare.append(mAppAddress+"/files/"+new File(s).getName());
                    sbFileShare.append("\n");
                }
                String text = sbFileShare.toString();
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
                // mChoseFlag is still true here, so backMethod only leaves selection mode and
                // clears the set. It does not stop the server.
                backMethod();
                break;
            case R.id.id_bottom_excel:
                if (mChoseSet.size()<=0){
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                StringBuffer sbFile=new StringBuffer();
                for (String s : mChoseSet) {
                    sbFile.append(mAppAddress+"/files/"+new File(s).getName());
                    sbFile.append("\n");
                }
                setCopyText(this,sbFile.toString());
                backMethod();
                break;
            case R.id.id_bottom_del:
                if (mChoseSet.size()<=0){
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                // Deletes from disk every selected path that still exists. The loop has to run
                // before backMethod, which clears the set.
                for (String s : mChoseSet) {
                    File f=new File(s);
                    if (f.exists()){
                        f.delete();
                    }
                }
                backMethod();
                // Rescans the folder so the list drops the deleted files.
                getAllFile();
                break;
        }
    }
}
