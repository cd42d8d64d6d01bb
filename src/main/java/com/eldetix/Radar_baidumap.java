/*
 * Shows one of twenty radar images as a ground overlay on a Baidu map, with range rings and cross
 * lines around a fixed site. onCreate starts a worker that reads a 20-line index into radar_time.
 * mHandler then gets message 1 and starts a second worker to download the image for slot pos. That
 * worker returns the decoded bitmap as message 3, and the handler draws it on the main thread. The
 * arrow buttons and the refresh button change the static pos and start new workers, so pos and
 * radar_time are shared between the UI thread and every worker.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class Radar_baidumap extends Activity {

	private static BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	/**
	 * Descriptor behind the ground overlay now drawn; the handler recycles it only when building
	 * the next one, so one is held at a time.
	 */
	private static BitmapDescriptor bdGround;
	/**
	 * Geographic box that each radar image is stretched over, set once in onCreate.
	 */
	private static LatLngBounds bounds;
	static OverlayOptions ooGround;
	/**
	 * Holds only the most recently started worker; earlier workers still run to their end and post
	 * their own messages.
	 */
	private static Thread checkhread;
	/**
	 * Last bitmap the handler took from a download; it is recycled right after becoming a
	 * descriptor, and checked once more in onDestroy.
	 */
	private static Bitmap bitmap = null;
	ProgressDialog loaddialog = null;
	private TextView label;
	private ImageView right;
	private ImageView left;
	/**
	 * Chosen slot, 0 to 19, written by the arrow and refresh buttons and read by the handler and
	 * by each download worker; slot 19 holds the first index line.
	 */
	private static int pos = 0;
	/**
	 * One index line per slot, shown as the label; a slot is null when the index had fewer than 20
	 * lines, or "ERROR" when it has no image.
	 */
	private static String[] radar_time = new String[20];
	private static String path = null;
	public static MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised with the application context before setContentView, because the
		// layout inflated next contains the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.radar_baidumap);

		right = (ImageView) findViewById(R.id.radar_right);
		left = (ImageView) findViewById(R.id.radar_left);
		label = (TextView) findViewById(R.id.radar_textView1);

		mMapView = (MapView) findViewById(R.id.ld_mapView);
		// Starts at slot 19, which receives the first line of the index, so the first image shown
		// is the one the index lists first.
		pos = 19;

		// 初始化配置
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		// Tilt and rotation are off, so the map stays flat and unrotated under the rectangular
		// ground overlay.
		mUiSettings.setOverlookingGesturesEnabled(false);
		mUiSettings.setRotateGesturesEnabled(false);

		TextView tit = (TextView) findViewById(R.id.showLabeltop);
		tit.setText("雷达监测");

		// Only lin2 keeps a background, set to black, and the other three lose theirs, so one of
		// the four bar items stands apart.
		LinearLayout linear1 = (LinearLayout) this.findViewById(R.id.lin1);
		linear1.setBackgroundResource(0);
		LinearLayout linear11 = (LinearLayout) this.findViewById(R.id.lin2);
		linear11.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear12 = (LinearLayout) this.findViewById(R.id.lin3);
		linear12.setBackgroundResource(0);
		LinearLayout linear13 = (LinearLayout) this.findViewById(R.id.lin4);
		linear13.setBackgroundResource(0);

		TextView btn = (TextView) findViewById(R.id.img_btnav_new);// new TextView
		btn.setOnClickListener(new OnClickListener() {
			// Each bar button finishes this screen before starting the other, so it is not left on
			// the back stack, and slides the new screen in from the right.
			public void onClick(View v) {
				Radar_baidumap.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Zonghe.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}
		});

		TextView btn1 = (TextView) findViewById(R.id.mg_btnav_star);// yt
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Radar_baidumap.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Yt.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}
		});

		TextView btn2 = (TextView) findViewById(R.id.mg_btnav_set);// gz
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Radar_baidumap.this.finish();
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, SkStation.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						android.R.anim.fade_out);
			}
		});

		// The map opens at zoom 9 on a fixed point close to the site that the rings and cross
		// lines are drawn around.
		LatLng mapCenter = new LatLng(37.433, 118.7333);
		MapStatus mMapStatus = new MapStatus.Builder().target(mapCenter)
				.zoom(9).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
		// 隐藏地图的缩放控件
		int childCount = mMapView.getChildCount();
   	    // Hides the first ZoomControls child that the map view holds, which removes the zoom
   	    // buttons from the screen.
   	    View zoom = null;  
   	    for (int i = 0; i < childCount; i++) {  
   	      View child = mMapView.getChildAt(i);  
   	     if (child instanceof ZoomControls) {  
   	        zoom = child;  
   	        break;  
   	       } }  
   	     zoom.setVisibility(View.GONE);
		
		
		// Despite the names, the first point is the north-west corner and the second the
		// south-east; the builder spans both, giving latitudes 35.2515 to 39.3885 and longitudes
		// 115.399 to 120.581.
		LatLng ne = new LatLng(39.3885, 115.399);
		LatLng sw = new LatLng(35.2515, 120.581);
		bounds = new LatLngBounds.Builder().include(sw).include(ne).build();

		label.setText("正在加载雷达图像......");
		// Only the index is fetched here; the slot 19 image is requested later, when the handler
		// gets message 1.
		checkhread = new Thread(getradar_index);
		checkhread.start();

		OnClickListener cl = new OnClickListener() {

			// The arrows move one slot within 0 to 19 and fetch that slot's image. At either end
			// only the label changes: with pos at 0, the left arrow leaves pos at 0 and shows the
			// first-image text.
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.radar_left:
					if (pos > 0) {
						pos = pos - 1;
						checkhread = new Thread(getradar);
						checkhread.start();
					} else {
						label.setText("已经是首张了");
					}

					break;
				case R.id.radar_right:
					if (pos < 19) {
						pos = pos + 1;
						checkhread = new Thread(getradar);
						checkhread.start();
					} else {
						label.setText("已经是最后一张了");
					}

					break;
				default:
					break;
				}
			}
		};

		left.setOnClickListener(cl);
		right.setOnClickListener(cl);

		ImageView notes = (ImageView) findViewById(R.id.imageView1);
		notes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Radar_notes.class);
				startActivity(intent);

			}
		});
		
		ImageView pintu_chn = (ImageView) findViewById(R.id.radar_pintu_chn);
		pintu_chn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Radar_pintu.class);
				startActivity(intent);

			}
		});
		
		ImageView pintu_sd = (ImageView) findViewById(R.id.radar_pintu_sd);
		pintu_sd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Radar_pintu_sd.class);
				startActivity(intent);

			}
		});
		ImageView pintu_hb = (ImageView) findViewById(R.id.radar_pintu_hb);
		pintu_hb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Radar_baidumap.this, Radar_pintu_hb.class);
				startActivity(intent);

			}
		});
		ImageView shuaxin = (ImageView) findViewById(R.id.backhometop);
		shuaxin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh returns to slot 19 and rereads the whole index, so the labels and the
				// image both come from the newest index.
				pos = 19;
				checkhread = new Thread(getradar_index);
				checkhread.start();
			}
		});
	}
	
	private String getImagePath(String url) {
		// Keeps the text after the last slash, so "a/b/r1.png" becomes "r1.png" under the ytqx
		// folder on external storage; the folder is created when it is absent.
		int i = url.lastIndexOf("/");
		String fileName = url.substring(i+1);
		String dir = Environment.getExternalStorageDirectory().getPath()+"/ytqx/";
		File folder = new File(dir);
		if(!folder.exists()){
			folder.mkdirs();
		}
		String path = dir + fileName;
		return path;
	}

	/**
	 * Runs on the main thread, where every label and map change is made. Message 1 follows a
	 * finished index read, 2 follows any read or download error, and 3 carries a decoded image
	 * with its slot in arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
                label.setText("正在加载雷达图像......");
				// An index line of "ERROR", or no line at all, marks a slot with no image, so no
				// download is started for it.
				if (radar_time[pos] == null || radar_time[pos].equals("ERROR")) {
					label.setText("雷达检修中......");
				} else {
					checkhread = new Thread(getradar);
					checkhread.start();
				}
				break;
			case 2:
				label.setText("雷达图像加载错误！");
				break;
			case 3:
				// An image for a slot that is no longer chosen is dropped, so the label below
				// always belongs to the image drawn.
				if (msg.arg1 != pos) {
					break;
				}
				bitmap = (Bitmap) msg.obj;
				// Every overlay is removed first, so the image, rings and lines are rebuilt for
				// each image instead of piling up.
				mBaiduMap.clear();
				if (bitmap != null) {
					if (bdGround != null) {
						// The previous descriptor is released only here, when its replacement is
						// about to be drawn.
						bdGround.recycle();
					}
					bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
					bitmap.recycle();
					ooGround = new GroundOverlayOptions().positionFromBounds(
							bounds).image(bdGround).transparency(1f);
					mBaiduMap.addOverlay(ooGround);

					label.setText(radar_time[pos]);

					// 雷达范围圈
					LatLng llCircle = new LatLng(37.447038, 118.676334);
					OverlayOptions ooCircle = new CircleOptions()
							.fillColor(0x0000FF00).center(llCircle)
							.stroke(new Stroke(2, 0x9A999999)).radius(50000);
					mBaiduMap.addOverlay(ooCircle);
					// 雷达范围圈
					OverlayOptions ooCircle1 = new CircleOptions()
							.fillColor(0x0000FF00).center(llCircle)
							.stroke(new Stroke(2, 0x8A999999)).radius(100000);
					mBaiduMap.addOverlay(ooCircle1);
					// 雷达范围圈
					OverlayOptions ooCircle2 = new CircleOptions()
							.fillColor(0x0000FF00).center(llCircle)
							.stroke(new Stroke(2, 0x7A999999)).radius(150000);
					mBaiduMap.addOverlay(ooCircle2);
					// 雷达范围圈
					OverlayOptions ooCircle3 = new CircleOptions()
							.fillColor(0x0000FF00).center(llCircle)
							.stroke(new Stroke(2, 0x6A666666)).radius(200000);
					mBaiduMap.addOverlay(ooCircle3);
					
					// 经过雷达站的十字线
					LatLng p1 = new LatLng(37.447038, 116.366334);
					LatLng p2 = new LatLng(37.447038, 120.986334);
					List<LatLng> points = new ArrayList<LatLng>();
					points.add(p1);
					points.add(p2);
					OverlayOptions ooPolyline = new PolylineOptions().width(3)
							.color(0xAA666666).points(points);
					mBaiduMap.addOverlay(ooPolyline);
					
					// Vertical line at the site's longitude, from 1.8 degrees north (39.247038) to
					// 1.85 degrees south (35.597038) of 37.447038.
					LatLng p3 = new LatLng(37.447038 + 1.8, 118.676334);
					LatLng p4 = new LatLng(35.597038, 118.676334);
					List<LatLng> points2 = new ArrayList<LatLng>();
					points2.add(p3);
					points2.add(p4);
					OverlayOptions ooPolyline2 = new PolylineOptions().width(3)
							.color(0xAA666666).points(points2);
					mBaiduMap.addOverlay(ooPolyline2);
					
					
				}
				break;
			default:
				break;
			}
		}
	};

	private Runnable getradar_index = new Runnable() {

		public void run() {
			HttpURLConnection connindex = null;
			try {
				// The index is decoded as GB2312, so the label texts it supplies keep their
				// characters.
				URL urlindex = new URL(Datas.rada_index_url);
				connindex = (HttpURLConnection) urlindex
						.openConnection();
				InputStreamReader isr = new InputStreamReader(
						connindex.getInputStream(), "GB2312");
				BufferedReader br = new BufferedReader(isr);
				StringBuilder response = new StringBuilder();

				// 索引文件按时间倒序存放，逐行填入数组末尾至开头
				int i = 19;
				while (i >= 0) {
					radar_time[i] = br.readLine();
					i--;
				}
				// Sent only after all 20 slots are filled. An IOException sends 2 instead, and
				// the error text replaces the loading text.
				mHandler.sendEmptyMessage(1);
				isr.close();

			} catch (IOException e) {
				mHandler.sendEmptyMessage(2);
				e.printStackTrace();
			} finally {
				if (connindex != null) {
					// The connection is closed in finally, after a completed read and after an
					// error alike.
					connindex.disconnect();
				}
			}
		}
	};

	private Runnable getradar = new Runnable() {

		public void run() {
			// The slot is read once, and goes with the image, so the handler can tell whether
			// it is still the one chosen.
			int slot = pos;
			HttpURLConnection connt = null;
			try {
				URL radar_url = new URL(Datas.radar_url[slot]);
				connt = (HttpURLConnection) radar_url
						.openConnection();
				InputStream instr = connt.getInputStream();
				
				// Each download hands its own bitmap to the handler, which recycles the previous
				// bitmap and ground descriptor on the main thread, so a second download can't
				// recycle an image that is about to be drawn or is shown.
				// Message 3 is sent even when decoding gave null, and the handler checks for that.
				mHandler.obtainMessage(3, slot, 0, BitmapFactory.decodeStream(instr)).sendToTarget();
				if (instr != null) {
					instr.close();
				}
			} catch (IOException e) {
				// A failed download only changes the label, and the map keeps the last image
				// drawn.
				mHandler.sendEmptyMessage(2);
				e.printStackTrace();
			} finally {
				if (connt != null) {
					connt.disconnect();
				}
			}
		}
	};

	@Override
	protected void onPause() {
		// The map view is hidden, then paused along with the activity, and onResume reverses both
		// steps.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		mMapView.onResume();
		super.onResume();
	}
	
	

	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		super.onDestroy();
		// Recycles the last bitmap that the handler took, if there is one.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process with System.exit instead of only finishing this screen;
		// returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
