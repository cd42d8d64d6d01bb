/*
 * Displays a regional radar image in a WebView together with a time line read from a matching text
 * file, and offers a bottom bar to jump to other screens. onCreate sets the layout, calls
 * initLeidaView, then styles the containers and wires the buttons. initLeidaView starts the image
 * load, turns off zoom buttons through one of two reflection helpers, and launches a thread that
 * reads the time text. The thread's result and any WebView load error reach the views only through
 * a Handler bound to the main thread, with radar_time carrying the text between them.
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
 * Navigation from this screen always finishes it first, so going back does not return here.
 */
@SuppressLint("ResourceAsColor")
public class Radar_pintu_hb extends Activity {
	/**
	 * Reference to the last fetch thread started. It is static, so all instances of this class
	 * share it, and it is assigned only in initLeidaView.
	 */
	private static Thread checkhread;	
	/**
	 * Holds the text line from the server. The worker thread sets it and the SHOW_TXT_PAGE case
	 * reads it. As a static field it is null at first and survives between instances.
	 */
	private static String radar_time;
	/**
	 * The Handler dispatches on these msg.what values, so their values must not collide.
	 */
	private static final int SHOW_ERROR_PAGE = 0; // 显示错误页面
    private static final int SHOW_WEBVIEW_PAGE = 1; // 显示加载的页面
    private static final int SHOW_TXT_PAGE = 2; // 显示雷达的时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to precede initLeidaView, whose findViewById lookups need the
		// inflated layout.
		setContentView(R.layout.radar_pintu);
		initLeidaView();
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.lin1);   
		// Passing 0 clears the background of lin1, lin3 and lin4. Only lin2 receives the black
		// colour.
		linear1.setBackgroundResource(0);	
		LinearLayout linear =  (LinearLayout) findViewById(R.id.lin2);
		linear.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.lin3);   
		linear11.setBackgroundResource(0);	
		LinearLayout linear12 = (LinearLayout) findViewById(R.id.lin4);   
		linear12.setBackgroundResource(0);	
		TextView btnsk = (TextView) findViewById(R.id.img_btnav_new);
		// Each click finishes this activity, starts the target, and then sets a slide-from-right
		// and fade-out animation. The animation call has to follow startActivity to take effect on
		// it.
		btnsk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_hb.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_hb.this, Zonghe.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		TextView btnsk1 = (TextView) findViewById(R.id.mg_btnav_pub);
		btnsk1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_hb.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_hb.this, Radar_baidumap.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
		TextView btnsk2 = (TextView) findViewById(R.id.mg_btnav_set);
		btnsk2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu_hb.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_hb.this, SkStation.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		                                                                                         
		TextView btnsk3 = (TextView) findViewById(R.id.mg_btnav_star);
		btnsk3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            Radar_pintu_hb.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu_hb.this, Yt.class);  
                startActivity(intent);              
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
		// Same layout as the nationwide screen. Apart from this title, the difference lies in the
		// image and text URLs.
		TextView header = (TextView) findViewById(R.id.showLabeltop);
		header.setText("华北区域雷达拼图");	
	}
	
    
	/**
	 * webview and errpage are final locals so that the anonymous Handler and WebViewClient below
	 * can capture them.
	 */
	private void initLeidaView(){	   
		final WebView webview = (WebView) findViewById(R.id.webview_radar_pintu);
		final TextView errpage = (TextView) findViewById(R.id.weierror_text);
		// The Handler is created during onCreate on the main thread, and the no-argument
		// constructor ties it to that looper, so every branch runs on the main thread regardless
		// of sender.
		final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // Halts loading, clears drawn content, and then hides the WebView behind the
                // visible error text.
                case SHOW_ERROR_PAGE:
                    webview.stopLoading();
                    // 清除已有的选项
                    webview.clearView();
                    errpage.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    break;
                // Undoes the error state by making the WebView visible and hiding the error text.
                case SHOW_WEBVIEW_PAGE:
                    webview.setVisibility(View.VISIBLE);
                    errpage.setVisibility(View.GONE);
                    break;
                case SHOW_TXT_PAGE:
                	// The label is found at handling time and shows whatever radar_time holds at
                	// that moment.
                	TextView txt = (TextView) findViewById(R.id.textViewtime);
        			txt.setText(radar_time);
                	break;	
                }
            }
        };
		webview.loadUrl("http://radar.example:1520/appdata/t/htm/rad_hb.gif");
		webview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webview.getSettings().setBuiltInZoomControls(true);// 启用内置缩放
		webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间，拖到最边上。并设置webview滚动样式
		// SDK is a string field, so it is parsed to an int. For example, a value of 10 goes to
		// setZoomControlGone, while 11 or higher calls setZoomControlGoneX.
		if(Integer.parseInt(Build.VERSION.SDK)>=11){
			setZoomControlGoneX(webview.getSettings(),new Object[] {Boolean.FALSE});	
            }else {
            	setZoomControlGone(webview);//设置缩放按钮不显示
            }
	    // Overrides only onReceivedError, so the one extra behaviour is sending SHOW_ERROR_PAGE on
	    // a load failure. Every other callback keeps the default behaviour.
	    webview.setWebViewClient(new WebViewClient() {
	 	@Override
	 		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	 		super.onReceivedError(view, errorCode, description, failingUrl);
	 		// Logs to standard output before the Handler is notified.
	 		System.out.println("receive error code");
	 		// 当加载页面出现错误时通知Handler显示错误页面
	 		mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
	 		}
	 });
	 	
	 	// The fetch runs off the main thread because it waits on the network, and only its first
	 	// line of text is kept.
	 	Runnable getradar_index = new Runnable(){//获取雷达时间			
			public void run() 
			{
				URL url;
				HttpURLConnection httpConnection = null;
				try {
					url = new URL("http://radar.example:1520/appdata/t/htm/rad_hb.txt");								
						httpConnection = (HttpURLConnection) url.openConnection();					
						// Decoding uses GB2312, so the label shows correct characters only if the
						// server sends that encoding.
						InputStreamReader inputStreamReader=new InputStreamReader(httpConnection.getInputStream(),"GB2312");
						BufferedReader bufferedReader=new BufferedReader(inputStreamReader); 											
					    // readLine yields everything before the first line break, or null when the
					    // body is empty.
					    radar_time=bufferedReader.readLine();						
				        // 发送消息处理获取的时间
					    // The value is stored before this send because the handler reads
					    // radar_time when the message arrives. The label is not set from this
					    // thread because views belong to the main thread.
					    mHandler.sendEmptyMessage(SHOW_TXT_PAGE);
						inputStreamReader.close();
					} catch (IOException exception) {
						exception.printStackTrace();
					} finally {
						// The finally block runs on both paths. The null test handles a failure
						// before a connection object existed.
						if (httpConnection != null) {
							httpConnection.disconnect();
						}
					}
			}};
			
			// Called from onCreate, so each creation of this screen performs one fetch.
			checkhread=new Thread(getradar_index);
			checkhread.start();		
	}
	   
	
	/**
	 * Searches the runtime settings class's public methods by name for setDisplayZoomControls and
	 * calls the first match with false. Built-in pinch zoom stays on while the buttons are hidden.
	 * Without a match nothing is called, and any exception is printed and swallowed.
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
	 * Path for API levels below 11: it swaps WebView's private mZoomButtonsController for a new
	 * controller with hidden zoom controls. If the field is absent or access fails, the error is
	 * printed and the default controls remain.
	 */
	public void setZoomControlGone(View view) {
        Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			        // The field is private, so setAccessible is required for field.set not to
			        // throw IllegalAccessException.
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
