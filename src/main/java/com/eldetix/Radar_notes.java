/*
 * Shows a web page from Datas.radar_notes_url in a WebView, and swaps it for an error text when
 * loading fails. A WebViewClient posts SHOW_ERROR_PAGE to a handler made in initLeidaView, and the
 * handler switches the visibility of the two views. The bottom bar buttons close this screen and
 * open the other screens.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ResourceAsColor")
public class Radar_notes extends Activity {

	private static final int SHOW_ERROR_PAGE = 0;// 显示的是网络异常的页面
	private static final int SHOW_WEBVIEW_PAGE = 1;// 显示的是WebView页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.radar_notes);
		
		initLeidaView();

		// Only lin2 keeps a background, set to black, and the other three lose theirs, matching
		// the bar on the radar map screen.
		LinearLayout linear1= (LinearLayout) this.findViewById(R.id.lin1);
		linear1.setBackgroundResource(0);
		LinearLayout linear11=(LinearLayout)this.findViewById(R.id.lin2);
		linear11.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear12= (LinearLayout) this.findViewById(R.id.lin3);
		linear12.setBackgroundResource(0);
		LinearLayout linear13= (LinearLayout) this.findViewById(R.id.lin4);
		linear13.setBackgroundResource(0);


		TextView btnsk=(TextView) findViewById(R.id.img_btnav_new);//new
		btnsk.setOnClickListener(new OnClickListener() {
			// Each bar button finishes this screen before opening the target, so it is not kept on
			// the back stack, and slides the target in from the right.
			public void onClick(View v) {
				
				Radar_notes.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_notes.this, Zonghe.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}

		});
		
		TextView btnsk1=(TextView) findViewById(R.id.mg_btnav_pub);//radar
		btnsk1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Radar_notes.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_notes.this, Radar_baidumap.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}
		});
		
		TextView btnsk2=(TextView) findViewById(R.id.mg_btnav_set);//工作
		btnsk2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Radar_notes.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_notes.this, SkStation.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}
		});
		
		TextView btnsk3=(TextView) findViewById(R.id.mg_btnav_star);//亮点
		btnsk3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Radar_notes.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_notes.this, Yt.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
	}
	
	private void initLeidaView() {
		// Both views are final so that the handler created below can use them.
		final WebView webview=(WebView) findViewById(R.id.webview_radar_notes);
		final TextView errpage=(TextView)findViewById(R.id.weierror_text);
		// The handler switches between the page and the error text; its messages come from the
		// WebViewClient's error callback.
		Handler mHandler = new Handler() {//更改webview的可见行
		@Override
			public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_ERROR_PAGE:
				// Loading is stopped and the page cleared before the WebView is hidden, so a
				// half-loaded page does not stay behind the error text.
				webview.stopLoading();
				webview.clearView();
				webview.setVisibility(View.GONE);
		        errpage.setVisibility(View.VISIBLE);
				break;
			case SHOW_WEBVIEW_PAGE:
		        webview.setVisibility(View.VISIBLE);
		        errpage.setVisibility(View.GONE);
				
				break;
				}
			}
		};
		webview.loadUrl(Datas.radar_notes_url);
        // JavaScript is enabled in the WebView's settings for the notes page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient(){
    
               	// The default error handling still runs first; after it, the error page is
               	// requested through the handler.
               	@Override
               	public void onReceivedError(WebView view, int errorCode,
                                   String description, String failingUrl) {
                   super.onReceivedError(view, errorCode, description, failingUrl);
                  // 显示错误页面
                   System.out.println("receive error code");
                   mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
               }
    
        });
		
	}
}
