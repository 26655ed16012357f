/*
 * Works on shared state: the target phone from Constant.nowDevBean and MyApp's file-info map,
 * which this screen clears on open, fills from the picker and empties as files finish. Sending
 * runs in two steps on different executors, mInitRunnable then mSendRunnable, and the second is
 * queued only after the first gets the start reply. Both background steps report through
 * showState, which updates status text, list and send button on the UI thread.
 */
package com.syvolin.wifitool.FileShare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Activity.BaseActivity;
import com.syvolin.wifitool.FileShare.Bean.DevBean;
import com.syvolin.wifitool.FileShare.Bean.FileInfo;
import com.syvolin.wifitool.FileShare.utils.Constant;
import com.syvolin.wifitool.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择文件发给Constant.nowDevBean：
 * UDP发"MSG_FILE_RECEIVER_INIT"和每个文件的FileInfo JSON，等对方回复可以接收，
 * 再用TCP连对方同一端口，每个文件先写FileInfo JSON(writeUTF)再写文件内容。
 */
public class ChooseFileActivity extends BaseActivity implements View.OnClickListener {
    // 接收方回复的消息
    public static final String MSG_FILE_SENDER_START = "MSG_FILE_SENDER_START";

    TitleBarView mIdTitleBar;
    TextView mTvDev;
    TextView mTvState;
    ListView mIdListview;
    private FileInfoAdapter mAdapter;
    private DevBean mDevBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        // Must already be set when this screen opens; its fields fill the device line below and
        // address every packet and connection.
        mDevBean = Constant.nowDevBean;
        // Starting from an empty map keeps files picked for an earlier target from being sent
        // here.
        MyApp.getInstance().getFileInfoMap().clear();
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mTvDev = (TextView) findViewById(R.id.tv_dev);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mAdapter = new FileInfoAdapter(this);
        mIdListview.setAdapter(mAdapter);
        mTvDev.setText(mDevBean.getPhoneBrand() + " " + mDevBean.getPhoneModel() + "\n" + mDevBean.getIp() + ":" + mDevBean.getPort());
        findViewById(R.id.tv_choose).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String type) {
                        if (isOk) {
                            chooseFile();
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.warn, "您还没授权哦！");
                        }
                    }
                });
                break;
            case R.id.tv_send:
                if (MyApp.getInstance().isFileInfoMapExist()) {
                    // Disabling the button stops a second send while this one waits; showState
                    // enables it again once sending ends.
                    v.setEnabled(false);
                    mTvState.setText("等待对方接收…");
                    MyApp.MAIN_EXECUTOR.execute(mInitRunnable);
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请先选择文件");
                }
                break;
        }
    }

    private void chooseFile() {
        YYPickSDK.getInstance(this).choseFileList(100, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean success, String resultMsg, List<String> result) {
                if (success) {
                    // Each picked path becomes a FileInfo whose size is read from disk at pick
                    // time.
                    for (String s : result) {
                        MyApp.getInstance().addFileInfo(new FileInfo(s, new File(s).length()));
                    }
                    mAdapter.setList(MyApp.getInstance().getFileInfoMap().values());
                }
            }
        }, "apk", "png", "jpg", "jpeg", "txt", "pdf", "doc", "docx", "xls", "xlsx", "zip", "rar", "mp3", "mp4");
    }

    /**
     * UDP通知对方要发哪些文件，等它回复后交给FILE_SENDER_EXECUTOR发送
     */
    private Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            DatagramSocket socket = null;
            try {
                InetAddress address = InetAddress.getByName(mDevBean.getIp());
                socket = new DatagramSocket();
                // Each message is its own datagram: first the init marker, then one FileInfo JSON
                // per file.
                sendMsg(socket, address, "MSG_FILE_RECEIVER_INIT");
                for (FileInfo fileInfo : MyApp.getInstance().getFileInfoMap().values()) {
                    sendMsg(socket, address, fileInfo.toJson());
                }
                // After 30 seconds without a reply, receive throws; the catch swallows it and the
                // failure text below is shown.
                socket.setSoTimeout(30000);
                DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
                socket.receive(reply);
                // Only the reply's start is compared, so the 1024-byte buffer just needs to hold
                // that prefix; any other reply ends as a failure.
                if (new String(reply.getData(), 0, reply.getLength()).startsWith(MSG_FILE_SENDER_START)) {
                    MyApp.FILE_SENDER_EXECUTOR.execute(mSendRunnable);
                    // Returning skips the failure message; the finally block still closes the UDP
                    // socket.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (socket != null) socket.close();
            }
            showState("对方没有回应，发送失败");
        }
    };

    private void sendMsg(DatagramSocket socket, InetAddress address, String msg) throws Exception {
        byte[] data = msg.getBytes("utf-8");
        // Datagrams go to the target's port, the same port mSendRunnable later connects to over
        // TCP.
        socket.send(new DatagramPacket(data, data.length, address, mDevBean.getPort()));
    }

    private Runnable mSendRunnable = new Runnable() {
        @Override
        public void run() {
            showState("正在发送…");
            // Walking a copy lets delFileInfo remove finished files from the map without changing
            // the collection being iterated.
            List<FileInfo> list = new ArrayList<>(MyApp.getInstance().getFileInfoMap().values());
            byte[] buf = new byte[8192];
            try (Socket socket = new Socket(mDevBean.getIp(), mDevBean.getPort())) {
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                for (FileInfo fileInfo : list) {
                    // writeUTF writes a two-byte length and then the JSON, so the header can be
                    // read back whole before the raw bytes that follow.
                    out.writeUTF(fileInfo.toJson());
                    InputStream in = new FileInputStream(fileInfo.getFilePath());
                    long done = 0;
                    int len;
                    // The content carries no length of its own; the size in the header marks where
                    // this file ends and the next header begins.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // Status posts happen only when the percentage changes, at most 100 per
                        // file, not once per 8192-byte read.
                        if (fileInfo.setDone(done)) showState("正在发送…");
                    }
                    in.close();
                    // Repeats the final value, which covers an empty file: the loop never runs and
                    // setDone(0) gives 100.
                    fileInfo.setDone(done);
                    // 发完的文件不再跟下一批一起发
                    MyApp.getInstance().delFileInfo(fileInfo);
                }
                // Only the socket is closed by the try, never the buffered stream, so without this
                // flush its last buffered bytes would not be sent.
                out.flush();
                showState("发送完成");
            } catch (Exception e) {
                e.printStackTrace();
                // Files not fully sent stay in the map, so a later send covers only those.
                showState("发送失败");
            }
        }
    };

    private void showState(final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws the list from the current FileInfo objects.
                mTvState.setText(state);
                mAdapter.notifyDataSetChanged();
                // 发送结束（完成或失败）后可以再发
                findViewById(R.id.tv_send).setEnabled(!"正在发送…".equals(state));
            }
        });
    }
}
