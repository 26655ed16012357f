/*
 * Registers each subclass instance with MyApp on creation and removes it on destruction, so
 * MyApp's list tracks the screens still alive.
 */
package com.syvolin.wifitool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.wifitool.AD.MyApp;

/**
 * 所有界面的基类：登记到 MyApp，退出时由 MyApp.exit() 统一关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
