/*
 * Shows weather station readings as overlays on a fixed map. Each query button sets zzdurl and
 * queryType, then starts get_zd on a new thread. get_zd downloads the body and posts it, tagged
 * with its URL, to mHandler. On the main thread mHandler stores accepted bodies in jsstring and
 * calls station_hz, which redraws every overlay from the JSON array in a layout chosen by
 * queryType. initPopWindow offers a list of further queries that take the same path.
 */
package com.eldetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

/**
 * The static fields zzdurl, jsstring, width and skBaiduMap are shared by the click listeners, the
 * worker threads, mHandler and station_hz. zzdurl is written on the main thread and read once by
 * each get_zd run.
 */
@SuppressLint("ResourceAsColor")
public class SkStation extends Activity{
	
	public static MapView skMapView;
	private static BaiduMap skBaiduMap; 
	private UiSettings mUiSettings;
	private static LatLngBounds bounds;
	private static BitmapDescriptor bdGround  ;
	private BitmapDescriptor sta_icon ;
	private static OverlayOptions ooGround ;
	/**
	 * These overlay option and position fields are overwritten for every JSON entry in station_hz,
	 * so they only ever hold the last station drawn.
	 */
	private OverlayOptions sta_text ,sta_text_qw;
	private OverlayOptions sta_add  ,sta_text2,sta_text3 ;
	private Marker mMarkerA;
	private LatLng sta_weizhi,sta_weizhi0,sta_weizhi2,sta_weizhi3;
	/**
	 * Screen size in pixels, used to scale label fonts in station_hz. For example, a width of 1080
	 * gives a font of (int)(3.0*1080/50) = 64.
	 */
	private static int width,height;
	
	/**
	 * The active query URL. mHandler also uses it as the key that decides whether a reply is still
	 * current.
	 */
	protected static String zzdurl = null;
	
	private Button rrButton = null;
    /**
     * "fx" selects the wind and temperature layout in station_hz. Every other query sets "tt",
     * which draws one formatted value per station.
     */
    private String queryType="fx";
    
	private static String jsstring=null;
	/**
	 * Each query replaces this reference with a new thread. Earlier threads are not stopped, and
	 * mHandler filters out their replies.
	 */
	private static  Thread checkhread;
	private static Bitmap bitmap=null;
	private final static int HTTP_OK = 1 ;
	private final static int HTTP_zd = 2;
	private final static int HTTP_ERROR = 3 ;
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The map SDK must be initialised before setContentView inflates the MapView in the
		// layout.
		SDKInitializer.initialize(getApplicationContext());
		
		setContentView(R.layout.skstation);
		
		skMapView = (MapView) findViewById(R.id.bdmapview);
		
		skBaiduMap = skMapView.getMap();
		
		mUiSettings = skBaiduMap.getUiSettings();
		// Tilt, rotation and pinch zoom are turned off. With the zoom buttons hidden below, the
		// zoom level set here stays at 10.
		mUiSettings.setOverlookingGesturesEnabled(false);//禁止手势
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setZoomGesturesEnabled(false);  
		
		
		// Fixed starting centre and zoom. All the degree offsets used in station_hz assume this
		// scale.
		LatLng cenpt = new LatLng(37.733, 118.7333);           

		MapStatus mMapStatus = new MapStatus.Builder()
		        .target(cenpt)
		        .zoom(10) 
		        .build();
		
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		
		skBaiduMap.setMapStatus(mMapStatusUpdate);
		
		WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
		
		
        	// The first load, started at the end of onCreate, uses this wind query with the
        	// default queryType "fx".
        	zzdurl="http://www.station-data.example:1520/app_sk/query_station.asp";
			
		
		// Finds the first ZoomControls child of the MapView and hides it, so the zoom buttons are
		// not shown.
		int count = skMapView.getChildCount();   
	    View zoom = null;  
	    for(int i = 0; i < count; i++){   
	        View child = skMapView.getChildAt(i);   
	        if(child instanceof ZoomControls){   
	            zoom = child;   
	            break;   
	        }   
	    }  
	    zoom.setVisibility(View.GONE);  
	    
	    // These bottom buttons open other activities without calling finish, so this one stays on
	    // the back stack.
	    Button btn = (Button)findViewById(R.id.button52sx);  
		btn.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Hjing_jiance.class);//跳转=Activity名称
				startActivity(intent);	
            }
        });
		
		Button btn1 = (Button)findViewById(R.id.button1wei);  
		btn1.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Sk.class);//跳转=Activity名称
				startActivity(intent);	
            }
        });
		
		Button btn2 = (Button)findViewById(R.id.button1quxiantu);  
		btn2.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Wei.class);//跳转=Activity名称
				startActivity(intent);
            }
        });
		
		Button btn3 = (Button)findViewById(R.id.button22ff);  
		btn3.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	// Wind query. The unit label is cleared because this layout draws its own units.
            	queryType = "fx";
            	zzdurl="http://www.station-data.example:1520/app_sk/query_station.asp";   //定义查询地址
				TextView txt = (TextView) findViewById(R.id.textView12sk2);
				txt.setText( "");
				
				// Starts a fresh fetch. zzdurl was set just before, so get_zd reads the new URL.
				checkhread = new Thread(get_zd);
				checkhread.start();
            }
        });
		
		rrButton =  (Button)findViewById(R.id.button362r); 
		
		rrButton.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	    initPopWindow();     //初始化popupwindow试图
            }
        });
		
		Button btn5 = (Button)findViewById(R.id.button12tt);  
		btn5.setOnClickListener(new View.OnClickListener() {    
            public void onClick(View v) {
            	queryType = "tt";
            	// Visibility query drawn in "tt" mode, with the unit shown in textView12sk2.
            	zzdurl="http://www.station-data.example:1520/app_sk/query_station_njd.asp";   //定义查询地址
				TextView txt = (TextView) findViewById(R.id.textView12sk2);
				txt.setText("能见度(公里)");
				
				checkhread = new Thread(get_zd);
				checkhread.start();
            }
        });
		
		// Time.month is zero-based, so one is added. This local hour is shown until a "shijian"
		// entry in a reply replaces it.
		Time t = new Time();  
        t.setToNow(); // 取得系统时间。
        String dateString = t.year+"年 "+(t.month + 1)+"月 "+t.monthDay+"日 "+t.hour+"时";
		TextView txt = (TextView) findViewById(R.id.textView12sk);
		txt.setText(dateString );
		txt = (TextView) findViewById(R.id.textView12sk2);
		txt.setText("");
	    
		checkhread = new Thread(get_zd);
		checkhread.start();
		
		// Marks lin4 as the current tab with a black background and clears the other tabs'
		// backgrounds.
		LinearLayout linear1=(LinearLayout) findViewById(R.id.lin1);
		linear1.setBackgroundResource(0);
		LinearLayout linear11=(LinearLayout) findViewById(R.id.lin4);
		linear11.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout linear12=(LinearLayout) findViewById(R.id.lin2);
		linear12.setBackgroundResource(0);
		LinearLayout linear13=(LinearLayout) findViewById(R.id.lin3);
		linear13.setBackgroundResource(0);

		//title里面综合
	    TextView btni = (TextView)findViewById(R.id.img_btnav_new);  
		btni.setOnClickListener(new View.OnClickListener() {    
			@Override 
            public void onClick(View v) {
            	// Title tabs finish this activity before starting the target, unlike the bottom
            	// buttons, and then apply a slide-in animation.
            	finish();
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Zonghe.class);//跳转=Activity名称
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,android.R.anim.fade_out);
	    	}
        });
		//title里面天气雷达
		TextView btni1 = (TextView)findViewById(R.id.mg_btnav_pub);  
		btni1.setOnClickListener(new View.OnClickListener() {    
			@Override 
            public void onClick(View v) {
            	finish();
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Radar_baidumap.class);//跳转=Activity名称
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,android.R.anim.fade_out);
	    	}
        });
		TextView btni2 = (TextView)findViewById(R.id.mg_btnav_star);  
		btni2.setOnClickListener(new View.OnClickListener() {    
			@Override 
            public void onClick(View v) {
            	finish();
            	Intent intent = new Intent();
				intent.setClass(SkStation.this, Yt.class);//跳转=Activity名称
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,android.R.anim.fade_out);
	    	}
        });
	    
	}
	/**
	 * Bound to the main looper because it is created during activity construction. Only HTTP_OK is
	 * handled. A reply is drawn only while its query is still zzdurl, so it matches queryType.
	 */
	private  Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				// msg.obj is the two-element array built by get_zd: index 0 is the URL queried and
				// index 1 is the body.
				case HTTP_OK : String[] reply = (String[]) msg.obj;
					// A stale reply is dropped without touching jsstring, so the map keeps the
					// last accepted data.
					if (reply[0].equals(zzdurl)) { jsstring = reply[1]; station_hz(); }
					break ;
			}
		}
	};
	
	/**
	 * Fetches zzdurl on a worker thread. The body, with the query it answers, is then handed to
	 * mHandler, which stores it in jsstring for station_hz, because map overlays must be changed
	 * on the main thread.
	 */
	private  Runnable get_zd = new Runnable()
	{
		@Override
		public void run() 
		{
			// zzdurl is read once, so the URL fetched and the URL sent back as the tag are the
			// same even if a click changes zzdurl mid-download.
			String query = zzdurl;
			HttpURLConnection urlConn = null;
			try
			{
				URL url = new URL(query);		
				urlConn = (HttpURLConnection)url.openConnection();	
				
				// The body is decoded as GB2312. readLine drops line breaks, so the lines are
				// joined with no separator.
				InputStreamReader in = new InputStreamReader(urlConn.getInputStream(),"GB2312");
				BufferedReader buffer = new BufferedReader(in);
				String inputLine = null;
				StringBuilder sb = new StringBuilder();    
				 while (((inputLine = buffer.readLine()) != null))    
				{
					sb.append(inputLine);
				}
				// The body goes with the message, so station_hz reads the response that
				// triggered it. On an IOException nothing is sent and the map keeps its
				// previous content.
				mHandler.obtainMessage(HTTP_OK, new String[] { query, sb.toString() }).sendToTarget();
				in.close();
			} 
			catch (IOException e)
			{
				// MalformedURLException is an IOException, so a bad zzdurl also ends up here with
				// nothing posted.
				e.printStackTrace();
			}
			finally
			{
				if (urlConn != null) urlConn.disconnect();
			}
			
			
		}
		
	};
	/**
	 * Rebuilds the map from jsstring and must run on the main thread, which mHandler ensures. The
	 * layout of each entry depends on its "mc" value and on queryType.
	 */
	@SuppressWarnings("deprecation")
	private void station_hz()
	{
		// Every overlay is removed first, so each accepted reply fully replaces the previous
		// drawing.
		skBaiduMap.clear();
		
		
		sta_icon = BitmapDescriptorFactory.fromResource(R.drawable.sta);
		
		

			String tzmc = null,qw = null;
			
			Double wd,jd;
			
			try
			{
				if(jsstring!=null)
				{
					// Every entry needs mc, jd, wd and tt. A missing key throws JSONException,
					// which ends the loop and leaves the overlays already added for earlier
					// entries on the map.
					JSONArray jsonArray = new JSONArray(jsstring);
					for (int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						tzmc=jsonObj.getString("mc");
						
						
						jd = jsonObj.getDouble("jd");
						wd = jsonObj.getDouble("wd");
						qw = jsonObj.getString("tt");
						String fs = "";
						String fengxiang="";
						String fengsu="";
						
						// This entry carries a timestamp in tt as year, month, day and hour digits
						// at positions 0–4, 4–6, 6–8 and 8–10, so tt needs at least ten
						// characters.
						if(tzmc.equals("shijian"))
				    	{
				    		TextView txt = (TextView) findViewById(R.id.textView12sk);
				    		txt.setText(qw.substring(0,4)+"年"+qw.subSequence(4,6)+"月"+qw.subSequence(6,8)+"日"+qw.subSequence(8,10)+"时");
				    	}
				    	else
				    	{
				    		// Draws tt as a large label at the entry's own position. The return
				    		// leaves station_hz, so entries after this one in the array are not
				    		// drawn.
				    		if(tzmc.equals("norain"))
				    		{
				    			LatLng sta_weizhi2 = new LatLng(wd,jd);
				    			 OverlayOptions sta_text2 = new TextOptions()
				                 .fontSize((int)(4.0*width/50))
				                 .fontColor(Color.RED)
				                 .text(qw)
				                 .position(sta_weizhi2)
				                 .zIndex(10);
				    			 skBaiduMap.addOverlay(sta_text2);
				    			 return;
				    		}
				    		if(queryType == "fx")
				    		{
				    			// fx is in degrees. Each 45-degree sector maps to a compass name.
				    			// For example, 90 falls in [68,113) and gives 东风 (east), while 350
				    			// or 10 matches no range and falls through to 北风 (north).
				    			fs=jsonObj.getString("fs");
				    			
				    			int fx=jsonObj.getInt("fx");
				    			
				    			if(fx>=23&&fx<68)fengxiang="东北风";
				    			else if(fx>=68&&fx<113)fengxiang="东风";
				    			else if(fx>=113&&fx<158)fengxiang="东南风";
				    			else if(fx>=158&&fx<203)fengxiang="南风";
				    			else if(fx>=203&&fx<248)fengxiang="西南风";
				    			else if(fx>=248&&fx<293)fengxiang="西风";
				    			else if(fx>=293&&fx<338)fengxiang="西北风";
				    			else if(fx<338&&fx>=23)fengxiang="";
				    			else fengxiang="北风";
				    			// Speed is turned into a force number by range. For example, "4.2"
				    			// lies between 3.4 and 5.4 and gives "3", while "30" gives "11". A
				    			// value that does not parse throws NumberFormatException, which
				    			// the JSONException catch does not handle.
				    			if(Double.valueOf(fs)<=1.5)fs="1";
				    			else if(Double.valueOf(fs)>=1.6&&Double.valueOf(fs)<=3.3)fs="2";
				    			else if(Double.valueOf(fs)>=3.4&&Double.valueOf(fs)<=5.4)fs="3";
				    			else if(Double.valueOf(fs)>=5.5&&Double.valueOf(fs)<=7.9)fs="4";
				    			else if(Double.valueOf(fs)>=8.0&&Double.valueOf(fs)<=10.7)fs="5";
				    			else if(Double.valueOf(fs)>=10.8&&Double.valueOf(fs)<=13.8)fs="6";
				    			else if(Double.valueOf(fs)>=13.9&&Double.valueOf(fs)<=17.1)fs="7";
				    			else if(Double.valueOf(fs)>=17.2&&Double.valueOf(fs)<=20.7)fs="8";
				    			else if(Double.valueOf(fs)>=20.8&&Double.valueOf(fs)<=24.4)fs="9";
				    			else if(Double.valueOf(fs)>=24.5&&Double.valueOf(fs)<=28.4)fs="10";
				    			else if(Double.valueOf(fs)>=28.5)fs="11";
				    			fengsu=fs;
				    			
				    		}
				    		// For these four station names the icon goes 0.035 degrees south of
				    		// the reading. For every other station it goes 0.025 north. Both are
				    		// 0.05 east.
				    		if(tzmc.equals("54741")||tzmc.equals("54740")||tzmc.equals("54742")||tzmc.equals("54747"))
						    {
				    			 sta_weizhi=new LatLng(wd-0.035,  jd+0.05 );
						     }
				    		else
				    		{
				    			sta_weizhi=new LatLng(wd+0.025,  jd+0.05 );
				    		}
				    		
				    		// Wind layout: a marker at sta_weizhi with labels around it for
				    		// direction, force, the unit 级 and temperature with ℃.
				    		if(queryType == "fx")
				    		{
				    			sta_icon = BitmapDescriptorFactory.fromResource(R.drawable.station_bg4);
					    		sta_add = new MarkerOptions()
								.position(sta_weizhi)
								.icon(sta_icon)
								.zIndex(9);
					    		 mMarkerA = (Marker) skBaiduMap.addOverlay(sta_add);
					    		 
					    		if(tzmc.equals("54741")||tzmc.equals("54740")||tzmc.equals("54742")||tzmc.equals("54747"))
							    {
					    			wd=wd;
							    }
					    		else
					    		{
					    			// Labels for stations outside the four listed move 0.06
					    			// degrees north. For example, wd 37.50 becomes 37.56, so the
					    			// direction label sits at 37.55 while the marker stays at
					    			// 37.525.
					    			wd=wd+0.06;
					    		}
					    		sta_weizhi=new LatLng(wd-0.01,   jd);
					    		 sta_text = new TextOptions()
		                         .fontSize((int)(2.0*width/50))
		                         .fontColor(Color.RED)
		                         .text(fengxiang)
		                         .position(sta_weizhi)
		                         .zIndex(10);
		                         skBaiduMap.addOverlay(sta_text);
		                         
		                         sta_weizhi2=new LatLng(wd,   jd+0.1);
					    		 sta_text2 = new TextOptions()
		                         .fontSize((int)(3.0*width/50))
		                         .fontColor(Color.RED)
		                         .text(fengsu)
		                         .position(sta_weizhi2)
		                         .zIndex(10);
		                         skBaiduMap.addOverlay(sta_text2);
		                         
		                         // fengxiang is reused to hold the unit label, which is drawn 0.06
		                         // degrees east of the force number.
		                         fengxiang="级";
		                         sta_weizhi3=new LatLng(wd-0.01,   jd+0.16);
		                         sta_text3= new TextOptions()
		                         .fontSize((int)(2.0*width/50))
		                         .fontColor(Color.RED)
		                         .text(fengxiang)                          
		                         .position(sta_weizhi3)
		                         .zIndex(10);
		                         skBaiduMap.addOverlay(sta_text3);
		                         
		                         // Rounds the value to a whole number with ROUND_HALF_UP.
		                         // For example, 12.5 gives "13", -2.5 gives "-3", and -0.4 gives
		                         // "0". The value must parse as a float.
		                         qw=new BigDecimal(Float.parseFloat(qw)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		                         // The rounded temperature goes 0.045 degrees north of the labels.
		                         // Its ℃ sign follows 0.08 degrees further east, at jd+0.07
		                         // against jd-0.01.
		                         sta_weizhi0=new LatLng(wd+0.045,  jd-0.01 );
					    		 sta_text_qw = new TextOptions()
		                         .fontSize((int)(3.0*width/50))
		                         .fontColor(Color.BLUE)
		                         .text(qw)
		                         .position(sta_weizhi0)
		                         .zIndex(10);
		                         skBaiduMap.addOverlay(sta_text_qw);
		                         
		                         qw="℃";
					    		 sta_weizhi0=new LatLng(wd+0.045,  jd+0.07 );
		                         sta_text_qw = new TextOptions()
		                         .fontSize((int)(2.0*width/50))
		                         .fontColor(Color.BLUE)
		                         .text(qw)
		                         .position(sta_weizhi0)
		                         .zIndex(10);
		                         skBaiduMap.addOverlay(sta_text_qw);
				    			
				    		}
				    		else
				    		{
				    			// Makes short decimal forms readable. For example, ".5" becomes
				    			// "0.5", and "-.5" or "-0.5" passes the first check and becomes
				    			// "-0.5" through the second. Whole values get ".0", so "3" shows as
				    			// "3.0", and spaces pad the label.
				    			if(qw.substring(0, 1).equals("."))qw="0"+qw;
				    			if(Float.parseFloat(qw)<0&&Float.parseFloat(qw)>-1)
				    			{
				    				qw="-0."+qw.substring(qw.indexOf(".")+1);
				    			}
				    			if(queryType != "fx")
				    			{
				    				if(qw.indexOf(".")<0)qw=qw+".0";
				    			}
				    			qw=" "+qw+" ";
				    			sta_text = new TextOptions()
			                    .fontSize((int)(3.0*width/50))
			                    .fontColor(Color.RED)
			                    .text(qw)
			                    .position(sta_weizhi)
			                    .zIndex(10);
			                    skBaiduMap.addOverlay(sta_text);
				    			// The background marker sits 0.006 degrees south of the raw
				    			// latitude, at the same longitude as the value label. Its zIndex
				    			// of 9 keeps it under the text at 10.
				    			sta_weizhi0=new LatLng(wd-0.006,   jd+0.05 );
					    		sta_icon = BitmapDescriptorFactory.fromResource(R.drawable.station_bg_njd1);
					    		sta_add = new MarkerOptions()
								.position(sta_weizhi0)
								.icon(sta_icon)
								.zIndex(9);
					    		 mMarkerA = (Marker) skBaiduMap.addOverlay(sta_add);
				    		}
				    	}
					}
				}
			}
			catch (JSONException e)
			{
				// Overlays added before the entry that failed stay on the map.
				System.out.println("Jsons parse error !");
				e.printStackTrace();   
			} 
	}
	
	/**
	 * Builds a new popup list under rrButton on each click, filled from R.array.yuliang. Positions
	 * 0–5 start rain queries and 6 closes the popup, so the array order must match these cases.
	 */
	private void initPopWindow()
	{
		
		String [] mItems=getResources().getStringArray(R.array.yuliang);
				
		View contentView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_main, null);
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sized to a third of the screen width plus 20 pixels, with a fixed height of 700 pixels.
        // For example, a 1080-pixel display gives 380.
        PopupWindow popupWindow=new PopupWindow(findViewById(R.id.bdmapview),dm.widthPixels/3+20,700);
        popupWindow.setContentView(contentView);

        ListView listView=(ListView) contentView.findViewById(R.id.listViewyut);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SkStation.this, R.layout.styel_list, mItems);
        listView.setAdapter(adapter);

        // Focusable, outside-touchable and given a background drawable, the popup closes when the
        // user taps outside it or presses back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rrButton);	
        AdapterView.OnItemClickListener itlistener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Each query case sets "tt" mode, the URL and the unit label before starting
				// get_zd, so the new thread reads the new zzdurl.
				switch (position) {
				case 0:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station1.asp";   //定义查询地址
					TextView txt = (TextView) findViewById(R.id.textView12sk2);
					txt.setText("前1小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					// The popup closes after the fetch starts. The map updates later, when
					// mHandler receives the reply.
					popupWindow.dismiss();	
					break;
				case 1:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station2.asp";   //定义查询地址
					TextView txt1 = (TextView) findViewById(R.id.textView12sk2);
					txt1.setText("前3小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					popupWindow.dismiss();
					break;
				case 2:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station3.asp";   //定义查询地址
					TextView txt3 = (TextView) findViewById(R.id.textView12sk2);
					txt3.setText("前6小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					popupWindow.dismiss();
					break;
				case 3:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station4.asp";   //定义查询地址
					TextView txt4 = (TextView) findViewById(R.id.textView12sk2);
					txt4.setText("前12小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					popupWindow.dismiss();
					break;
				case 4:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station5.asp";   //定义查询地址
					TextView txt5 = (TextView) findViewById(R.id.textView12sk2);
					txt5.setText("前24小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					popupWindow.dismiss();
					break;
				case 5:
					queryType = "tt";
					zzdurl="http://www.station-data.example:1520/app_sk/rr_station6.asp";   //定义查询地址
					TextView txt6 = (TextView) findViewById(R.id.textView12sk2);
					txt6.setText("前48小时降水合计(毫米,气象局测站)");
					
					checkhread = new Thread(get_zd);
					checkhread.start();
					popupWindow.dismiss();
					break;
				case 6:          //关闭
					popupWindow.dismiss();
					break;
				default:
					break;
				}
				
			}
		};
		listView.setOnItemClickListener(itlistener);
	}
	
	/**
	 * The MapView lifecycle calls follow the activity's own, as the map SDK requires.
	 */
	@Override
	protected void onPause() {
		skMapView.onPause(); 
		super.onPause();
	}
	@Override
	protected void onResume() {
		skMapView.onResume(); 
		super.onResume();
		
	}
	@Override
	protected void onDestroy() {
		// Releases the map view's resources. The static skMapView reference still points to the
		// destroyed view afterwards.
		skMapView.onDestroy(); 
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		 // Back ends the whole process with System.exit(0) instead of returning to a previous
		 // activity. Other keys get the default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
				 System.exit(0);
				 flag = true;
			 }else {
			  flag = super.onKeyDown(keyCode, event);
			 }
			return flag;
	}
	

	
}
