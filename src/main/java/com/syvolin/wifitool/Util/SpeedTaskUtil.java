/*
 * Measures download speed by fetching a URL with OkHttpUtils into the app's files directory. On
 * each progress callback it posts the average bytes per second so far as a SpeedBean on EventBus.
 * Requests carry the tag testSpeed, which stopTest cancels. A cancelled call shows no toast, while
 * any other error shows a failure toast.
 */
package com.syvolin.wifitool.Util;

import android.util.Log;

import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.Bean.SpeedBean;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SpeedTaskUtil {
    public static void stopTest(){
        OkHttpUtils.getInstance().cancelTag("testSpeed");
    }

    public static void startTest(String url){
        // Taken before the request is sent, so the measured time includes connection setup.
        final long startTimer = System.currentTimeMillis();
        File destFileDir = MyApp.getContext().getFilesDir();
        OkHttpUtils
                .get()
                .url(url)
                .tag("testSpeed")
                .build()
                .execute(new FileCallBack(destFileDir.getAbsolutePath(), "SmartVoice.apk")
                {
                    @Override
                    public void inProgress(float progress, long total) {

                        // Milliseconds since the start, at least 1, so every call posts a speed.
                        long timer = Math.max(1, System.currentTimeMillis() - startTimer);
                        // Bytes received so far; for example, progress 0.25 of a total of
                        // 4,000,000 gives 1,000,000.
                        int loading = (int) (total * progress);
                        // Bytes per second: 1,000,000 bytes after 2,000 ms gives 1,000,000 * 1000
                        // / 2000 = 500,000. The 1000L keeps the multiplication in long before the
                        // division.
                        int loadSpeed = (int) (loading * 1000L / timer);
                        Log.d("SpeedTaskUtil", "测速speed:" + loadSpeed);
                        EventBus.getDefault().post(new SpeedBean(loadSpeed));

                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // stopTest cancels the call; any other error means the test failed.
                        if (!call.isCanceled()) {
                            ToastUtil.err("测速失败，请检查网络");
                        }
                    }

                    @Override
                    public void onResponse(File file)
                    {
                    }
                });
    }
}
