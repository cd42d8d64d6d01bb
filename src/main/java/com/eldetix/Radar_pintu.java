/*
 * Shows a radar image in a WebView, with a time line fetched from a companion text file and a
 * bottom bar that switches to other screens. onCreate inflates the layout and then calls
 * initLeidaView, which loads the image, hides the zoom buttons by reflection chosen by API level,
 * and starts a background thread for the text. That thread and the WebView error callback both
 * post to a Handler created on the main thread, and the Handler makes the view changes for them.
 * radar_time is the state the thread hands to the Handler.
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
 * Each bottom-bar handler finishes this activity before starting the next one, so this screen does
 * not remain on the back stack.
 */
@SuppressLint("ResourceAsColor")
public class Radar_pintu extends Activity {
	/**
	 * Holds the most recently started fetch thread. Being static, it is shared by every instance
	 * of this activity, and it is written only in initLeidaView.
	 */
	private static Thread checkhread;	
	/**
	 * First line of the remote text file, written by the fetch thread and read in the
	 * SHOW_TXT_PAGE branch. Being static, it starts null and keeps its last value across
	 * instances.
	 */
	private static String radar_time;
	/**
	 * These codes are the msg.what values the Handler switches on, so each must stay distinct.
	 */
	private static final int SHOW_ERROR_PAGE = 0; // 显示错误页面
    private static final int SHOW_WEBVIEW_PAGE = 1; // 显示加载的页面
    private static final int SHOW_TXT_PAGE = 2; // 显示雷达的时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initLeidaView, because every findViewById call there
		// depends on the inflated views.
		setContentView(R.layout.radar_pintu);
		initLeidaView();
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.lin1);   
		// Resource id 0 removes the background of lin1, lin3 and lin4, while lin2 alone is painted
		// black.
		linear1.setBackgroundResource(0);	
		LinearLayout linear =  (LinearLayout) findViewById(R.id.lin2);
		linear.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.lin3);   
		linear11.setBackgroundResource(0);	
		LinearLayout linear12 = (LinearLayout) findViewById(R.id.lin4);   
		linear12.setBackgroundResource(0);	
		TextView btnsk = (TextView) findViewById(R.id.img_btnav_new);
		// Each handler finishes first, then starts its target with a slide in from the right and a
		// fade out. overridePendingTransition must come right after startActivity to apply to that
		// transition.
		btnsk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu.this, Zonghe.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		TextView btnsk1 = (TextView) findViewById(R.id.mg_btnav_pub);
		btnsk1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu.this, Radar_baidumap.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
		TextView btnsk2 = (TextView) findViewById(R.id.mg_btnav_set);
		btnsk2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Radar_pintu.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu.this, SkStation.class);  
                startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		                                                                                         
		TextView btnsk3 = (TextView) findViewById(R.id.mg_btnav_star);
		btnsk3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            Radar_pintu.this.finish();
    			Intent intent = new Intent();  
                intent.setClass(Radar_pintu.this, Yt.class);  
                startActivity(intent);              
				overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			}
		});
		
		// The other radar screens share this layout and differ from this one mainly in this title
		// and in the two URLs.
		TextView header = (TextView) findViewById(R.id.showLabeltop);
		header.setText("全国雷达拼图");	
	}
	/**
	 * The views are held in final locals so that the anonymous Handler and WebViewClient can
	 * capture them.
	 */
	private void initLeidaView(){	   
		final WebView webview = (WebView) findViewById(R.id.webview_radar_pintu);
		final TextView errpage = (TextView) findViewById(R.id.weierror_text);
		// The no-argument Handler binds to the looper of the thread creating it, here the main
		// thread inside onCreate, so handleMessage runs there whichever thread sends.
		final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // Stops any load in progress and clears what was drawn, then swaps visibility so
                // the error text replaces the WebView.
                case SHOW_ERROR_PAGE:
                    webview.stopLoading();
                    // 清除已有的选项
                    webview.clearView();
                    errpage.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    break;
                // The reverse of the error case: the WebView is shown and the error text is
                // hidden.
                case SHOW_WEBVIEW_PAGE:
                    webview.setVisibility(View.VISIBLE);
                    errpage.setVisibility(View.GONE);
                    break;               
                case SHOW_TXT_PAGE:
                	// The label is looked up each time, and it shows radar_time as it stands when
                	// the message is handled.
                	TextView txt = (TextView) findViewById(R.id.textViewtime);
        			txt.setText(radar_time);
                	break;	
                }
            }
        };
		webview.loadUrl("http://radar.example:1520/appdata/t/htm/rad_chn.gif");
		webview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webview.getSettings().setBuiltInZoomControls(true);// 启用内置缩放
		webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间，拖到最边上。并设置webview滚动样式
		// Build.VERSION.SDK is a string, so it is parsed first. A device reporting 10 takes the
		// field-swap path, while 11 or above uses the settings method.
		if(Integer.parseInt(Build.VERSION.SDK)>=11){
			setZoomControlGoneX(webview.getSettings(),new Object[] {Boolean.FALSE});	
            }else {
            	setZoomControlGone(webview);//设置缩放按钮不显示
            }
	    // Only onReceivedError is overridden, so this client's one added effect is posting
	    // SHOW_ERROR_PAGE. Other callbacks keep WebViewClient's default behaviour.
	    webview.setWebViewClient(new WebViewClient() {
	 	@Override
	 		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	 		super.onReceivedError(view, errorCode, description, failingUrl);
	 		System.out.println("receive error code");
	 		// 当加载页面出现错误时通知Handler显示错误页面
	 		mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
	 		}
	 });
	 	// The work runs on its own thread because the network read blocks. It keeps only the first
	 	// line of the text file.
	 	Runnable getradar_index = new Runnable(){//获取雷达时间			
			public void run() 
			{
				URL url;
				HttpURLConnection httpConnection = null;
				try {
					url = new URL("http://radar.example:1520/appdata/t/htm/rad_chn.txt");								
						httpConnection = (HttpURLConnection) url.openConnection();					
						// The bytes are decoded as GB2312, so the server text must use that
						// encoding for the label to read correctly.
						InputStreamReader inputStreamReader=new InputStreamReader(httpConnection.getInputStream(),"GB2312");
						BufferedReader bufferedReader=new BufferedReader(inputStreamReader); 											
					    // readLine returns text up to the first line break. A response with no
					    // content gives null.
					    radar_time=bufferedReader.readLine();						
				        // 发送消息处理获取的时间
					    // radar_time is assigned before this send because the handler reads it
					    // when it runs. The label is updated through the handler because views may
					    // not be changed from this thread.
					    mHandler.sendEmptyMessage(SHOW_TXT_PAGE);
						inputStreamReader.close();
					} catch (IOException exception) {
						exception.printStackTrace();
					} finally {
						// Runs on both success and failure. The null check covers a failure before
						// openConnection returned.
						if (httpConnection != null) {
							httpConnection.disconnect();
						}
					}
			}};
			
			// Started from onCreate, so the time is fetched once each time this screen is created.
			checkhread=new Thread(getradar_index);
			checkhread.start();				
	}
	/**
	 * Scans the public methods of the runtime settings class for one named setDisplayZoomControls
	 * and invokes the first match with false. This hides the on-screen buttons while the built-in
	 * pinch zoom stays enabled. If no method matches, nothing happens, and exceptions are printed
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
     * Used below API 11: it replaces WebView's private mZoomButtonsController with a new
     * controller whose zoom controls are hidden. A missing field or denied access is printed and
     * ignored, which leaves the default controls.
     */
    public void setZoomControlGone(View view) {
        Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			        // The field is private, so without setAccessible the call to field.set would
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
