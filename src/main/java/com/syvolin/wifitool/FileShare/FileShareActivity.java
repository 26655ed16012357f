package com.syvolin.wifitool.FileShare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Activity.BaseActivity;
import com.syvolin.wifitool.Bean.NetStateBean;
import com.syvolin.wifitool.FileShare.Bean.DevBean;
import com.syvolin.wifitool.FileShare.utils.Constant;
import com.syvolin.wifitool.FileShare.utils.FileUtils;
import com.syvolin.wifitool.FileShare.view.RadarScanView;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.PhoneUtil;
import com.syvolin.wifitool.WifiTool.NetUtils;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileShareActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = "FileShareActivity";

  // 设备列表  
  private List<DevBean> mDevBeanList = new ArrayList<>();
  /**
   * Created while the activity is constructed on the main thread, so runnables posted here from
   * the UDP thread run on the main thread, where the list and views are touched.
   */
  private Handler mHandler = new Handler();
  /** The one UDP listener's socket: a newer listener or onDestroy closes it. */
  private MulticastSocket mUdpSocket;
  private DevAdapter mDevAdapter;
  TitleBarView mIdTitleBar;
  TextView mIdOpenWifi;
  LinearLayout mIdNoWifiLayout;
  RadarScanView mRadarView;
  ImageView mIvDevice;
  TextView mTvDeviceDesc;
  RelativeLayout mRlDevice;
  ImageView mIvFile;
  TextView mTvFileDesc;
  RelativeLayout mRlFile;
  ImageView mIvStorage;
  TextView mTvStorageDesc;
  RelativeLayout mRlStorage;
  ListView mIdListview;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_file);
    initView();
    // 注册eventBus服务  
    if (!EventBus.getDefault().isRegistered(this)) {
      // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
      // unregisters.
      EventBus.getDefault().register(this);
    }
    mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
      @Override
      public void onBackClick(View v) {
        //返回处理,默认关闭当前页  
        onBackPressed();
      }

      @Override
      public void onTitleClick(View v) {
      }

      @Override
      public void onMenuClick(View v) {
      }
    });
  }

  /**
   * Receives the list posted by addDevBean, delivered on the main thread, and redraws the device
   * count and rows.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(List<DevBean> list) {
    showDevList();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from ChooseFileActivity while connected calls showData
    // again, starting a fresh listener thread that replaces the previous socket.
    if (NetUtils.isWifiConnected(this)) {
      //显示正常数据  
      mIdNoWifiLayout.setVisibility(View.GONE);
      //显示UI  
      showData();
    } else {
      mIdNoWifiLayout.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NetStateBean messageBean) {
    // NONE and Data only show the no-Wi-Fi layout and leave any running listener alone; WIFI
    // restarts the scan, and other types do nothing because there is no default branch.
    switch (messageBean.getNetType()) {
      case NONE:
      case Data:
        mIdNoWifiLayout.setVisibility(View.VISIBLE);
        break;
      case WIFI:
        mIdNoWifiLayout.setVisibility(View.GONE);
        showData();
    }
  }

  /**
   * 已连接wifi，开始扫描并显示数据  
   */
  private void showData() {
    // 启动动画  
    mRadarView.startScan();
    // ServerSocket开启接收线程  
    MyApp.getInstance().startShareMethod();
    // UDP开启接收广播  
    searchDevUDP();
    mTvFileDesc.setText(String.valueOf(FileUtils.getReceiveFileCount()));
    mTvStorageDesc.setText(String.valueOf(FileUtils.getReceiveFileListTotalLength()));
  }

  @Override
  public void onBackPressed() {
    // The title bar's back button also comes here, so both exits stop the share method before
    // finishing.
    MyApp.getInstance().stopShareMethod();
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Holds the same lock as the listener thread's socket swap, so onDestroy closes whichever
    // socket is current, even one that is being installed at that moment.
    synchronized (this) {
      if (mUdpSocket != null) {
        mUdpSocket.close();
      }
    }
  }

  private void searchDevUDP() {
    new Thread() {
      @Override
      public void run() {
        super.run();
        InetAddress groupAddress = null;
        try {
          // 224.0.0.0~239.255.255.255    为多播地址   
          groupAddress = InetAddress.getByName("224.5.6.7");
        } catch (Exception ex) {
          ex.printStackTrace();
          return;
        }
        MulticastSocket socket = null;
        try {
          // Binds port 9000; MulticastSocket reuses the address, so an earlier listener's socket
          // does not stop it.
          socket = new MulticastSocket(9000);
          // One listener at a time: the newest closes the one before it, and none outlives the
          // screen.
          synchronized (FileShareActivity.this) {
            // Closing the previous socket makes its blocked receive throw, which ends that
            // thread's loop through the catch and finally blocks.
            if (mUdpSocket != null) {
              mUdpSocket.close();
            }
            mUdpSocket = socket;
            // If the screen was already destroyed, onDestroy has passed and will not close this
            // socket, so it is closed here and joinGroup or receive then fails and ends the
            // thread.
            if (isDestroyed()) {
              socket.close();
            }
          }
          //加入该地址并接收数据  
          socket.joinGroup(groupAddress);
          // 因为接收方并不知道发送方什么时候发送,所以需要建立死循环实时接受发送过来的消息  
          byte[] data = new byte[8192];
          while (true) {
            // A fresh packet is made each time because receive shrinks a packet's length to the
            // last datagram, and reusing it would cut off longer messages that follow; datagrams
            // over 8192 bytes are truncated.
            DatagramPacket packet = new DatagramPacket(data, data.length);
            //读取内容 这里会阻塞  
            socket.receive(packet);
            //保存比对信息  
            String json = new String(packet.getData(), 0, packet.getLength(), "utf-8");
            DevBean bean;
            try {
              // Malformed JSON is skipped and listening continues; an empty payload makes Gson
              // return null, which the check below catches.
              bean = new Gson().fromJson(json, DevBean.class);
            } catch (JsonParseException ex) {
              continue;
            }
            if (bean != null && bean.getIp() != null) {
              final DevBean found = bean;
              // The list is only changed on the main thread, so the ArrayList needs no locking
              // against the adapter.
              mHandler.post(new Runnable() {
                @Override
                public void run() {
                  addDevBean(found);
                }
              });
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // leaveGroup throws if the socket is already closed, and that exception is swallowed
          // here.
          if (socket != null) {
            try {
              socket.leaveGroup(groupAddress);
              socket.close();
            } catch (Exception ex) {
              //忽略  
            }
          }
        }
      }
    }.start();
  }

  /**
   * Posted from the UDP thread to the main thread, where the adapter reads the list; the list is
   * deduplicated by IP, so a device that keeps broadcasting is added only once.
   */
  private void addDevBean(DevBean bean) {
    // 忽略本机发出的广播  
    if (bean.getIp().equals(PhoneUtil.getIP())) return;
    boolean needAdd = true;
    for (DevBean listed : mDevBeanList) {
      if (listed.getIp().equals(bean.getIp())) {
        needAdd = false;
        break;
      }
    }
    if (needAdd) {
      mDevBeanList.add(bean);
      // The whole shared list is posted, not a copy, so the subscriber reads the same object this
      // method changes.
      EventBus.getDefault().post(mDevBeanList);
    }
  }

  /**
   * 显示发现的设备  
   */
  private void showDevList() {
    mTvDeviceDesc.setText("" + mDevBeanList.size());
    // The adapter keeps a reference to mDevBeanList, not a copy, so getCount always reflects the
    // current list size.
    mDevAdapter = new DevAdapter(mDevBeanList);
    mIdListview.setAdapter(mDevAdapter);
  }

  private void initView() {
    mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
    mIdOpenWifi = (TextView) findViewById(R.id.id_open_wifi);
    mIdNoWifiLayout = (LinearLayout) findViewById(R.id.id_no_wifi_layout);
    mRadarView = (RadarScanView) findViewById(R.id.radarView);
    mIvDevice = (ImageView) findViewById(R.id.iv_device);
    mTvDeviceDesc = (TextView) findViewById(R.id.tv_device_desc);
    mRlDevice = (RelativeLayout) findViewById(R.id.rl_device);
    mIvFile = (ImageView) findViewById(R.id.iv_file);
    mTvFileDesc = (TextView) findViewById(R.id.tv_file_desc);
    mRlFile = (RelativeLayout) findViewById(R.id.rl_file);
    mIvStorage = (ImageView) findViewById(R.id.iv_storage);
    mTvStorageDesc = (TextView) findViewById(R.id.tv_storage_desc);
    mRlStorage = (RelativeLayout) findViewById(R.id.rl_storage);
    mIdListview = (ListView) findViewById(R.id.id_listview);
    mIdOpenWifi.setOnClickListener(this);
    mRlFile.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.id_open_wifi:  //开启wifi  
        openWifi();
        break;
      case R.id.rl_file:
        YYSDK.getInstance().showSure(this, "温馨提示"
                , "文件存储路径：\n" + FileUtils.getRootDirPath()
                , "取消"
                , "前往打开"
                , true
                , true
                , new OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    YYPerUtils.sdThree(FileShareActivity.this

                            , "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存"
                            , new OnPerListener() {
                              @Override
                              public void result(boolean isOk, String type) {
                                if (isOk) {
                                  openAssignFolder(FileUtils.getRootDirPath());
                                } else {
                                  YYSDK.toast(YYSDK.YToastEnum.warn, "您还没授权哦！");
                                }
                              }
                            });
                  }
                }, new OnCancelListener() {
                  @Override
                  public void onCancel() {

                  }
                });
        break;
    }
  }

  private void openAssignFolder(String path) {
    // %2f is an encoded slash, so the URI names the top-level folder called ADSDK.appFlag in
    // primary storage.
    String s = "%2f" + ADSDK.appFlag + "%2f";
    Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + s);
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("*/*");
    // This is the initial-location hint for the document picker; the picker may ignore it, and the
    // picker opens either way.
    intent.putExtra("android.provider.extra.INITIAL_URI", uri);
    startActivity(intent);
  }

  private void openAssignFolderByProvider(String path) {
    File file = new File(path);
    if (!file.exists()) return;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri uri = Uri.fromFile(new File(path));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(MyApp.getContext(), getPackageName() + ".fileprovider", new File(path));
    }
    intent.setDataAndType(uri, "file/*");
    // If no app can handle the chooser, the exception is only printed and the screen stays as it
    // is.
    try {
      startActivity(Intent.createChooser(intent, "选择浏览工具"));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void openWifi() {
    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // The return value is ignored; the no-Wi-Fi layout hides only once a WIFI NetStateBean arrives
    // or onResume finds a connection.
    wifiManager.setWifiEnabled(true);
  }


  /**
   * Builds a row per discovered device, inflating a new row view on each getView call; getItem and
   * getItemId are constant, so rows are identified only by position.
   */
  private class DevAdapter extends BaseAdapter {
    List<DevBean> mList;

    public DevAdapter(List<DevBean> list) {
      this.mList = list;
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
      //加载布局   
      View v = View.inflate(FileShareActivity.this, R.layout.item_share_dev, null);
      //加载控件   
      TextView tvName = (TextView) v.findViewById(R.id.tv_name);
      TextView tvIp = (TextView) v.findViewById(R.id.tv_ip);
      TextView tvSend = (TextView) v.findViewById(R.id.tv_send);
      DevBean devBean = mList.get(position);
      tvName.setText(devBean.getPhoneBrand() + "\r" + devBean.getPhoneModel());
      tvIp.setText(devBean.getIp() + ":" + devBean.getPort());

      tvSend.setOnClickListener(new View.OnClickListener() {   // 发送按钮   
        @Override
        public void onClick(View v) {
          // Stores the tapped device in the static Constant.nowDevBean before ChooseFileActivity
          // opens; devBean is effectively final, so the listener captures the row's own device.
          Constant.nowDevBean = devBean;
          startActivity(new Intent(FileShareActivity.this, ChooseFileActivity.class));
        }
      });
      return v;
    }

  }
}
