/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and which
 * renders through native code: it draws nothing, it only keeps what the screens put on the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

/** Holds the map and, as a child, the zoom buttons that the screens hide. */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ZoomControls(context));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, while the SDK pauses and resumes map rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}
}
