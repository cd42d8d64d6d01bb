/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and which
 * renders through native code: it draws nothing, it only keeps what the screens put on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
	private int fillColor;
	private LatLng center;
	private Stroke stroke;
	private int radius;

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}
}
