/*
 * Receives one batch of files over TCP. onCreate starts mServerRunnable on MyApp.MAIN_EXECUTOR.
 * That runnable opens a ServerSocket on PhoneUtil.getPort() and tells the sender by UDP that it
 * can send. It then accepts one connection, closes the listener and writes each incoming file into
 * FileUtils.getRootDirPath(). The list mirrors MyApp's receiver FileInfo map and is reloaded on
 * resume, on each UpdateFileBean event and on each state change, until mEnded freezes it.
 * Worker-thread updates reach the views only through runOnUiThread.
 */
package com.syvolin.wifitool.FileShare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Activity.BaseActivity;
import com.syvolin.wifitool.FileShare.Bean.FileInfo;
import com.syvolin.wifitool.FileShare.Bean.IpPortInfo;
import com.syvolin.wifitool.FileShare.Bean.UpdateFileBean;
import com.syvolin.wifitool.FileShare.utils.FileUtils;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 接收文件：列出MyApp收到的FileInfo，在PhoneUtil.getPort()开TCP服务，
 * 回复发送方可以接收，把收到的文件存到FileUtils.getRootDirPath()
 */
public class FileReceiverActivity extends BaseActivity {
    // 界面显示时为true，MyApp据此通知列表刷新
    public static boolean mIsFileActivityVisiable = false;

    TitleBarView mIdTitleBar;
    TextView mTvState;
    ListView mIdListview;
    private FileInfoAdapter mAdapter;
    /**
     * Set by the worker thread and closed from onDestroy on the main thread; closing it is what
     * ends a pending accept.
     */
    private ServerSocket mServerSocket;
    // 本批收完或失败后为true：列表留着本批的文件，不再跟着MyApp里的下一批变
    private boolean mEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_receiver);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mAdapter = new FileInfoAdapter(this);
        mIdListview.setAdapter(mAdapter);
        // Paired with the unregister in onDestroy; without it onMessageEvent never receives
        // UpdateFileBean posts.
        EventBus.getDefault().register(this);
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
        // Runs off the main thread because accept and the stream reads block.
        MyApp.MAIN_EXECUTOR.execute(mServerRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFileActivityVisiable = true;
        loadList();
    }

    @Override
    protected void onPause() {
        mIsFileActivityVisiable = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        try {
            // Closing the listener makes a blocked accept throw, which ends mServerRunnable; once
            // accept has returned, the socket is already closed and this close has no further
            // effect.
            if (mServerSocket != null) mServerSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFileBean bean) {
        // Delivered on the main thread, where mAdapter may be touched.
        loadList();
    }

    private void loadList() {
        // Once mEnded is set, the list keeps the finished batch even when MyApp's map changes.
        if (!mEnded) {
            mAdapter.setList(MyApp.getInstance().getReceiverFileInfoMap().values());
        }
    }

    private Runnable mServerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The port is bound before replySender, so the sender is told to connect only once
                // something is listening.
                mServerSocket = new ServerSocket(PhoneUtil.getPort());
                replySender();
                // 一批一个连接：连上就放开端口，下一批的接收界面才能再开
                Socket socket = mServerSocket.accept();
                mServerSocket.close();
                receiveFiles(socket);
            } catch (Exception e) {
                // 界面关闭时mServerSocket被关，accept在这里结束
                e.printStackTrace();
            }
        }
    };

    /**
     * 回复发送方：可以接收
     */
    private void replySender() throws Exception {
        IpPortInfo ipPortInfo = MyApp.getInstance().getIpPortInfo();
        // With no sender address there is no one to reply to, but the server still waits for a
        // connection.
        if (ipPortInfo == null) return;
        // The reply is the sender's own start message, UTF-8 encoded and sent once as a single
        // datagram with no retry.
        byte[] data = ChooseFileActivity.MSG_FILE_SENDER_START.getBytes("utf-8");
        DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(data, data.length, ipPortInfo.getInetAddress(), ipPortInfo.getPort()));
        socket.close();
    }

    /**
     * 一个连接里依次是：FileInfo JSON(writeUTF)，再是size个字节；对方关闭连接即结束
     */
    private void receiveFiles(Socket socket) {
        showState("正在接收…");
        // One 8 KB buffer is reused for every file in the batch.
        byte[] buf = new byte[8192];
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                // readUTF throws EOFException when the sender closes the connection between files;
                // that is the normal end of a batch, handled below.
                FileInfo fileInfo = FileInfo.toObject(in.readUTF());
                // Stored in MyApp before any data arrives, so the list can show the file as soon
                // as its header is read.
                MyApp.getInstance().updateReceiverFileInfo(fileInfo);
                // Only the name part of the sender's path is kept, so the file lands directly in
                // the root directory, and an existing file of that name is overwritten.
                File file = new File(FileUtils.getRootDirPath(), new File(fileInfo.getFilePath()).getName());
                OutputStream out = new FileOutputStream(file);
                long done = 0;
                while (done < fileInfo.getSize()) {
                    // Reads never go past this file's size, so the next header is not consumed.
                    // For example, with a size of 20000 the reads ask for 8192, 8192 and then 3616
                    // bytes.
                    int len = in.read(buf, 0, (int) Math.min(buf.length, fileInfo.getSize() - done));
                    // End of stream inside a file's data counts as a failure, unlike end of stream
                    // between files.
                    if (len == -1) throw new IOException("连接中断");
                    out.write(buf, 0, len);
                    done += len;
                    // A refresh is posted only when setDone returns true, not once per chunk.
                    if (fileInfo.setDone(done)) showState("正在接收…");
                }
                out.close();
                // Runs once more with the final count, so a zero-length file, which skips the
                // loop, also reaches setDone.
                fileInfo.setDone(done);
                showState("已接收：" + file.getName());
            }
        } catch (EOFException e) {
            // A clean close by the sender lands here.
            showState("接收完成");
        } catch (Exception e) {
            e.printStackTrace();
            // Any other error, including a cut inside a file, lands here.
            showState("接收失败");
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 排在上面最后一次showState之后，列表先刷新再定住
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEnded = true;
                }
            });
        }
    }

    private void showState(final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each state change also reloads the list, so the shown progress matches MyApp.
                mTvState.setText(state);
                loadList();
            }
        });
    }
}
