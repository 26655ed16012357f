/*
 * Reads a title and a URL from the launching Intent, shows the title in the bar and loads the URL
 * in a WebView; of the bar's actions only back does anything, closing the screen.
 */
package com.syvolin.wifitool.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvolin.wifitool.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * 网页界面：标题取 extra "title"，网页取 extra "url"（服务协议、隐私政策）
 */
public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdWebview = (WebView) findViewById(R.id.id_webview);
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // With a WebViewClient set, links clicked in the page open inside this WebView instead of
        // being handed to another app.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
