/*
 * Shows a weather web page in a WebView, with a bottom bar that switches to other screens and a
 * drop-down list that picks which page to show. The chosen page URL is saved in shared preferences
 * under "url" and reloaded on the next start. onCreate reads the device id before initZongheView
 * loads the page and starts a worker thread that requests murl. Picking a list item loads and
 * saves the new URL and starts another thread that requests hc_url. A main-thread Handler switches
 * between the WebView and an error label, driven by load errors and the refresh button.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * The four bottom-bar buttons are handled by this class's onClick; the county label and refresh
 * image use their own listeners.
 */
@SuppressLint("ResourceAsColor")
public class Zonghe extends Activity implements View.OnClickListener {
	/**
	 * Message codes for mHandler: 0 hides the WebView and shows the error label, 1 does the
	 * reverse.
	 */
	private static final int SHOW_ERROR_PAGE = 0;
	private static final int SHOW_WEBVIEW_PAGE = 1;
	/**
	 * Holds the most recently started worker thread; each new start replaces the reference.
	 */
	private static Thread checkhread;
	/**
	 * Last URL opened from a link inside the WebView, set by shouldOverrideUrlLoading.
	 */
	private static String tturl = null;
	public static String addrs = null;
	private static String tmpurl = null;
	/**
	 * Request URL read by shuju_hc, rebuilt on each list pick; empty until the first pick.
	 */
	private static String hc_url = "";
	private ListView listView = null;
	private WebView webview = null;
	private TextView countyButton = null;
	private static String usid = null;

	boolean isFirstLoc = true; // 是否首次定位
	private View mBtnJingpin, mBtnProfile, mBtnNew, mBtnPub,mBtnSearch,mBtnSearch2;

	ProgressDialog loaddialog = null;

	/**
	 * Request URL read by zcdata, built in initZongheView from usid.
	 */
	protected static String murl = null;
	/**
	 * Whole response body of the murl request with its lines joined without separators; set on the
	 * worker thread and left unchanged if the request fails.
	 */
	private static String jsstring = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zonghe);
		getSharedPreferences("dyqx", 0);
		Log.d("myd", "zonghe");
		
		// 底部导航栏
				mBtnJingpin = findViewById(R.id.mg_btnav_star);
				mBtnJingpin.setOnClickListener(this);
				mBtnProfile = findViewById(R.id.mg_btnav_set);
				mBtnProfile.setOnClickListener(this);
				mBtnNew = findViewById(R.id.img_btnav_new);
				mBtnNew.setOnClickListener(this);
				mBtnPub = findViewById(R.id.mg_btnav_pub);
				mBtnPub.setOnClickListener(this);
				

				Updata mUpdateManager = new Updata(this);
				mUpdateManager.checkUpdateInfo();
		
		
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.lin1);
		linear1.setBackgroundColor(getResources().getColor(R.color.black));

		LinearLayout linear11 = (LinearLayout) findViewById(R.id.lin2);
		linear11.setBackgroundResource(0);

		LinearLayout linear12 = (LinearLayout) findViewById(R.id.lin3);
		linear12.setBackgroundResource(0);

		LinearLayout linear13 = (LinearLayout) findViewById(R.id.lin4);
		linear13.setBackgroundResource(0);
		// 获取手机状态，找出imei码
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// This must run before initZongheView, which puts usid into murl. A null id is appended as
		// the text "null".
		usid = tm.getDeviceId();

		initZongheView();

		TextView showlabel = (TextView) this.findViewById(R.id.showLabel);
		showlabel.setText("综合气象");

		// Kept as a field because initPopWindow anchors the drop-down below it.
		countyButton = (TextView) this.findViewById(R.id.gotosettings);

		countyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initPopWindow();
			}
		});
		

	}

	/**
	 * Loads the stored page, starts the murl request, then sets up JavaScript, zoom, error display
	 * and in-view link handling. The Handler is created here on the main thread, so its messages
	 * run there and may touch views.
	 */
	private void initZongheView() {

		webview = (WebView) this.findViewById(R.id.webviewsh);

		SharedPreferences dyqx2 = getSharedPreferences("dyqx", 0);
		// With no saved "url" key, the first entry of Datas.shenghuourls is the start page.
		tmpurl = dyqx2.getString("url", Datas.shenghuourls[0]);

		webview.loadUrl(tmpurl);

		// 上传数据线程
		murl = "http://weather.example:1520/ytyjxi_xg.asp?tag=1&id=" + usid;
		// The request runs on its own thread so network I/O stays off the main thread; its reply
		// goes into jsstring.
		checkhread = new Thread(zcdata);
		checkhread.start();

		final TextView errpage = (TextView) this
				.findViewById(R.id.error_textsh);
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SHOW_WEBVIEW_PAGE:
					webview.setVisibility(View.VISIBLE);
					errpage.setVisibility(View.GONE);
					break;
				case SHOW_ERROR_PAGE:
					webview.stopLoading();
					// stopLoading and clearView drop the failed page before the error label takes
					// its place.
					webview.clearView();
					errpage.setVisibility(View.VISIBLE);
					webview.setVisibility(View.GONE);
					break;
				}
			}
		};
		// Refresh brings the WebView back in case the error label is showing, then reloads the
		// current page.
		ImageView shuaxin = (ImageView) this.findViewById(R.id.backhome);
		shuaxin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(SHOW_WEBVIEW_PAGE);
				webview.reload();

			}
		});

		webview.getSettings().setJavaScriptEnabled(true);// 支持js
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Build.VERSION.SDK is the API level as a string; from level 11 the settings call is used,
		// below it the WebView's controller field is swapped by reflection.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			setZoomControlGoneX(webview.getSettings(), new Object[] { false });
		} else {
			setZoomControlGone(webview);
		}// 隐藏放大缩小

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				System.out.println("receive error code");
				mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
			}

			// Keeps every link inside this WebView and records it in tturl; returning true marks
			// the load as handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				tturl = url;
				return true;
			}
		});

	}

	/**
	 * Builds a new popup list of the R.array.forstation names on every tap of the county label.
	 */
	private void initPopWindow() {

		String[] mItems = getResources().getStringArray(R.array.forstation);
		LayoutInflater lay = LayoutInflater.from(getApplicationContext());
		View v = lay.inflate(R.layout.activity_main, null);
		// Width 140 and height 700 are in pixels.
		final PopupWindow popupWindow = new PopupWindow(
				findViewById(R.id.tabsh), 140, 700);
		popupWindow.setContentView(v);

		listView = (ListView) v.findViewById(R.id.listViewyut);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.styel_list, mItems);

		listView.setAdapter(adapter);

		// Being focusable with a background set lets a touch outside or the back key dismiss the
		// popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(countyButton);

		// Example: picking position 2 loads Datas.shenghuourls[2], saves it as the next start
		// page, and sends xian=2 with the device id.
		AdapterView.OnItemClickListener itlistener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// R.array.forstation must stay in the same order and length as Datas.shenghuourls,
				// or the wrong page loads. The same position is sent as xian.
				webview.loadUrl(Datas.shenghuourls[position]);
				SharedPreferences sta = getSharedPreferences("dyqx", 0);
				sta.edit().putString("url", Datas.shenghuourls[position]).commit();

				hc_url = "http://weather.example:1520/register_xg.asp?"
						+ "id=" + usid + "&xian=" + position;
				// The earlier thread, if still running, carries on independently once checkhread
				// points to the new one.
				checkhread = new Thread(shuju_hc);
				checkhread.start();
				popupWindow.dismiss();
			}
		};
		listView.setOnItemClickListener(itlistener);
	}

	/**
	 * Looks for setDisplayZoomControls by name among the public methods of the settings object's
	 * runtime class and calls it with false, hiding the zoom buttons while pinch zoom stays on. If
	 * the method is absent nothing happens; exceptions are printed.
	 */
	public void setZoomControlGoneX(WebSettings settings, Object[] args) {
		Class classType = settings.getClass();
		try {

			Class[] argsClass = new Class[args.length];

			for (int i = 0, j = args.length; i < j; i++) {
				// A null element throws here and lands in the outer catch.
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
					// Stops at the first method with that name, whether or not the call succeeded.
					return;
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * For API levels below 11: replaces the WebView's private mZoomButtonsController with a new
	 * controller whose zoom controls are hidden. If the field is missing or cannot be set, the
	 * trace is printed and the WebView keeps its own controller.
	 */
	public void setZoomControlGone(View view) {
		Field field;
		try {

			field = WebView.class.getDeclaredField("mZoomButtonsController");

			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);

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

	/**
	 * Back steps through the WebView's history first; only when there is none does the default
	 * handling, which closes the activity, run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a GET to murl, reads the reply as GB2312 text line by line and stores it in jsstring.
	 * On IOException the trace is printed and jsstring keeps its earlier value; an opened
	 * connection is closed in finally.
	 */
	private Runnable zcdata = new Runnable() {

		@Override
		public void run() {

			URL url;
			HttpURLConnection urlConn = null;
			try {
				url = new URL(murl);

				urlConn = (HttpURLConnection) url
						.openConnection();

				// getInputStream is what sends the request and waits for the reply.
				InputStreamReader in = new InputStreamReader(
						urlConn.getInputStream(), "GB2312");

				BufferedReader buffer = new BufferedReader(in);

				String inputLine = null;
				StringBuilder sb = new StringBuilder();
				while (((inputLine = buffer.readLine()) != null)) {
					sb.append(inputLine);

				}
				jsstring = sb.toString();

				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}
		}
	};

	/**
	 * Opening the response stream sends the request to hc_url; the body is not read and
	 * IOExceptions are dropped, so only the request itself matters here.
	 */
	private Runnable shuju_hc = new Runnable() {

		@Override
		public void run() {

			URL url;
			HttpURLConnection urlConn = null;
			try {
				url = new URL(hc_url);

				urlConn = (HttpURLConnection) url
						.openConnection();

				InputStreamReader in = new InputStreamReader(
						urlConn.getInputStream(), "GB2312");

			} catch (IOException e) {

			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}
		}
	};

	/**
	 * Each bottom-bar button finishes this activity before starting its target, so the replaced
	 * screen is not left on the back stack, and slides the new one in from the right. The
	 * new-button restarts Zonghe itself, rerunning all setup.
	 */
	@Override
	public void onClick(View v) {
		Log.d("myd", "click");

		switch (v.getId()) {


		case R.id.img_btnav_new:
			finish();
			Intent intentzh = new Intent();	
			intentzh.setClass(this,Zonghe.class);
			startActivity(intentzh);
			overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			break;

		case R.id.mg_btnav_pub:
			finish();
			Intent intentBD = new Intent();	
			intentBD.setClass(this,Radar_baidumap.class);
			startActivity(intentBD);
			overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			break;

		case R.id.mg_btnav_star:
			finish();
			Intent intent = new Intent();	
			intent.setClass(this,Yt.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			break;
		case R.id.mg_btnav_set:
			finish();
			Intent intentSK = new Intent();	
			intentSK.setClass(this,SkStation.class);
			startActivity(intentSK);
			overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The WebView cache is cleared on pause, resume and destroy, so pages are fetched again rather
	 * than served from cache.
	 */
	@Override
	protected void onPause() {
		webview.clearCache(true);
		super.onPause();
	}
	@Override
	protected void onResume() {
		webview.clearCache(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		webview.clearCache(true);
		super.onDestroy();

	}
}
