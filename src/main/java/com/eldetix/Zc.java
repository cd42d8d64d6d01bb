/*
 * Registers the device: the two form fields are URL-encoded as GB2312 into a query string with the
 * telephony device ID, and a background thread fetches it. The reply is parsed on the main thread
 * by mHandler. An "ok" status stores settings in the "dyqx" preferences and finishes the activity
 * after a dialog; an "err" status or a network failure shows a dialog and re-enables the submit
 * button. tjcs guards against duplicate submissions while a request is in flight.
 */
package com.eldetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Zc extends Activity {
	private static Thread checkhread;
	protected static String usid = null;
	protected static String murl = null;
	protected static String yonghu = null;
	protected static String danwei = null;
	protected static String zt = null;
	protected static String ms = null;
	/**
	 * fzpd, dz and tag hold the "pd", "url" and "tag" fields of the reply, which are then stored
	 * in preferences.
	 */
	protected static int fzpd = 0;
	protected static String dz = null;
	protected static String tag = null;
	private static String jsstring = null;
	/**
	 * 0 allows a submit and 1 marks a request in progress; it is reset to 0 only on "err" or
	 * network failure, so after "ok" the button stays inert.
	 */
	private static int tjcs = 0;
	private URL myurl = null;
	private static final int HTTP_OK = 1;
	private static final int HTTP_zd = 2;
	private static final int HTTP_ERROR = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zc);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// The device ID is sent as the id parameter with no check, so a null ID goes into the URL
		// as the text "null".
		usid = tm.getDeviceId();

		final EditText dw = (EditText) this.findViewById(R.id.editText1);
		final EditText yh = (EditText) this.findViewById(R.id.editText2);
		Button qd = (Button) this.findViewById(R.id.qd);
		Button qx = (Button) this.findViewById(R.id.qx);

		OnClickListener cl = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.qd:

					if (tjcs == 0) {
						Toast.makeText(Zc.this, "正在进行注册，请稍后...", 500).show();
						tjcs = 1;

						String wd = yh.getText().toString();
						String s = dw.getText().toString();

						try {
							// If encoding throws, yonghu keeps its previous static value, which is
							// null on the first attempt.
							yonghu = URLEncoder.encode(wd, "GB2312");

						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							danwei = URLEncoder.encode(s, "GB2312");

						} catch (Exception e) {
							e.printStackTrace();
						}

						murl = "http://www.weather.example:1520/ytyjxi.asp?name="
								+ yonghu + "&dw=" + danwei + "&id=" + usid;

						// The request runs off the main thread; its result returns through
						// mHandler, which runs on the main thread.
						checkhread = new Thread(zcdata);
						checkhread.start();

					}

					break;

				case R.id.qx:

					System.exit(0);

					break;

				}
			}
		};

		qd.setOnClickListener(cl);
		qx.setOnClickListener(cl);

	}

	/**
	 * Reads the whole reply as GB2312 and sends HTTP_OK even when it is empty; any IOException
	 * sends HTTP_ERROR instead.
	 */
	private Runnable zcdata = new Runnable() {

		@Override
		public void run() {

			HttpURLConnection urlConn = null;
			try {
				URL url = new URL(murl);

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

				mHandler.sendEmptyMessage(HTTP_OK);

				in.close();

			} catch (IOException e) {

				mHandler.sendEmptyMessage(HTTP_ERROR);
				e.printStackTrace();

			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}

		}

	};

	/**
	 * Built at field initialization on the main thread, so the dialogs and preference writes below
	 * run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HTTP_OK:

				if (jsstring != null) {
					JSONTokener jsonParser;
					try {
						jsonParser = new JSONTokener(jsstring);
						// The reply must be a JSON object with rq, fs, pd, url and tag. On a
						// JSONException the static fields keep their earlier values, so zt may
						// come from a previous reply.
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						zt = person.getString("rq");
						ms = person.getString("fs");
						fzpd = person.getInt("pd");
						dz = person.getString("url");
						tag = person.getString("tag");
					} catch (JSONException e) {
						System.out.println("Jsons parse error !");
						e.printStackTrace();
					}

					if ("ok".equals(zt)) {

						// Each value is written in its own edit and commit, so each commit writes
						// to storage synchronously before the next.
						SharedPreferences sta = getSharedPreferences("dyqx",
								MODE_PRIVATE);
						sta.edit().putInt("urlpd", fzpd).commit();
						sta.edit().putString("url", dz).commit();
						sta.edit().putString("tags", tag).commit();
						sta.edit().putInt("chu_shi_hua", 1).commit();

						new AlertDialog.Builder(Zc.this).setTitle("示例天气")
								.setMessage(ms).setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

												Zc.this.finish();

											}
										}).show();

					}
					// A status other than "ok" or "err" shows no dialog and leaves tjcs at 1.
					if ("err".equals(zt)) {

						// The user may correct the form and register again.
						tjcs = 0;
						new AlertDialog.Builder(Zc.this).setTitle("示例天气")
								.setMessage(ms)
								.setPositiveButton("确定", null).show();

					}

				}

				break;

			case HTTP_ERROR:

				// The dialog asks the user to register again, so the button must work again.
				tjcs = 0;
				new AlertDialog.Builder(Zc.this).setTitle("示例天气")
						.setMessage("网络连接失败，请重新注册，或者联系示例天气服务中心。")
						.setPositiveButton("确定", null).show();

				break;

			}
		}

	};

	/**
	 * Back ends the process, as the cancel button does.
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
