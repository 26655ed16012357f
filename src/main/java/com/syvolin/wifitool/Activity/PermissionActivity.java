/*
 * Shows the permission screen: the title bar's back button closes the activity, its menu button
 * opens WebViewActivity on the privacy-policy page under ADSDK.HOST, and the id_other_bt button
 * passes control to DataUtil.gotoSelfSetting.
 */
package com.syvolin.wifitool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syvolin.wifitool.AD.ADSDK;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.R;
import com.syvolin.wifitool.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {


    TextView mIdOtherBt;

    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // initView must run before the listener below is set, because it is what assigns
        // mIdTitleBar.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent(PermissionActivity.this, WebViewActivity.class);
                intent.putExtra("title", "《隐私政策》");
                // The page address is ADSDK.HOST with "/private.html" appended, and it is passed
                // with the title under the "url" and "title" extras.
                intent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mIdOtherBt = (TextView) findViewById(R.id.id_other_bt);
        mIdOtherBt.setOnClickListener(this);

        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_other_bt:
                // Passes the application context from MyApp rather than this activity.
                DataUtil.gotoSelfSetting(MyApp.getContext());

                break;
        }
    }


}
