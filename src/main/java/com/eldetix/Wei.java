/*
 * Inflates the wei layout and, once in onCreate, loads Datas.weixin_url into its WebView; no
 * client or settings are set, so WebView defaults apply.
 */
package com.eldetix;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 分钟实况: the minute observations chart, opened from SkStation, shown in a WebView.
 */
public class Wei extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wei);
		WebView webview = (WebView) findViewById(R.id.webview_wei);
		webview.loadUrl(Datas.weixin_url);
	}
}
