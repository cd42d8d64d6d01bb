/*
 * Reports whether the device has an active, available network; MainActivity calls it before
 * starting any request.
 */
package com.eldetix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

//根据网络状态,用于判断网络连接是否存在
public class Ping {
	private static final String TAG = "Utility";

	private static final boolean GLOBAL_DEBUG = true;
	private static final boolean DEBUG = GLOBAL_DEBUG && true;

	public static boolean isNetworkConnected(Context context) {
		boolean rtn = false;
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info != null && info.isAvailable()) {
			rtn = true;
		}
		if (DEBUG)
			Log.d(TAG, "isNetworkConnected, rtn: " + rtn);
		return rtn;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager yields null, which isNetworkConnected treats as no
		// network, the same as having no active connection.
		if (cm == null) {
			return null;
		} else {
			return cm.getActiveNetworkInfo();
		}

	}

}
