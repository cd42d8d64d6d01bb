/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and which
 * renders through native code: it draws nothing, it only keeps what the screens put on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class GroundOverlayOptions extends OverlayOptions {
	private LatLngBounds bounds;
	private BitmapDescriptor image;
	private float transparency;

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public BitmapDescriptor getImage() {
		return image;
	}
}
