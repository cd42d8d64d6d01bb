/*
 * Shows a regional radar image in a WebView along with a time line from a matching text file, plus
 * a bottom bar leading to other screens. onCreate sets the layout, calls initLeidaView, and then
 * styles the containers and wires the buttons. initLeidaView starts the fetch thread, sets the
 * title, loads the image, and hides zoom buttons by reflection. Load errors travel through a
 * main-thread Handler that handles only visibility, while the fetched time reaches its label
 * through runOnUiThread. The thread's task is an instance field, and radar_time is the value it
 * hands to the main thread.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every bottom-bar button finishes this activity before launching its target, so back navigation
 * never lands here.
 */
@SuppressLint("ResourceAsColor")
public class Radar_pintu_sd extends Activity {
	/**
	 * Last thread started for the time fetch. It is static, so it is shared across instances, and
	 * it is written only in initLeidaView.
	 */
	private static Thread checkhread;	
	/**
	 * The single line read from the server, written by the fetch thread and read by the
	 * runOnUiThread task. It is null until first set and kept across instances because it is
	 * static.
	 */
	private static String radar_time;
	/**
	 * msg.what codes for the Handler. This screen defines only the two visibility states, because
	 * the time label does not go through the Handler.
	 */
	private static final int SHOW_ERROR_PAGE = 0; // 显示错误页面
    private static final int SHOW_WEBVIEW_PAGE = 1; // 显示加载的页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before initLeidaView runs its findViewById calls.
		setContentView(R.layout.radar_pintu);
		initLeidaView();
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.lin1);   
		// A resource id of 0 strips the background from lin1, lin3 and lin4, while lin2 alone
		// becomes black.
		linear1.setBackgroundResource(0);	
		LinearLayout linear =  (LinearLayout) findViewById(R.id.lin2);
		linear.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.lin3);   
		linear11.setBackgroundResource(0);	
		LinearLayout linear12 = (LinearLayout) findViewById(R.id.lin4);   
		linear12.setBackgroundResource(0);	
		TextView btnsk = (TextView) findViewById(R.id.img_btnav_new);
		// Each handler calls finish, starts its target, and then applies a right slide with a fade
		// out. The transition call must come right after startActivity.
		btnsk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_sd.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_sd.this, Zonghe.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		TextView btnsk1 = (TextView) findViewById(R.id.mg_btnav_pub);
		btnsk1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_sd.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_sd.this, Radar_baidumap.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
		TextView btnsk2 = (TextView) findViewById(R.id.mg_btnav_set);
		btnsk2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_sd.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_sd.this, SkStation.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		                                                                                         
		TextView btnsk3 = (TextView) findViewById(R.id.mg_btnav_star);
		btnsk3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            Radar_pintu_sd.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_sd.this, Yt.class);  
                startActivity(intent);              
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
	}
	/**
	 * Unlike the sibling screens, this method also sets the title and starts the thread before the
	 * WebView is configured.
	 */
	private void initLeidaView(){	
		final WebView webview = (WebView) findViewById(R.id.webview_radar_pintu);
		final TextView errpage = (TextView) findViewById(R.id.weierror_text);
		// Made on the main thread during onCreate, so the no-argument Handler runs handleMessage
		// on the main looper even when the WebView callback sends from elsewhere.
		final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // Halts loading, clears the rendered content, and then hides the WebView so the
                // error text shows in its place.
                case SHOW_ERROR_PAGE:
                    webview.stopLoading();
                    // 清除已有的选项
                    webview.clearView();
                    errpage.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    break;
                // Reverses the error case by showing the WebView and hiding the error text.
                case SHOW_WEBVIEW_PAGE:
                    webview.setVisibility(View.VISIBLE);
                    errpage.setVisibility(View.GONE);
                    break;               
                }
            }
        };
        // getradar_index is an instance field, initialised when the activity is constructed and so
        // before onCreate, which means this Thread never receives null. Because the thread starts
        // before loadUrl, the text and the image arrive in no fixed order.
        checkhread=new Thread(getradar_index);
		checkhread.start();
		TextView header = (TextView) findViewById(R.id.showLabeltop);
		header.setText("山东雷达拼图");
        // The image is loaded by URL, and the settings below are applied to the same WebView
        // afterwards.
        webview.loadUrl("http://radar.example:1520/appdata/t/htm/rad_sd.gif");
		webview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webview.getSettings().setBuiltInZoomControls(true);// 启用内置缩放
		webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间，拖到最边上。并设置webview滚动样式
		// SDK is a string and is parsed before the comparison. A value of 10 uses the field swap,
		// and 11 or above uses the settings method.
		if(Integer.parseInt(Build.VERSION.SDK)>=11){
			setZoomControlGoneX(webview.getSettings(),new Object[] {Boolean.FALSE});	
            }else {
            	setZoomControlGone(webview);//设置缩放按钮不显示
            }
	    webview.getSettings().setJavaScriptEnabled(true);
	    // Only onReceivedError is overridden, so the single added effect is posting
	    // SHOW_ERROR_PAGE when a load fails.
	    webview.setWebViewClient(new WebViewClient() {
	 	@Override
	 		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	 		super.onReceivedError(view, errorCode, description, failingUrl);
	 		System.out.println("receive error code");
	 		// 当加载页面出现错误时通知Handler显示错误页面
	 		mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
	 		}
	 });
	}
	 	/**
	 	 * Reads the time text on a background thread because the network call blocks, keeping the
	 	 * first line decoded as GB2312.
	 	 */
	 	private Runnable getradar_index = new Runnable(){//获取雷达时间			
			public void run() 
			{
				URL url;
				HttpURLConnection httpConnection = null;
				try {
					url = new URL("http://radar.example:1520/appdata/t/htm/rad_sd.txt");								
						httpConnection = (HttpURLConnection) url.openConnection();					
						// The server text must be GB2312 for the label to display correctly.
						InputStreamReader inputStreamReader=new InputStreamReader(httpConnection.getInputStream(),"GB2312");
						BufferedReader bufferedReader=new BufferedReader(inputStreamReader); 											
					    // readLine returns the text before the first line break, or null when the
					    // body is empty.
					    radar_time=bufferedReader.readLine();						
				        // 在主线程显示获取的时间
					    runOnUiThread(new Runnable() {
					        public void run() {
					            TextView txt = (TextView) findViewById(R.id.textViewtime);
	        			        txt.setText(radar_time);
					        }
					    });
						inputStreamReader.close();
					} catch (IOException exception) {
						exception.printStackTrace();
					} finally {
						// Runs whether or not the read succeeded, and the null check covers a
						// failure before a connection was opened.
						if (httpConnection != null) {
							httpConnection.disconnect();
						}
					}
			}};
			
			/**
			 * Looks for a public method named setDisplayZoomControls on the runtime settings class
			 * and invokes the first match with false. The buttons are hidden while built-in pinch
			 * zoom stays on. Nothing is called if no method matches, and exceptions are printed
			 * and swallowed.
			 */
			public void setZoomControlGoneX(WebSettings settings, Object[] args) {
				Class classType = settings.getClass();
				try {
					Class[] argsClass = new Class[args.length];
					for (int i = 0, j = args.length; i < j; i++) {
					    argsClass[i] = args[i].getClass();
				}
					Method[] ms = classType.getMethods();
					for (int i = 0; i < ms.length; i++) {
					    if (ms[i].getName().equals("setDisplayZoomControls")) {
					        try {
					            ms[i].invoke(settings, false);
					            } catch (Exception e) {
					                 e.printStackTrace();
					            }
					        break;
				}
			} 
			}catch (Exception e) {
				 e.printStackTrace();
				 }
			}
			
		    /**
		     * Taken below API 11: it replaces WebView's private mZoomButtonsController with a new
		     * controller whose zoom controls are hidden. A missing field or refused access is
		     * printed and ignored, so the default controls stay.
		     */
		    public void setZoomControlGone(View view) {
		        Field field;
				try {
					field = WebView.class.getDeclaredField("mZoomButtonsController");
					        // The field is private, so setAccessible is needed or field.set throws
					        // IllegalAccessException.
					        field.setAccessible(true);
					        ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
					        mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
					        try {
					            field.set(view, mZoomButtonsController);
					        } catch (IllegalArgumentException e) {
					            e.printStackTrace();
					        } catch (IllegalAccessException e) {
					            e.printStackTrace();
					        }
					    } catch (SecurityException e) {
					        e.printStackTrace();
					    } catch (NoSuchFieldException e) {
					        e.printStackTrace();
					    }
					}
}
