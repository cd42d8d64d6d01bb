/*
 * Inflates the hjing_jiance layout and, once in onCreate, points its WebView at
 * Datas.huanjing_url; no WebView client or settings are set here, so the page loads with WebView
 * defaults.
 */
package com.eldetix;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 环境气象: the environment page, opened from SkStation, shown in a WebView.
 */
public class Hjing_jiance extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjing_jiance);
		WebView webview = (WebView) findViewById(R.id.webview_hjing_jiance);
		webview.loadUrl(Datas.huanjing_url);
	}
}
