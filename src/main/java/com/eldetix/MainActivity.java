/*
 * Acts as the launch step: it reads the device ID and checks connectivity through Ping. With a
 * network present, it starts a background thread that sends the ID to the registration endpoint,
 * then opens Zonghe and finishes itself. The worker stores the raw response in the static jsstring
 * and posts HTTP_OK to mHandler, which parses it on the main thread into the static zt, dz, dw and
 * tag fields. When zt is "tt", the handler saves tag and url into the "dyqx" preferences; any
 * other value shows a notice and ends the process. Without a network, only an exit dialog appears.
 */
package com.eldetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TabWidget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity {

	private static Thread checkhread;
	// 返回结果标示
	/** 成功 **/
	private static final int HTTP_OK = 1;
	/** 失败 **/
	private static final int HTTP_qx = 2;
	private static final int HTTP_no = 3;
	/**
	 * These statics are shared between the worker thread and mHandler. jsstring is written before
	 * the message is sent, so the handler reads the finished response.
	 */
	protected static String usid = null; // THE PHONE ID
	private static String push = null;
	protected static String zt = null;
	protected static String dz = null;
	protected static String tag = null;
	protected static String dw = null;
	private static String jsstring = null;

	TabWidget tabWidget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		usid = tm.getDeviceId();

		// The registration thread and the switch to Zonghe happen only when a network is present;
		// otherwise the user can only leave through the dialog.
		if (Ping.isNetworkConnected(this)) {

			checkhread = new Thread(zcdata);
			checkhread.start();

			final Intent intent = new Intent(this, Zonghe.class);

			// This flag is required because the start goes through the application context rather
			// than this activity. finish() then removes this screen, while the worker thread and
			// mHandler keep running.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getApplicationContext().startActivity(intent);

			finish();

		} else {
			ping_show();
		}

	}

	private Runnable zcdata = new Runnable() {
		public void run() {
			try {
				// 该注册地址用于控制用户权限标识“tt”
				String str = "http://www.weather.example:1520/register.asp?id=";

				// The device ID read in onCreate is appended unencoded as the id parameter; if
				// getDeviceId returned null, Java string concatenation sends the text "null".
				str += usid;
				URL url = new URL(str); // URL对象

				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				InputStreamReader in = new InputStreamReader(urlConn
						.getInputStream(), "GB2312");
				BufferedReader buffer = new BufferedReader(in);
				String inputLine = null;
				StringBuilder sb = new StringBuilder();
				// readLine strips line breaks, so a multi-line response is joined into one string,
				// which the JSON tokenizer still accepts.
				while ((inputLine = buffer.readLine()) != null) {
					sb.append(inputLine);
				}

				jsstring = sb.toString();
				mHandler.sendEmptyMessage(HTTP_OK);
				in.close(); // 关闭流
				urlConn.disconnect(); // 断开连接
			} catch (IOException e) {

				// mHandler only acts on HTTP_OK, so after a failed request nothing is shown and
				// the static fields keep their earlier values.
				mHandler.sendEmptyMessage(HTTP_qx);
				e.printStackTrace();
			}
		}

	};

	public void dial_guoqi() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认");
		builder.setMessage("SORRY，注册窗口已关闭！");
		builder.setPositiveButton("是", null);
		builder.show();		
	}

	public void ping_show() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("网络连接错误，请检查是否打开网络连接！！");
		builder.setTitle("天气助手");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);

					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the search key so it cannot act behind the dialog. setCancelable(false)
				// already blocks back, so the 确定 button, which ends the process, is the only way
				// out.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}

			}
		});
		alertDialog.show();

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_OK:
				if (jsstring != null) {
					try {
						JSONTokener jsonParser = new JSONTokener(jsstring);

						// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
						// 接下来的操作就相同了

						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						zt = person.getString("zt");
						dz = person.getString("url");
						dw = person.getString("dw");
						tag = person.getString("tag");

					} catch (JSONException e) {
						System.out.println("Jsons parse error !");
						e.printStackTrace();
					}

					// Per the comment on the request URL, "tt" marks a permitted user; any other
					// value calls dial_guoqi and then exits immediately.
					if (zt.equals("tt")) {

						SharedPreferences shareddyqx = getSharedPreferences(
								"dyqx", MODE_PRIVATE);
						// chu_shi_hua starts at 0 and is set to 1 inside the block, so the block
						// runs only on the first response after the preferences are created.
						int cscs = shareddyqx.getInt("chu_shi_hua", 0);
						if (cscs == 0) {
							SharedPreferences sta = getSharedPreferences("sta",
									MODE_PRIVATE);
							String temp = sta.getString("tags", "dy");
							SharedPreferences urlpd = getSharedPreferences(
									"urlpd", MODE_PRIVATE);
							String tagpd = urlpd.getString("tags", "dy");
							shareddyqx.edit().putInt("chu_shi_hua", 1).commit();
						}

						// Falls back to Datas.tags[0] when nothing is stored. The server's tag is
						// committed only if it differs, while url is written every time.
						String tagtemp = shareddyqx.getString("tags",
								Datas.tags[0]);
						if (!tag.equals(tagtemp))
							shareddyqx.edit().putString("tags", tag).commit();

						shareddyqx.edit().putString("url", dz).commit();

					} else {
						dial_guoqi();
						System.exit(0);
					}
				}
				break;
			}
		}
	};

	public void qu_show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("权限已被删除");
		builder.setTitle("天气助手");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);

					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}

			}
		});
		alertDialog.show();
	}

	public void zc_show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("您还没有进行注册，请先注册，谢谢合作！");
		builder.setTitle("天气助手");

		// 注册 opens Zc on top of this activity and 取消 ends the whole process; with cancel disabled,
		// these are the only exits.
		builder.setPositiveButton("注册", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent();

				intent.setClass(MainActivity.this, Zc.class);

				startActivity(intent);

			}

		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				System.exit(0);

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}

			}
		});
		alertDialog.show();
	}
}
