/*
 * Shows satellite cloud images in a WebView and lets the user step through them, drawing URLs from
 * two arrays on Datas, hyyt when leixing is 0 and kjgyt when it is 1, with pos as the index into
 * whichever is active. On creation the newest (last) image is loaded, and a background thread
 * downloads a JSON menu into jsstring, which initPopWindow later turns into a popup list. A
 * Handler built in initYuntuView swaps between the WebView and an error text when loading fails or
 * the refresh button is pressed. The bottom navigation buttons finish this activity and open other
 * screens.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class Yt extends Activity {

	/**
	 * Message codes sent to the handler in initYuntuView to choose which of the WebView and the
	 * error text is shown.
	 */
	private static final int SHOW_ERROR_PAGE = 0;
	private static final int SHOW_WEBVIEW_PAGE = 1;
	/**
	 * Reset to 0 at init and on every right-arrow press.
	 */
	int scale_level;
	ProgressDialog loaddialog = null;
	int[] scales = { 6, 5, 4, 3, 2, 1 };
	private ImageView switchButton = null;
	private OnClickListener cl = null;
	private ListView listView = null;
	/**
	 * Selects the active image array: 0 means Datas.hyyt and 1 means Datas.kjgyt; the arrow
	 * handlers use it to choose which array pos indexes.
	 */
	private static int leixing = 0;
	/**
	 * ytmenu and yturl are parallel arrays filled by initPopWindow, so index i in both describes
	 * the same menu entry.
	 */
	private static String ytmenu[];
	private static String yturl[];
	private WebView webview = null;
	private static Thread checkhread;
	/**
	 * Written by the getQXYJData thread and read by initPopWindow; it stays null until a download
	 * succeeds.
	 */
	private static String jsstring = null;
	/**
	 * Index into the active image array, kept in range by the arrow handlers.
	 */
	private static int pos;
	private ImageView right = null;
	private ImageView left = null;

	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yt);

		initYuntuView();
		// Nothing waits for this thread; if the popup is built before it finishes, initPopWindow
		// falls back to the resource string array.
		checkhread = new Thread(getQXYJData);
		checkhread.start();

		TextView header = (TextView) findViewById(R.id.showLabeltop);
		header.setText("红外云图");

		LinearLayout linear1 = (LinearLayout) findViewById(R.id.lin1);
		linear1.setBackgroundResource(0);
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.lin3);
		linear2.setBackgroundColor(getResources().getColor(R.color.black));

		LinearLayout linear11 = (LinearLayout) findViewById(R.id.lin2);
		linear11.setBackgroundResource(0);

		LinearLayout linear12 = (LinearLayout) findViewById(R.id.lin4);
		linear12.setBackgroundResource(0);

		// 返回首页按钮
		TextView btn = (TextView) findViewById(R.id.img_btnav_new);
		// Each navigation button finishes this activity before starting the target, so this screen
		// is not left on the back stack.
		btn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Yt.this.finish();
						Intent intent = new Intent();
						intent.setClass(Yt.this, Zonghe.class);
						Yt.this.startActivity(intent);
						Yt.this.overridePendingTransition(R.anim.in_from_right,
								android.R.anim.fade_out);

					}
				});

		TextView btn1 = (TextView) findViewById(R.id.mg_btnav_pub);
		btn1.setOnClickListener(new OnClickListener() {
					// 返回监测按钮
					public void onClick(View v) {

						Yt.this.finish();
						Intent intent = new Intent();
						intent.setClass(Yt.this, Radar_baidumap.class);
						Yt.this.startActivity(intent);
						Yt.this.overridePendingTransition(R.anim.in_from_right,
								android.R.anim.fade_out);

					}
				});

		TextView btn2 = (TextView) findViewById(R.id.mg_btnav_set);
		btn2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Yt.this.finish();
						Intent intent = new Intent();
						intent.setClass(Yt.this, SkStation.class);
						Yt.this.startActivity(intent);
						Yt.this.overridePendingTransition(R.anim.in_from_right,
								android.R.anim.fade_out);
					}
				});

	}

	private void initYuntuView() {

		// Starts at the newest image, the last element; an empty hyyt gives -1 and the loadUrl
		// below throws ArrayIndexOutOfBoundsException.
		pos = Datas.hyyt.length - 1;
		leixing = 0;
		scale_level = 0;

		right = (ImageView) findViewById(R.id.bot_rightyt);
		left = (ImageView) findViewById(R.id.bot_leftyt);
		switchButton = (ImageView) findViewById(R.id.imageView1xz);

		webview = (WebView) findViewById(R.id.webviewyt);
		final TextView errpage = (TextView) findViewById(R.id.error_textyt);

		// Created on the UI thread, so WebViewClient callbacks and the refresh button can route
		// visibility changes through it.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case SHOW_ERROR_PAGE:
					// 显示网络异常
					webview.stopLoading();
					webview.clearView();
					errpage.setVisibility(View.VISIBLE);
					webview.setVisibility(View.GONE);
					break;

				case SHOW_WEBVIEW_PAGE:// 显示网页内容

					webview.setVisibility(View.VISIBLE);
					errpage.setVisibility(View.GONE);
					break;

				}
			}

		};

		webview.loadUrl(Datas.hyyt[pos]);
		// Build.VERSION.SDK is a string, so it is parsed; API 11 and later hide the zoom buttons
		// through WebSettings, and older versions replace a private WebView field instead.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			setZoomControlGoneX(webview.getSettings(), new Object[] { false });
		} else {
			setZoomControlGone(webview);
		}

		// Built-in zoom is turned on after the buttons are hidden, so pinch zoom still works with
		// no on-screen controls.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);

		webview.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error switches to the error text, and only the refresh button switches
				// back to the WebView.
				super
						.onReceivedError(view, errorCode, description,
								failingUrl);
				// 收到数据异常时，处理加载失败的逻辑
				System.out.println("receive error code");
				mHandler.sendEmptyMessage(SHOW_ERROR_PAGE);

			}
		});

		ImageView shuaxin = (ImageView) findViewById(R.id.backhometop);
		shuaxin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The WebView is shown before reloading; if the reload fails again,
				// onReceivedError hides it again.
				mHandler.sendEmptyMessage(SHOW_WEBVIEW_PAGE);
				webview.reload();
			}
		});

		cl = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// Right moves to the next, newer entry; for example, with 5 URLs, pos 3 becomes 4,
				// and at pos 4 a toast is shown instead.
				case R.id.bot_rightyt:
					scale_level = 0;
					if (leixing == 0) {
						if (pos < Datas.hyyt.length - 1) {
							pos += 1;
							webview.loadUrl(Datas.hyyt[pos]);
						} else {
							Toast.makeText(Yt.this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (pos < Datas.kjgyt.length - 1) {
							pos += 1;
							webview.loadUrl(Datas.kjgyt[pos]);
						} else {
							Toast.makeText(Yt.this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// Left moves to the previous entry and shows a toast at index 0; scale_level is
				// not reset here.
				case R.id.bot_leftyt:

					if (leixing == 0) {
						if (pos > 0) {
							pos -= 1;
							webview.loadUrl(Datas.hyyt[pos]);
						} else {
							Toast.makeText(Yt.this, "已经是首张了", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (pos > 0) {
							pos -= 1;
							webview.loadUrl(Datas.kjgyt[pos]);
						} else {
							Toast.makeText(Yt.this, "已经是首张了", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// Toggles between the two arrays, loading the last entry of the new one and
				// updating pos and leixing together so that the arrows index the right array. The
				// arrows are made visible because the popup's default case hides them.
				case R.id.imageView1xz:

					if (leixing == 0) {
						switchButton.setBackgroundResource(R.drawable.xzcp4);
						TextView header = (TextView) findViewById(R.id.showLabeltop);
						header.setText("可见光云图");
						right.setVisibility(View.VISIBLE);
						left.setVisibility(View.VISIBLE);
						webview.loadUrl(Datas.kjgyt[Datas.kjgyt.length - 1]);
						pos = Datas.kjgyt.length - 1;

						leixing = 1;
					} else {
						switchButton.setBackgroundResource(R.drawable.xzcp3);
						TextView header = (TextView) findViewById(R.id.showLabeltop);
						header.setText("红外云图");
						right.setVisibility(View.VISIBLE);
						left.setVisibility(View.VISIBLE);
						webview.loadUrl(Datas.hyyt[Datas.hyyt.length - 1]);

						pos = Datas.hyyt.length - 1;

						leixing = 0;
					}
					break;
				}
			}
		};

		left.setOnClickListener(cl);
		right.setOnClickListener(cl);
		switchButton.setOnClickListener(cl);

	}

	/**
	 * Builds a dropdown menu from jsstring, which must be a JSON array of objects with "mc"
	 * (label) and "url" keys; without downloaded data, labels come from R.array.yutu and yturl
	 * keeps its earlier contents.
	 */
	private void initPopWindow() {

		if (jsstring != null) {

			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(jsstring);

				// Both arrays are sized from the JSON length, so a parse exception partway through
				// leaves the later slots null.
				ytmenu = new String[jsonArray.length()];
				yturl = new String[jsonArray.length()];

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);

					ytmenu[i] = jsonObj.getString("mc");
					yturl[i] = jsonObj.getString("url");

				}

			} catch (JSONException e) {
				System.out.println("Jsons parse error !");
				e.printStackTrace();
			}

		}

		else {

			ytmenu = this.getResources().getStringArray(R.array.yutu);
		}

		// 这里的View代表popupWindow里面的布局
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.activity_main, null);
		// 构造PopupWindow，第二和第三个参数分别代表宽高。
		final PopupWindow popupWindow = new PopupWindow(
				findViewById(R.id.tabsecond), 150, ytmenu.length * 50);

		popupWindow.setContentView(contentView);
		listView = (ListView) contentView.findViewById(R.id.listViewyut);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.styel_list, ytmenu);
		listView.setAdapter(adapter);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 这一句是为了实现弹出PopupWindow后，当点击屏幕其他部分及Back键时PopupWindow会消失，没有这一句则效果不能出来。
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(switchButton);

		AdapterView.OnItemClickListener itlistener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Positions 0 and 1 mirror the switch button's two image arrays. Any other entry
				// loads yturl[position] directly and hides the arrows, because pos does not apply
				// to it.
				switch (position) {
				case 0:
					TextView header = (TextView) findViewById(R.id.showLabeltop);
					header.setText("红外云图");
					right.setVisibility(View.VISIBLE);
					left.setVisibility(View.VISIBLE);
					webview.loadUrl(Datas.hyyt[Datas.hyyt.length - 1]);
					pos = Datas.hyyt.length - 1;
					leixing = 0;
					popupWindow.dismiss();
					break;
				case 1:
					TextView miao = (TextView) findViewById(R.id.showLabeltop);
					miao.setText("可见光云图");
					right.setVisibility(View.VISIBLE);
					left.setVisibility(View.VISIBLE);
					webview.loadUrl(Datas.kjgyt[Datas.kjgyt.length - 1]);
					pos = Datas.kjgyt.length - 1;
					leixing = 1;
					popupWindow.dismiss();
					break;
				default:
					TextView tit = (TextView) findViewById(R.id.showLabeltop);
					tit.setText(ytmenu[position]);
					right.setVisibility(View.GONE);
					left.setVisibility(View.GONE);
					webview.loadUrl(yturl[position]);
					popupWindow.dismiss();
				}

			}

		};
		listView.setOnItemClickListener(itlistener);

	}

	/**
	 * Downloads Datas.ytmenu_url, decodes it as GB2312 and joins the lines with no separator into
	 * jsstring. On IOException jsstring keeps its previous value.
	 */
	private Runnable getQXYJData = new Runnable() {

		@Override
		public void run() {

			HttpURLConnection urlConn = null;
			try {
				URL url = new URL(Datas.ytmenu_url);

				urlConn = (HttpURLConnection) url
						.openConnection();

				InputStreamReader in = new InputStreamReader(urlConn
						.getInputStream(), "GB2312");
				BufferedReader buffer = new BufferedReader(in);

				String inputLine = null;

				StringBuilder sb = new StringBuilder();

				while ((inputLine = buffer.readLine()) != null) {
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
	 * Searches the settings object's public methods by name for setDisplayZoomControls and invokes
	 * the first match with false. If no such method exists, nothing changes; invoke failures are
	 * printed and ignored.
	 */
	public void setZoomControlGoneX(WebSettings settings, Object[] args) {
		Class classType;
		Method ms[];
		Class[] argsClass;

		classType = settings.getClass();

		try {
			argsClass = new Class[args.length];
			for (int i = 0, j = args.length; i < j; i++) {
				argsClass[i] = args[i].getClass();
			}

			ms = classType.getMethods();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts a new ZoomButtonsController, with its zoom controls set to GONE, into WebView's private
	 * mZoomButtonsController field. If the field is missing or access is refused, the exception is
	 * printed and the view is left as is.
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
	 * Back ends the whole process with System.exit instead of finishing the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			System.exit(0);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
