/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and which
 * renders through native code: it draws nothing, it only keeps what the screens put on the map.
 */
package com.baidu.mapapi.map;

public class Marker extends Overlay {
}
