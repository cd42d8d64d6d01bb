/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and which
 * renders through native code: it draws nothing, it only keeps what the screens put on the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Keeps the id undecoded, while the SDK loads the bitmap itself.
		return new BitmapDescriptor(resourceId, null);
	}

	/** Keeps a copy, since callers recycle their bitmap right after. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(0, bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}
}
