/*
 * Runs a two-stage update flow across two worker threads and one main-thread Handler.
 * checkUpdateInfo starts checkVersion, and its HAS_UPDATE message opens the offer dialog.
 * Accepting the offer shows a non-cancelable progress dialog and starts downloadApk, which posts
 * DOWN_UPDATE per chunk and then DOWN_OVER or DOWN_ERROR. The download thread writes progress and
 * apkFile, and the handler reads them. progressDialog must exist before any download message
 * arrives, which showDownloadDialog ensures by creating it before starting the thread.
 */
package com.eldetix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update check started by Zonghe: reads the newest internal version number from the first line of
 * Datas.updata_url and, when it is greater than Datas.neiver, offers to download Datas.apkUrl and
 * hand it to the installer.
 */
public class Updata {
	/**
	 * Message codes the worker threads send to mHandler; each one selects a single branch of
	 * handleMessage.
	 */
	private static final int HAS_UPDATE = 1;
	private static final int DOWN_UPDATE = 2;
	private static final int DOWN_OVER = 3;
	private static final int DOWN_ERROR = 4;

	private Context mContext;
	private ProgressDialog progressDialog;
	/**
	 * Percent from 0 to 100, set by downloadApk just before each DOWN_UPDATE; it only changes when
	 * the server reports a content length.
	 */
	private int progress;
	/**
	 * Written by downloadApk and read by installApk after DOWN_OVER.
	 */
	private File apkFile;

	public Updata(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns at once; the network read happens on a new thread, and a dialog appears only if a
	 * newer version number is found.
	 */
	public void checkUpdateInfo() {
		new Thread(checkVersion).start();
	}

	// Created with this object on the main thread, so the dialogs are shown there.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAS_UPDATE:
				showNoticeDialog();
				break;
			case DOWN_UPDATE:
				progressDialog.setProgress(progress);
				break;
			case DOWN_OVER:
				progressDialog.dismiss();
				installApk();
				break;
			// On failure the progress dialog just closes and no message is shown to the user.
			case DOWN_ERROR:
				progressDialog.dismiss();
				break;
			}
		}
	};

	private Runnable checkVersion = new Runnable() {
		public void run() {
			try {
				URL url = new URL(Datas.updata_url);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				// The charset only affects decoding; the first line is expected to hold nothing
				// but an integer.
				InputStreamReader in = new InputStreamReader(urlConn.getInputStream(), "GB2312");
				String line = new BufferedReader(in).readLine();
				in.close();
				urlConn.disconnect();
				// Example: a first line of " 39 " trims to 39 and triggers the offer when
				// Datas.neiver is below 39. An empty response gives null and nothing happens. A
				// non-numeric line throws NumberFormatException, which is only logged.
				if (line != null && Integer.parseInt(line.trim()) > Datas.neiver) {
					mHandler.sendEmptyMessage(HAS_UPDATE);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	};

	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
				.setMessage("有新版本的天气助手，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("正在下载更新");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays up until DOWN_OVER or DOWN_ERROR dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(downloadApk).start();
	}

	private Runnable downloadApk = new Runnable() {
		public void run() {
			try {
				URL url = new URL(Datas.apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// This is -1 when the server sends no length; the bar then never moves, because
				// progress is only updated for a positive length.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				// The APK is saved in a ytqx folder on external storage as Eldetix.apk, replacing
				// any earlier download.
				File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/ytqx/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				apkFile = new File(dir, "Eldetix.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				while ((numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Long arithmetic keeps count*100 from overflowing int on large files;
						// e.g. 512000 of 1024000 bytes gives 50.
						progress = (int) (count * 100L / length);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
				}
				fos.close();
				is.close();
				conn.disconnect();
				// Sent only after the streams are closed, so the installer is handed the complete
				// file.
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			}
		}
	};

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the start succeed even when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
