/*
 * Object meant to be registered on a WebView so its JavaScript can call openImage and
 * longClickImage, which @JavascriptInterface exposes. It keeps the context, image URL array and
 * WebView it was built with.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MJavascriptInterface {

	private Context activity;
	private String[] imageUrls;
	private WebView webView;

	public MJavascriptInterface(Context activity,String[] imageUrls,WebView webView){
		this.activity = activity;
		this.imageUrls = imageUrls;
		this.webView = webView;
	}

	@JavascriptInterface
	public void openImage(String img){
	}
	
	@JavascriptInterface  
    public void longClickImage(String img){  
	} 
}
