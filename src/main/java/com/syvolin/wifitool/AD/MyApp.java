/*
 * Application subclass that sets up SDKs, screen size, the MAC vendor database and a connectivity
 * receiver at process start, and holds app-wide state for LAN file sharing. On first run a
 * background thread imports a raw text resource into the MAC database. startShareMethod multicasts
 * this device's description as JSON every three seconds and listens for UDP messages on a pool
 * thread. stopShareMethod cancels the timer and closes the socket. Two maps keyed by file path
 * track files to send and files a peer announced, and connectivity changes are reposted as
 * NetStateBean events on the default EventBus.
 */
package com.syvolin.wifitool.AD;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.Bean.SQL.MacSqlUtil;
import com.syvolin.wifitool.Bean.SaveMacBean;
import com.syvolin.wifitool.FileShare.Bean.DevBean;
import com.syvolin.wifitool.FileShare.Bean.FileInfo;
import com.syvolin.wifitool.FileShare.Bean.IpPortInfo;
import com.syvolin.wifitool.FileShare.Bean.UpdateFileBean;
import com.syvolin.wifitool.FileShare.FileReceiverActivity;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.DataUtil;
import com.syvolin.wifitool.Util.LogUtil;
import com.syvolin.wifitool.Util.NetworkUtils;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.brabevel.yyhttplibrary.Core.YYHttpSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {

    /**
     * Set in onCreate and reached through getInstance; null before the Application is created.
     */
    private static MyApp instance;
    private static Context mContext;
    /**
     * Activities register through addActivity and removeActivity so that exit can finish all of
     * them at once.
     */
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Pixel size of the default display, captured by setWidthAndHeight during startInit.
     */
    public static int mHeight;
    public static int mWidth;
    /**
     * Guards the SDK initialisations in startInit so that repeated calls do not run them again.
     */
    private boolean mHasSet;
    private static final String TAG = "MyApp";

    private NetWorkReceiver mNetWorkReceiver;


    /**
     * Address and port of the last peer that sent MSG_FILE_RECEIVER_INIT; null until one arrives.
     */
    public IpPortInfo mIpPortInfo;

    /**
     * Five worker threads; while sharing is on, one of them is held by the blocking UDP receive
     * loop.
     */
    public static Executor MAIN_EXECUTOR = Executors.newFixedThreadPool(5);
    /**
     * Runs submitted tasks one at a time in submission order.
     */
    public static Executor FILE_SENDER_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Files chosen to send, keyed by file path, so each path is held at most once.
     */
    Map<String, FileInfo> mFileInfoMap = new HashMap<>();
    /**
     * Files announced by a peer, keyed by path; the UDP listening thread writes it.
     */
    Map<String, FileInfo> mReceiverFileInfoMap = new HashMap<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before startInit, because registNetWork and the HTTP SDK setup read
        // mContext through getContext().
        instance = this;
        mContext = getApplicationContext();
        startInit();
        // Runs after startInit; any exception from the ad SDK is caught so app start continues.
        initAD();
    }

    /**
     * 启动初始化
     */
    public void startInit() {

        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);

            ZXingLibrary.initDisplayOpinion(this);

        }
        // Only the three SDK calls above are guarded by mHasSet; every step from here on runs on
        // each call.
        resolveProvideFile();
        setWidthAndHeight();
        // The database helper must be ready before initMac, whose import thread writes through
        // MacSqlUtil.
        MacSqlUtil.getInstance().initDbHelp(this);
        initMac();
        registNetWork();
        YYHttpSDK.getInstance().init(
                getContext(),
                ADSDK.nowCheckVersion,
                PhoneUtil.getIMEI(getContext())
        );
    }

    public void initAD(){
        try {
            // 初始化广告
            ADSDK.getInstance().init(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void registNetWork() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetWorkReceiver = new NetWorkReceiver();
        // Registered on the application context and unregistered in exit.
        mContext.registerReceiver(mNetWorkReceiver, intentFilter);
    }

    /**
     * 解决提供文件FileProvider
     */
    private void resolveProvideFile() {
        StrictMode.VmPolicy.Builder  builder = new StrictMode.VmPolicy.Builder ();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    public static MyApp getInstance() {
        return instance;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }


    /**
     * Finishes every tracked activity, unregisters the network receiver, then ends the process; if
     * any step throws, the exception is caught and System.exit is not reached.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            unregisterReceiver(mNetWorkReceiver);

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刚进入应用的时候mac列表初始化到数据库
    private void initMac() {
        try {
            // The flag stays set until an import succeeds, so the import runs off the main thread
            // on each start until then.
            if (DataUtil.getFirstMac(this)) {
                new Thread() {
                    @Override
                    public void run() {
                        readFromRaw(new OnBasicListener() {
                            @Override
                            public void result(boolean isSuccess, String data) {
                                // Only a whole import ends the first run; else the next start
                                // imports again.
                                if (isSuccess) {
                                    DataUtil.setFirstMac(getApplicationContext(), false);
                                }
                            }
                        });

                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * txt内容读取
     *
     * @param listener
     */
    private void readFromRaw(OnBasicListener listener) {
        // The stream is closed here whether the read succeeded or not, since readTextFromStream
        // catches its own exceptions.
        InputStream inputStream = getResources().openRawResource(R.raw.mac);
        readTextFromStream(inputStream, listener);
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readTextFromStream(InputStream inputStream, OnBasicListener listener) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line;
            // Blank lines and lines without "##" are skipped; any exception stops the loop and
            // reports false with the exception's message.
            while ((line = bufReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    if (line.contains("##")) {
                        // The limit -1 keeps empty trailing fields, so "X##" yields ["X", ""] and
                        // split[1] exists; for " X ## Y " the trimmed fields are "X" and "Y".
                        String[] split = line.split("##", -1);
                        SaveMacBean bean = new SaveMacBean();
                        bean.setAssignment(split[0].trim());
                        bean.setOrganizationName(split[1].trim());
                        MacSqlUtil.getInstance().add(bean);
                    }
                }
            }
            if (listener != null) {
                listener.result(true, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.result(false, e.getMessage());
            }
        }
    }


    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IpPortInfo getIpPortInfo() {
        return mIpPortInfo;
    }

    public void addFileInfo(FileInfo fileInfo) {
        // The first entry for a path wins; use updateFileInfo to replace it.
        if (!mFileInfoMap.containsKey(fileInfo.getFilePath())) {
            mFileInfoMap.put(fileInfo.getFilePath(), fileInfo);
        }
    }

    public void updateFileInfo(FileInfo fileInfo) {
        mFileInfoMap.put(fileInfo.getFilePath(), fileInfo);
    }

    public void delFileInfo(FileInfo fileInfo) {
        if (mFileInfoMap.containsKey(fileInfo.getFilePath())) {
            mFileInfoMap.remove(fileInfo.getFilePath());
        }
    }


    public boolean isExist(FileInfo fileInfo) {
        if (mFileInfoMap == null) {
            return false;
        }
        return mFileInfoMap.containsKey(fileInfo.getFilePath());
    }

    public boolean isFileInfoMapExist() {
        return mFileInfoMap != null && mFileInfoMap.size() > 0;
    }

    public Map<String, FileInfo> getFileInfoMap() {
        return mFileInfoMap;
    }

    /**
     * Sums sizes of all queued files, skipping null values; files of 100 and 250 bytes give 350.
     */
    public long getAllSendFileInfoSize() {
        long allSendFileInfoSize = 0;
        for (FileInfo fileInfo : mFileInfoMap.values()) {
            if (fileInfo != null) {
                allSendFileInfoSize += fileInfo.getSize();
            }
        }
        return allSendFileInfoSize;
    }


    /**
     * Same first-wins rule as addFileInfo, so a repeated announcement of a path keeps the earlier
     * entry.
     */
    public void addReceiverFileInfo(FileInfo fileInfo) {
        if (!mReceiverFileInfoMap.containsKey(fileInfo.getFilePath())) {
            mReceiverFileInfoMap.put(fileInfo.getFilePath(), fileInfo);
        }
    }

    public void updateReceiverFileInfo(FileInfo fileInfo) {
        mReceiverFileInfoMap.put(fileInfo.getFilePath(), fileInfo);
    }

    public void delReceiverFileInfo(FileInfo fileInfo) {
        if (mReceiverFileInfoMap.containsKey(fileInfo.getFilePath())) {
            mReceiverFileInfoMap.remove(fileInfo.getFilePath());
        }
    }


    public boolean isReceiverInfoExist(FileInfo fileInfo) {
        if (mReceiverFileInfoMap == null) {
            return false;
        }
        return mReceiverFileInfoMap.containsKey(fileInfo.getFilePath());
    }

    public boolean isReceiverFileInfoMapExist() {
        return mReceiverFileInfoMap != null && mReceiverFileInfoMap.size() > 0;
    }

    public Map<String, FileInfo> getReceiverFileInfoMap() {
        return mReceiverFileInfoMap;
    }

    /**
     * Same summation as getAllSendFileInfoSize, over the received-file map.
     */
    public long getAllReceiverFileInfoSize() {
        long allReceiverFileInfoSize = 0;
        for (FileInfo fileInfo : mReceiverFileInfoMap.values()) {
            if (fileInfo != null) {
                allReceiverFileInfoSize += fileInfo.getSize();
            }
        }
        return allReceiverFileInfoSize;
    }

    private TimerTask mTask;
    private Timer mTimer;
    private String mToJSon;
    DatagramSocket mDatagramSocket;


    /**
     * Starts the multicast announcement timer and the UDP listener; stopShareMethod undoes both.
     */
    public void startShareMethod() {
        sendUDP();
        receiveUDP();
    }

    public void stopShareMethod() {
        stopSendUDP();
        closeSocket();
    }


    private void sendUDP() {
        LogUtil.d(TAG, "sendUDP");
        // Cancels any earlier timer first, so repeated calls never leave two broadcasts running.
        stopSendUDP();
        DevBean devBean = new DevBean(PhoneUtil.getBrand(), PhoneUtil.getModel(), PhoneUtil.getIP(), PhoneUtil.getPort());
        Gson gson = new Gson();
        // The JSON is built once per sendUDP call and reused by every tick, so device details are
        // not re-read until the next call.
        mToJSon = gson.toJson(devBean);

        mTimer = new Timer();

        mTask = new TimerTask() {

            @Override
            public void run() {
                MulticastSocket multicastSocket = null;
                try {
                    // Each tick binds a new socket to port 9000, joins the group, sends one
                    // datagram with TTL 4 and closes the socket in finally.
                    multicastSocket = new MulticastSocket(9000);
                    InetAddress inetAddress = InetAddress.getByName("224.5.6.7");
                    byte[] msgData = mToJSon.getBytes("utf-8");
                    multicastSocket.joinGroup(inetAddress);
                    multicastSocket.setTimeToLive(4);
                    DatagramPacket datagramPacket = new DatagramPacket(msgData, msgData.length, inetAddress, 9000);
                    multicastSocket.send(datagramPacket);
                    Log.d(TAG, "UDP组播发送成功：" + mToJSon);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (multicastSocket != null) {
                        multicastSocket.close();
                    }
                }
            }
        };

        // [delay]–执行任务前的延时量；[period]–执行各后续任务之间的时间间隔，单位都是毫秒
        mTimer.schedule(mTask, 3000, 3000);
    }

    private void stopSendUDP(){
        try {
            if (mTask != null) {
                // Nulling both fields lets the next sendUDP create a fresh Timer, because a
                // cancelled Timer cannot schedule again.
                mTask.cancel();
                mTask = null;
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void receiveUDP() {
        // The listener blocks in receive, so it runs on the pool; closeSocket makes receive throw,
        // which ends the loop and is caught in the Runnable.
        MAIN_EXECUTOR.execute(createSendMsgToFileSenderRunnable());
    }

    private Runnable createSendMsgToFileSenderRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    startFileReceiverServer(PhoneUtil.getPort());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void startFileReceiverServer(int port) throws Exception {
        Log.d(TAG, "开启收UDP信息：" + "port:" + port);
        mDatagramSocket = new DatagramSocket(port);
        // One 1024-byte buffer is reused for every packet; a longer datagram is cut to 1024 bytes.
        byte[] buf = new byte[1024];
        while (true) {
            DatagramPacket recv = new DatagramPacket(buf, buf.length);
            mDatagramSocket.receive(recv);
            // Decoded with the platform default charset and trimmed before the prefix check.
            String msg = new String(recv.getData(), 0, recv.getLength()).trim();
            InetAddress receiverInetAddress = recv.getAddress();
            int receiverPort = recv.getPort();
            Log.d(TAG, "收到UDP信息：" + "port:" + receiverPort);
            if (msg != null && msg.startsWith("MSG_FILE_RECEIVER_INIT")) {
                Log.i(TAG, "Get the msg from FileReceiver######>>>" + "MSG_FILE_RECEIVER_INIT");
                mIpPortInfo = new IpPortInfo(receiverInetAddress, receiverPort);
                // 新的一批：先移走上一批的文件，接收界面只列这一批
                for (FileInfo fileInfo : new LinkedList<>(mReceiverFileInfoMap.values())) {
                    delReceiverFileInfo(fileInfo);
                }

                Log.d("NavigatorUtils", "进入文件列表,并回复设备，可以接收");
                Intent intent = new Intent(getContext(), FileReceiverActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                if (msg != null) {
                    System.out.println("Get the FileInfo from FileReceiver######>>>" + msg);
                    // Any message without the init prefix is treated as a FileInfo description.
                    parseFileInfo(msg);
                }
            }
        }
    }


    private void closeSocket() {
        try {
            if (mDatagramSocket != null) {
                if (!mDatagramSocket.isClosed()) {
                    // Closing the socket is what ends the blocking receive loop in
                    // startFileReceiverServer.
                    mDatagramSocket.close();
                }
                mDatagramSocket.disconnect();
                mDatagramSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFileInfo(String msg) {
        FileInfo fileInfo = FileInfo.toObject(msg);
        // Messages that do not parse, or parse without a path, are dropped.
        if (fileInfo != null && fileInfo.getFilePath() != null) {
            addReceiverFileInfo(fileInfo);
            // The update event is posted only while the receiver screen is visible.
            if (FileReceiverActivity.mIsFileActivityVisiable) {
                EventBus.getDefault().post(new UpdateFileBean(true));
            }
        }
    }


    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netWorkState = NetworkUtils.getNetWorkState(context);
            // 0：移动数据，1：WIFI，-1：无网络
            switch (netWorkState) {
                case 0:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.Data));
                    break;

                case 1:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.WIFI));
                    break;
                case -1:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.NONE));
                    break;
            }
        }
    }

}
