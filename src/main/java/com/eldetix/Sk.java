/*
 * Shows a map of station readings that the user switches between temperature, wind and several
 * rainfall totals. onCreate sets up the map and the navigation bar, then each choice sets the
 * static zzdurl and queryType and starts a thread running get_zd, which downloads a JSON array and
 * posts it, with the URL it answers, to mHandler on the main thread. mHandler keeps only a reply
 * whose URL still equals zzdurl, stores it in jsstring and calls station_hz, which clears the map
 * and draws each station as a rounded value label, plus a wind icon marker in the fx mode. A
 * failed fetch sends nothing, so the last drawing stays.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class Sk  extends Activity{
	
	/**
	 * The map view from the sk layout, set in onCreate. The lifecycle methods at the end of the
	 * class forward pause, resume and destroy to it.
	 */
	public static MapView skMapView;
	/**
	 * Map controller taken from skMapView. station_hz clears all of its overlays and redraws them
	 * on every accepted reply.
	 */
	BaiduMap skBaiduMap;
	/**
	 * Scratch values that station_hz overwrites for each array entry, so after a redraw they hold
	 * whatever the last drawn station left in them.
	 */
	private LatLng sta_weizhi;
	private BitmapDescriptor sta_icon;
	private OverlayOptions sta_add;
	private OverlayOptions sta_text;
	/**
	 * URL of the query now on screen. Every choice assigns it before starting get_zd, and mHandler
	 * compares each reply against it to drop replies from an earlier choice.
	 */
	protected static String zzdurl=null;
	/**
	 * Last response body drawn. mHandler writes it and station_hz reads it, both on the main thread.
	 */
	private static String jsstring = null;
	private static Bitmap bitmap = null;
	/**
	 * Drawing mode, only ever assigned the literals "tt" or "fx". In "fx" each station gets a wind
	 * icon marker chosen from its ff code; in "tt" only the value label is drawn.
	 */
	private static String queryType="tt";
	private UiSettings mUiSettings;
	private Button rrButton = null;
	/**
	 * Holds only the most recently started fetch thread. Each choice replaces the reference, and
	 * earlier threads still run to the end; their replies are filtered out in mHandler.
	 */
	private static Thread checkhread;
	private View mBtnNew, mBtnPub, mBtnSearch, mBtnSearch2, mBtnProfile,  mBtnJingpin;
	/**
	 * Screen width in pixels, read in onCreate. station_hz scales both label font sizes from it.
	 */
	private static int width;
	private Marker mMarkerA;
	private static LatLngBounds bounds;
	private static OverlayOptions ooGround;
	private static BitmapDescriptor bdGround;
	private static BaiduMap mBaiduMap;
	
	/**
	 * Message code for a finished download. Its obj is a String array of the queried URL followed
	 * by the response body.
	 */
	private static final int HTTP_OK = 1;
	private static final int HTTP_zd = 2;
	private static final int HTTP_ERROR = 3;
	
	@SuppressLint("ResourceAsColor")
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView because the sk layout inflates a
		// MapView, which needs the SDK ready.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.sk);
		skMapView = (MapView) findViewById(R.id.bdmapview);
		skBaiduMap = skMapView.getMap();
		
        // Turns off tilt and rotation gestures so the map stays flat and north-up, while pan and
        // pinch zoom still work.
        mUiSettings = skBaiduMap.getUiSettings();
		//取消倾斜手势
		mUiSettings.setOverlookingGesturesEnabled(false);
		//取消旋转手势
		mUiSettings.setRotateGesturesEnabled(false);
		
		 // Opening view: this centre at zoom level 10, applied before the first fetch so the
		 // stations are drawn into it.
		 LatLng cenpt= new LatLng(37.665,118.7333);
         //定义地图状态
         MapStatus mMapStatus = new MapStatus.Builder()
                 .target(cenpt)
                 .zoom(10.0F)
                 .build();
         //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
         MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
         //改变地图状态
         skBaiduMap.setMapStatus(mMapStatusUpdate);
       //获得屏幕宽度
      		WindowManager wm = this.getWindowManager(); 
      	    // Stored in the static width before any fetch starts, so station_hz never scales fonts
      	    // from a zero width on this path.
      	    width = wm.getDefaultDisplay().getWidth(); 
         
        // Three bar sections lose their background and lin4 is given a black one.
        LinearLayout linear1=(LinearLayout)findViewById(R.id.lin1);
		linear1.setBackgroundResource(0);
		LinearLayout linear11=(LinearLayout)findViewById(R.id.lin3);
		linear11.setBackgroundResource(0);
		LinearLayout linear12=(LinearLayout)findViewById(R.id.lin2);
		linear12.setBackgroundResource(0);
		LinearLayout linear13=(LinearLayout)findViewById(R.id.lin4);
		linear13.setBackgroundColor(getResources().getColor(R.color.black));
				TextView btnsk = (TextView) findViewById(R.id.img_btnav_new);
				// Each of the four bar entries finishes this activity before starting its target,
				// so this screen is not left on the back stack beneath it.
				btnsk.setOnClickListener(new View.OnClickListener(){
					@Override
		         	public void onClick(View v) {
						Sk.this.finish();
						Intent intent = new Intent();
						intent.setClass(Sk.this, Zonghe.class);
						// 启动Activity
						startActivity(intent);
		            	// Called right after startActivity so that it sets the slide-in and
		            	// fade-out animation for this switch.
		            	overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
					
		         	}
		         });
				TextView btnsk1 = (TextView) findViewById(R.id.mg_btnav_pub);
				btnsk1.setOnClickListener(new View.OnClickListener(){
					@Override
		         	public void onClick(View v) {
						Sk.this.finish();
						Intent intent = new Intent();
						intent.setClass(Sk.this, Radar_baidumap.class);
						// 启动Activity
						startActivity(intent);
		            	overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
		         	}
		         });
				TextView btnsk2 = (TextView) findViewById(R.id.mg_btnav_set);
				btnsk2.setOnClickListener(new View.OnClickListener(){
					@Override
		         	public void onClick(View v) {
						Sk.this.finish();
						Intent intent = new Intent();
						intent.setClass(Sk.this, SkStation.class);
						// 启动Activity
						startActivity(intent);
		            	overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
		         	}
		         });
				TextView btnsk3 = (TextView) findViewById(R.id.mg_btnav_star);
				btnsk3.setOnClickListener(new View.OnClickListener(){
					@Override
		         	public void onClick(View v) {
						Sk.this.finish();
						Intent intent = new Intent();
						intent.setClass(Sk.this, Yt.class);
						// 启动Activity
						startActivity(intent);
		            	overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);
		         	}
		         });
		
       // Temperature mode and its query are set before the fetch that ends onCreate, because
       // get_zd reads zzdurl when it starts.
       queryType="tt";
       zzdurl="http://weather.example:1520/app_sk/query_wd.asp";
       //隐藏缩放控件
       ZoomControls mZoomControls = null;
       
       // Searches the map view's direct children for the built-in ZoomControls and stops at the
       // first match.
       int cCount=skMapView.getChildCount();
       for (int i=0;i<cCount;i++){
   			View cChild = skMapView.getChildAt(i);
   			if (cChild instanceof ZoomControls){
   				mZoomControls = (ZoomControls) cChild;
   				break;
   			}
   		}
   	
   		// Hides the zoom buttons; pinch zoom remains the way to change zoom.
   		mZoomControls.setVisibility(View.GONE); 
       Button btn = (Button)findViewById(R.id.button22ff);
       // Wind button: switches to the fx mode and its query. queryType and zzdurl are set before
       // the thread starts, so the reply is drawn with wind icons and passes the URL check in
       // mHandler.
       btn.setOnClickListener(new View.OnClickListener() { 
           @Override 
           public void onClick(View v) { 
        	   queryType = "fx";
           	   zzdurl=	 "http://weather.example:1520/app_sk/query_ff.asp";
         	   TextView txt2=(TextView)findViewById(R.id.textView12sk2);
         	   txt2.setText("风向风速");
   	 	       checkhread=new Thread(get_zd);
   			   checkhread.start(); 
		        } }); 
       rrButton = (Button) findViewById(R.id.button362r);
       // Opens the rainfall period popup built by initPopWindow. The fetch starts only when a list
       // item is picked.
       rrButton.setOnClickListener(new View.OnClickListener() { 
           @Override 
           public void onClick(View v) { 
        	   initPopWindow();  } }); 
       Button btn2 = (Button)findViewById(R.id.button12tt);
       // Temperature button: returns to the tt mode with its own query, then fetches. Any reply
       // still coming for the previous query is dropped in mHandler because its URL no longer
       // matches.
       btn2.setOnClickListener(new View.OnClickListener() { 
           @Override 
           public void onClick(View v) {
        	   queryType = "tt";
        	   zzdurl=	 "http://weather.example:1520/app_sk/query_wd.asp";
         	   TextView txt2=(TextView)findViewById(R.id.textView12sk2);
         	   txt2.setText("气温");
         	  checkhread=new Thread(get_zd);
     		  checkhread.start(); 
        	   }}); 
       // Header text from the device clock. Time.month counts from 0, so 1 is added, and the
       // minutes are always shown as :00. station_hz replaces this text once a reply carries a
       // shijian entry.
       Time  t=new Time();
	   t.setToNow(); // 取得系统时间。 
	   String qw=new StringBuilder().append(t.year).append("年 ").append(t.month + 1).append("月 ").append(t.monthDay).append("日 ").append(t.hour).append(":00").toString();	   
	   TextView txt=(TextView)findViewById(R.id.textView12sk);
	   txt.setText(qw);
	   TextView txt2=(TextView)findViewById(R.id.textView12sk2);
	   txt2.setText("气温");
  	   // First fetch, in temperature mode, so the map fills without any click.
  	   checkhread=new Thread(get_zd);
	   checkhread.start(); 
	} 
	/**
	 * Created on the main thread during construction, so handleMessage runs on the main looper.
	 * Only HTTP_OK triggers a redraw, and the other codes are ignored. A reply is drawn only while
	 * its query is still zzdurl, so a reply to an earlier choice is not drawn in the new mode.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
		     switch (msg.what) {
		     case HTTP_OK: String[] reply = (String[]) msg.obj;
		     	if (reply[0].equals(zzdurl)) { jsstring = reply[1]; station_hz(); }  break; 
		     default:break; }}};
		
			/**
			 * Redraws the map from jsstring. It clears every overlay, then walks the JSON array: a
			 * shijian entry sets the header time, a norain entry draws one message and stops, and
			 * every other entry is a station drawn at its wd and jd with its tt value rounded to a
			 * whole number.
			 */
			private void station_hz() {
		    	// Clearing first means overlays from the previous mode never mix with the new
		    	// ones.
		    	skBaiduMap.clear();
		    	// Resets the default icon, so a station whose ff code matches no case in the fx
		    	// mode gets the plain sta icon.
		    	sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sta);
				String tzmc;
				Double jd;
				Double wd;
				String qw;
				//解json数据   
				try {
					// With no body stored yet the map stays cleared and nothing is drawn.
					if(jsstring!=null){
					JSONArray jsonArray = new JSONArray(jsstring);   
					for (int i = 0; i < jsonArray.length(); i++){    
						JSONObject jsonObj=jsonArray.optJSONObject(i); 
						// Each entry needs mc, jd, wd and tt. A missing or non-numeric key throws
						// JSONException, which ends the loop in the catch below; overlays added
						// before that stay on the map.
						tzmc =jsonObj.getString("mc");
						jd = jsonObj.getDouble("jd");
						wd = jsonObj.getDouble("wd");
						qw = jsonObj.getString("tt");
						 // The shijian entry carries the observation time in tt rather than a
						 // reading, and it draws no overlay.
						 if(tzmc.equals("shijian")){
							      TextView  txt =(TextView)findViewById(R.id.textView12sk);
								  // Reads tt as four digits of year, then two each of month, day
								  // and hour, so tt must have at least ten characters here.
								  txt.setText(new StringBuilder().append(qw.substring(0,4)).append("年").append(qw.subSequence(4,6)).append("月").append(qw.subSequence(6,8)).append("日").append(qw.subSequence(8,10)).append("时").toString());
							  }
						 else if (tzmc.equals("norain"))
						 {
						   // LatLng takes latitude first, so wd is used as latitude and jd as
						   // longitude, the same order station entries use below.
						   LatLng sta_weizhi2_notes=new LatLng(wd, jd);
					       // The message font is twice the station label size: on a 1080 pixel
					       // wide screen it is 4 × 1080 / 50 = 86.4, cast to 86. Its zIndex of 10
					       // keeps it above the markers.
					       TextOptions sta_text2_notes = new TextOptions().fontSize((int) (4.0F * width / 50.0F)).fontColor(0xffff0000).text(qw).position(sta_weizhi2_notes).zIndex(10);
					       skBaiduMap.addOverlay(sta_text2_notes);
					       // Returning ends station_hz, so any entries after norain in the same
					       // array are not drawn.
					       return;
						 }
						  else {
							// queryType only ever holds string literals, and equal literals are
							// the same interned object, so this reference test matches the fx
							// mode.
							if(queryType=="fx"){
								// ff is read only in the fx mode, so temperature and rainfall
								// replies need no ff key.
								int fx=jsonObj.getInt("ff");
								// ff packs a group number and a level from 0 to 13 as plain
								// decimal digits, and each group picks one set of drawables. For
								// example 213 is group 2 with level 13 and gives nne13, while 1410
								// is group 14 with level 10 and gives se10. Groups are spaced so
								// that no two-digit level of one group matches a one-digit level
								// of another. A code with no case gets the plain sta drawable.
								switch (fx){
								case 20:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne0);break;
								case 21:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne1);break;
								case 22:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne2);break;
								case 23:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne3);break;
								case 24:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne4);break;
								case 25:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne5);break;
								case 26:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne6);break;
								case 27:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne7);break;
								case 28:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne8);break;
								case 29:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne9);break;
								
								case 210:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne10);break;
								case 211:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne11);break;
								case 212:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne12);break;
								case 213:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nne13);break;
								
								case 40:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne0);break;
								case 41:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne1);break;
								case 42:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne2);break;
								case 43:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne3);break;
								case 44:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne4);break;
								case 45:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne5);break;
								case 46:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne6);break;
								case 47:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne7);break;
								case 48:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne8);break;
								case 49:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne9);break;
								
								case 410:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne10);break;
								case 411:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne11);break;
								case 412:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne12);break;
								case 413:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ne13);break;
								
								case 70:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene0);break;
								case 71:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene1);break;
								case 72:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene2);break;
								case 73:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene3);break;
								case 74:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene4);break;
								case 75:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene5);break;
								case 76:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene6);break;
								case 77:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene7);break;
								case 78:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene8);break;
								case 79:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene9);break;
								
								case 710:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene10);break;
								case 711:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene11);break;
								case 712:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene12);break;
								case 713:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ene13);break;
								
								case 90:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e0);break;
								case 91:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e1);break;
								case 92:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e2);break;
								case 93:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e3);break;
								case 94:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e4);break;
								case 95:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e5);break;
								case 96:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e6);break;
								case 97:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e7);break;
								case 98:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e8);break;
								case 99:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e9);break;
								
								case 910:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e10);break;
								case 911:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e11);break;
								case 912:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e12);break;
								case 913:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.e13);break;
								
								case 110:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese0);break;
								case 111:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese1);break;
								case 112:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese2);break;
								case 113:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese3);break;
								case 114:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese4);break;
								case 115:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese5);break;
								case 116:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese6);break;
								case 117:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese7);break;
								case 118:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese8);break;
								case 119:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese9);break;
								
								case 1110:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese10);break;
								case 1111:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese11);break;
								case 1112:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese12);break;
								case 1113:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ese13);break;
								
								case 140:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se0);break;
								case 141:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se1);break;
								case 142:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se2);break;
								case 143:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se3);break;
								case 144:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se4);break;
								case 145:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se5);break;
								case 146:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se6);break;
								case 147:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se7);break;
								case 148:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se8);break;
								case 149:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se9);break;
								
								case 1410:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se10);break;
								case 1411:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se11);break;
								case 1412:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se12);break;
								case 1413:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.se13);break;
								
								case 160:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse0);break;
								case 161:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse1);break;
								case 162:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse2);break;
								case 163:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse3);break;
								case 164:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse4);break;
								case 165:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse5);break;
								case 166:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse6);break;
								case 167:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse7);break;
								case 168:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse8);break;
								case 169:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse9);break;
								
								case 1610:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse10);break;
								case 1611:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse11);break;
								case 1612:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse12);break;
								case 1613:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sse13);break;
								
								
								case 180:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s0);break;
								case 181:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s1);break;
								case 182:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s2);break;
								case 183:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s3);break;
								case 184:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s4);break;
								case 185:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s5);break;
								case 186:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s6);break;
								case 187:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s7);break;
								case 188:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s8);break;
								case 189:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s9);break;
								
								case 1810:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s10);break;
								case 1811:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s11);break;
								case 1812:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s12);break;
								case 1813:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.s13);break;
								
								
								case 200:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw0);break;
								case 201:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw1);break;
								case 202:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw2);break;
								case 203:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw3);break;
								case 204:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw4);break;
								case 205:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw5);break;
								case 206:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw6);break;
								case 207:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw7);break;
								case 208:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw8);break;
								case 209:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw9);break;
								
								case 2010:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw10);break;
								case 2011:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw11);break;
								case 2012:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw12);break;
								case 2013:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.ssw13);break;
								
								case 220:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw0);break;
								case 221:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw1);break;
								case 222:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw2);break;
								case 223:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw3);break;
								case 224:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw4);break;
								case 225:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw5);break;
								case 226:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw6);break;
								case 227:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw7);break;
								case 228:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw8);break;
								case 229:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw9);break;
								
								case 2210:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw10);break;
								case 2211:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw11);break;
								case 2212:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw12);break;
								case 2213:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sw13);break;
								
								case 250:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw0);break;
								case 251:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw1);break;
								case 252:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw2);break;
								case 253:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw3);break;
								case 254:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw4);break;
								case 255:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw5);break;
								case 256:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw6);break;
								case 257:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw7);break;
								case 258:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw8);break;
								case 259:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw9);break;
								
								case 2510:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw10);break;
								case 2511:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw11);break;
								case 2512:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw12);break;
								case 2513:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wsw13);break;
								
								case 270:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w0);break;
								case 271:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w1);break;
								case 272:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w2);break;
								case 273:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w3);break;
								case 274:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w4);break;
								case 275:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w5);break;
								case 276:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w6);break;
								case 277:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w7);break;
								case 278:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w8);break;
								case 279:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w9);break;
								
								case 2710:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w10);break;
								case 2711:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w11);break;
								case 2712:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w12);break;
								case 2713:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.w13);break;
								
								case 290:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw0);break;
								case 291:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw1);break;
								case 292:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw2);break;
								case 293:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw3);break;
								case 294:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw4);break;
								case 295:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw5);break;
								case 296:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw6);break;
								case 297:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw7);break;
								case 298:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw8);break;
								case 299:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw9);break;
								
								case 2910:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw10);break;
								case 2911:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw11);break;
								case 2912:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw12);break;
								case 2913:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.wnw13);break;
								
								
								case 320:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw0);break;
								case 321:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw1);break;
								case 322:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw2);break;
								case 323:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw3);break;
								case 324:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw4);break;
								case 325:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw5);break;
								case 326:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw6);break;
								case 327:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw7);break;
								case 328:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw8);break;
								case 329:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw9);break;
								
								case 3210:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw10);break;
								case 3211:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw11);break;
								case 3212:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw12);break;
								case 3213:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nw13);break;
								
								case 340:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw0);break;
								case 341:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw1);break;
								case 342:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw2);break;
								case 343:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw3);break;
								case 344:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw4);break;
								case 345:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw5);break;
								case 346:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw6);break;
								case 347:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw7);break;
								case 348:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw8);break;
								case 349:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw9);break;
								
								case 3410:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw10);break;
								case 3411:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw11);break;
								case 3412:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw12);break;
								case 3413:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.nnw13);break;
								
								case 360:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n0);break;
								case 361:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n1);break;
								case 362:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n2);break;
								case 363:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n3);break;
								case 364:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n4);break;
								case 365:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n5);break;
								case 366:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n6);break;
								case 367:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n7);break;
								case 368:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n8);break;
								case 369:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n9);break;
								
								case 3610:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n10);break;
								case 3611:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n11);break;
								case 3612:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n12);break;
								case 3613:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.n13);break;
								default:sta_icon=BitmapDescriptorFactory.fromResource(R.drawable.sta);break;
								
								}}	 
					 // The station position; in tt mode the label is placed exactly here.
					 sta_weizhi = new LatLng(wd, jd);
					//构建MarkerOption，用于在地图上添加Marker
					sta_add = new MarkerOptions().position(sta_weizhi).icon(sta_icon).zIndex(9);
					//在地图上添加Marker，并显示
					if(queryType=="fx"){
					// The returned overlay is kept in mMarkerA, which therefore always refers to
					// the last marker drawn.
					mMarkerA = (Marker) (skBaiduMap.addOverlay(sta_add));
					// Moves the label 0.001 degrees of latitude south of the marker, so the value
					// sits just below the wind icon instead of on top of it.
					sta_weizhi = new LatLng(wd-0.001, jd);
					}
				
					// Rounds half up to a whole number via BigDecimal: tt "12.5" shows 13, "12.4"
					// shows 12, and "-3.5" shows -4 because HALF_UP rounds away from zero.
					// Rainfall totals in the tt mode are rounded the same way, so "0.4" shows 0.
					// tt must parse as a float.
					qw = new BigDecimal(Float.parseFloat(qw)).setScale(0,BigDecimal.ROUND_HALF_UP).toString();
				    // Station labels use half the norain font size: on a 1080 pixel wide screen 4
				    // × 1080 / 100 = 43.2, cast to 43. No zIndex is set, unlike the marker's 9.
				    sta_text = new TextOptions().fontSize((int) (4.0F * width / 100.0F)).fontColor(0xffff0000).text(qw).position(sta_weizhi);
					//在地图上添加文字，并显示
				    skBaiduMap.addOverlay(sta_text);
		      }
			}}}catch (JSONException e) {   
					// A parse failure is only logged; whatever was drawn before the failing entry
					// stays on the map.
					System.out.println("Jsons parse error !");   
					e.printStackTrace();   
							}
					
				};  
				
				/**
				 * Fetches zzdurl on a worker thread and decodes the body as GB2312. It joins the
				 * lines without separators, which suits a single JSON value. On success it sends
				 * the body, with the query it answers, to mHandler to redraw. On IOException
				 * nothing is sent, so the map keeps the previous overlays.
				 */
				private Runnable get_zd = new Runnable() { 
			        @Override 	
			        public void run() { 
					// zzdurl is read once when the thread starts, so each click handler sets it, and
					// queryType, before starting the thread.
					String query = zzdurl;
					// Kept outside the try so the finally block can disconnect whether the read
					// succeeded or failed.
					HttpURLConnection urlConn = null;
					// Uses the URL captured in query, so a later change to zzdurl during the
					// download does not alter what is fetched or the tag sent with the reply.
					try { URL url = new URL(query);
							urlConn = (HttpURLConnection) url 
									.openConnection();
							// The server's bytes are decoded as GB2312, so the Chinese text in
							// names and messages arrives intact.
							InputStreamReader in = new InputStreamReader( urlConn 
									.getInputStream(),"GB2312"); 
							BufferedReader buffer = new BufferedReader(in);  
							String inputLine = null; 
							StringBuilder sb = new StringBuilder(); 
							// readLine strips line terminators and the lines are joined as they
							// come, so a JSON array split across lines is rebuilt whole.
							while (((inputLine = buffer.readLine()) != null)) { 
			                  sb.append(inputLine); } 
							// The message is sent before the streams close. It carries the body, so
							// the main thread can parse it right away.
							mHandler.obtainMessage(HTTP_OK, new String[] { query, sb.toString() }).sendToTarget(); 
							// Closing the reader also closes the connection's input stream beneath
							// it.
							in.close();   
					} catch (IOException e) {
						e.printStackTrace(); 
									} finally {
										// Runs on success and on IOException alike, so each thread
										// releases its connection.
										if (urlConn != null) {
											urlConn.disconnect();
										}
									} 
						}	}; 

								@Override 
						public boolean onKeyDown(int keyCode, KeyEvent event) { 
							// The back key ends the whole process with System.exit instead of only
							// finishing this activity, so no screen behind it is shown.
							if (keyCode == KeyEvent.KEYCODE_BACK) { 
								System.exit(0); 
								return true;  
								}    
							return super.onKeyDown(keyCode, event); 
							} 

						@Override 
						protected void onPause() { 
							// Hides the map view before pausing it, and the map is paused before
							// the activity itself, as the map SDK expects its view's lifecycle to
							// follow the activity.
							skMapView.setVisibility(View.INVISIBLE); 
							skMapView.onPause();  
							super.onPause();
						}

						@Override 
						protected void onResume() {
							// Reverses onPause: the view is shown again and the map resumed before
							// the activity's own onResume.
							skMapView.setVisibility(View.VISIBLE); 
							skMapView.onResume(); 
							super.onResume();
						}
						@Override 
						protected void onDestroy() { 
							// Releases the map view's resources before the activity is destroyed.
							skMapView.onDestroy();  
							super.onDestroy(); 
						}   
				/**
				 * Builds and shows the rainfall period list under rrButton. Each list position is
				 * tied to one query in the click listener, so the yuliang array must list the
				 * periods in the same order as the cases.
				 */
				private void initPopWindow() {
					 //listview每行要显示的数据内容
					 
					 String[] mItems=getResources().getStringArray(R.array.yuliang);
					 //获得LayoutInflater类型的对象
					  
					 LayoutInflater inflater=LayoutInflater.from(getApplicationContext());
					  
					 //把布局文件转换成view去用
					  
					 View contentView=inflater.inflate(R.layout.activity_main, null);
					  
					 //当前获得的窗口宽高
							WindowManager window = this.getWindowManager();
							DisplayMetrics dm = new DisplayMetrics();
							window.getDefaultDisplay().getMetrics(dm);
							
							// Width is a third of the screen plus 30 pixels, e.g. 1080 / 3 + 30 =
							// 390 on a 1080 pixel wide screen; the height is a fixed 700 pixels.
							final PopupWindow popupWindow=new PopupWindow(findViewById(R.id.bdmapview),
									 (dm.widthPixels)/3+30, 700);
					 //把上面定义好的listview加入到popwindow里面．
					 popupWindow.setContentView(contentView);
					 //找到listview的控件
					  
					 ListView listView=(ListView)contentView.findViewById(R.id.listViewyut);
					 ArrayAdapter<String> adapter= new ArrayAdapter<String>(Sk.this,
					        R.layout.styel_list,mItems);
					          //设置适配器
					 listView.setAdapter(adapter);
					  
					 //设置popwindow的几个属性
					  
					 popupWindow.setFocusable(true);
					  
					 // Together with the non-null background set next, this makes a touch outside
					 // the popup dismiss it.
					 popupWindow.setOutsideTouchable(true);

					  
					 popupWindow.setBackgroundDrawable(new BitmapDrawable());
					  
					 // Anchors the popup just below the rainfall button.
					 popupWindow.showAsDropDown(rrButton);
					 AdapterView.OnItemClickListener itlistener=new AdapterView.OnItemClickListener() {
					//重写listview的点击监听器
							 @Override 
					            public void onItemClick(AdapterView<?> parent, View itemView,
					            		int position, long id) {
									 // Positions 0 to 5 each choose one rainfall period: they set
									 // the tt mode, the period's query and the caption, start a
									 // fetch and close the popup. Position 6 only closes it, and
									 // any other position does nothing.
									 switch(position)
									  
									 {
									 //设置每项的点击事件
									 case 0:
									  
										  // Rainfall uses the tt mode, so stations show only a
										  // rounded total label, with no marker.
										  queryType = "tt";
					   	           		   zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr1.asp";
					   	         		   TextView txt2=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt2.setText(" 前1小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 		   // The popup is dismissed after the thread starts;
					   	     		 		   // the map redraws later, when the reply reaches
					   	     		 		   // mHandler.
					   	     		 		   popupWindow.dismiss();       
									 
									  break;
									  
									 case 1:
										 queryType = "tt";
					   	           		   zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr2.asp";
					   	         		   TextView txt7=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt7.setText(" 前3小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 			popupWindow.dismiss();      
									 
									  break;
									  
									 case 2:
										 queryType = "tt";
					   	           		   zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr3.asp";
					   	         		   TextView txt8=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt8.setText(" 前6小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 			popupWindow.dismiss();      
									 
									  break;
									  
									 case 3:
										 queryType = "tt";
					   	           		  zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr4.asp";
					   	         		  TextView txt81=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt81.setText(" 前12小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 			popupWindow.dismiss();      
									 
									  break;
										 
									 case 4:
										 
										 queryType = "tt";
					   	           		   zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr5.asp";
					   	         		   TextView txt61=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt61.setText(" 前24小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 			popupWindow.dismiss();      
									
									  break;
									  
									 case 5:
										 queryType = "tt";
					   	           		   zzdurl=	 "http://weather.example:1520/app_sk/quyv_rr6.asp";
					   	         		   TextView txt71=(TextView)findViewById(R.id.textView12sk2);
					   	         		   txt71.setText(" 前48小时降水合计");
					   	         		  checkhread=new Thread(get_zd);
					   	     			  checkhread.start(); 
					   	     		 		   popupWindow.dismiss();       
									 
									  break;
									 case 6:
										 
										 // This entry closes the list without changing the mode,
										 // the query or the map.
										 popupWindow.dismiss();  
										
									    break;
									 
									  default:
									    break;
									 }    
					            }
					        };
					            // The listener is set after the popup is shown; it takes effect
					            // for the first tap because taps are handled later on the main
					            // thread.
					            listView.setOnItemClickListener(itlistener);
					  
				}
				}
