/*
 * Tests Radar_baidumap, Radar_notes and the three mosaic screens against the WeatherServer data
 * directory. Expected texts are read from the same files the server serves, such as the lines of
 * index.txt, so the data can change without breaking the assertions. open() starts the map screen
 * and settles its workers, and serve() swaps a served file for a single test. Map overlays are
 * inspected through the static Radar_baidumap.mMapView, counted by options class.
 */
package com.eldetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import weatherserver.WeatherServer;

/** Job 7: radar on the map; job 8: its notes; job 9: the three mosaics. */
public class RadarTest extends Rig {

	private static List<String> index() throws Exception {
		return Files.readAllLines(WeatherServer.DATA.resolve("appdata/p/r/l4/index.txt"), StandardCharsets.UTF_8);
	}

	private static Radar_baidumap open() throws Exception {
		Radar_baidumap radar = start(Radar_baidumap.class);
		settle();
		return radar;
	}

	/**
	 * Counts the overlays whose options are instances of kind; subclasses count too.
	 */
	private static int count(BaiduMap map, Class<? extends OverlayOptions> kind) {
		int n = 0;
		for (OverlayOptions o : map.getOverlays()) {
			n += kind.isInstance(o) ? 1 : 0;
		}
		return n;
	}

	/** One radar image on the map, with its bitmap not recycled. */
	private static void assertOneImageShown() {
		BaiduMap map = Radar_baidumap.mMapView.getMap();
		// Exactly one ground overlay; a second would mean the previous image stayed on the map
		// after a new one was drawn.
		assertEquals(1, count(map, GroundOverlayOptions.class));
		for (OverlayOptions o : map.getOverlays()) {
			if (o instanceof GroundOverlayOptions) {
				assertNotNull(((GroundOverlayOptions) o).getImage().getBitmap());
			}
		}
	}

	@Test
	public void drawsTheNewestImageWithRingsAndCrossLines() throws Exception {
		Radar_baidumap radar = open();
		assertEquals("雷达监测", text(radar, R.id.showLabeltop));
		assertEquals(index().get(0), text(radar, R.id.radar_textView1));
		assertOneImageShown();
		BaiduMap map = Radar_baidumap.mMapView.getMap();
		// Four circles for the range rings and two polylines for the cross lines.
		assertEquals(4, count(map, CircleOptions.class));
		assertEquals(2, count(map, PolylineOptions.class));
	}

	@Test
	public void arrowsStepThroughTheSlotsAndRefreshReturnsToTheNewest() throws Exception {
		List<String> times = index();
		Radar_baidumap radar = open();
		// At slot 0 the right arrow has nothing newer, so the label shows the end message instead
		// of a time.
		click(radar, R.id.radar_right);
		assertEquals("已经是最后一张了", text(radar, R.id.radar_textView1));
		for (int line = 1; line < 20; line++) {
			click(radar, R.id.radar_left);
			settle();
			assertEquals(times.get(line), text(radar, R.id.radar_textView1));
		}
		// A twentieth left tap tries to pass the oldest slot.
		click(radar, R.id.radar_left);
		assertEquals("已经是首张了", text(radar, R.id.radar_textView1));
		// backhometop acts as a refresh and returns to slot 0.
		click(radar, R.id.backhometop);
		settle();
		assertEquals(times.get(0), text(radar, R.id.radar_textView1));
	}

	@Test
	public void quickArrowTapsKeepTheShownImageAndDrawTheLastChosenSlot() throws Exception {
		List<String> times = index();
		Radar_baidumap radar = open();
		click(radar, R.id.radar_left);
		// joinWorkers lets the image load finish without running its posted result, so the second
		// tap starts while the first reply is still pending.
		joinWorkers();
		click(radar, R.id.radar_left);
		joinWorkers();
		// Before settling, the image that was already shown stays as the only one.
		assertOneImageShown();
		settle();
		// Once both replies are delivered, the second tap's slot 2 is what the screen shows, not
		// slot 1.
		assertEquals(times.get(2), text(radar, R.id.radar_textView1));
		assertOneImageShown();
	}

	@Test
	public void anErrorSlotOrAnEmptyIndexShowsMaintenance() throws Exception {
		serve("appdata/p/r/l4/index.txt", "ERROR\n" + String.join("\n", index().subList(1, 20)) + "\n");
		assertEquals("雷达检修中......", text(open(), R.id.radar_textView1));
		// An empty index yields no slots at all.
		serve("appdata/p/r/l4/index.txt", "");
		assertEquals("雷达检修中......", text(open(), R.id.radar_textView1));
	}

	@Test
	public void aFailedImageShowsTheLoadError() throws Exception {
		// null deletes rad0.png, so the image load on opening fails.
		serve("appdata/p/r/l4/rad0.png", null);
		assertEquals("雷达图像加载错误！", text(open(), R.id.radar_textView1));
	}

	@Test
	public void buttonsOpenTheNotesAndTheThreeMosaics() throws Exception {
		Radar_baidumap radar = open();
		// Parallel arrays: button i must start screens[i], and the map screen stays open between
		// clicks.
		int[] buttons = { R.id.imageView1, R.id.radar_pintu_chn, R.id.radar_pintu_sd, R.id.radar_pintu_hb };
		Class<?>[] screens = { Radar_notes.class, Radar_pintu.class, Radar_pintu_sd.class, Radar_pintu_hb.class };
		for (int i = 0; i < buttons.length; i++) {
			click(radar, buttons[i]);
			assertEquals(screens[i].getName(), startedClass());
		}
	}

	@Test
	public void theNotesShowTheHelpPageOrTheErrorText() {
		Radar_notes notes = start(Radar_notes.class);
		WebView web = (WebView) notes.findViewById(R.id.webview_radar_notes);
		assertEquals(Datas.radar_notes_url, shadowOf(web).getLastLoadedUrl());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; idling the main looper runs whatever the client
		// posted in response.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", Datas.radar_notes_url);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, notes.findViewById(R.id.weierror_text).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
	}

	private static void assertMosaic(Class<? extends Activity> screen, String title, String name) throws Exception {
		Activity mosaic = start(screen);
		settle();
		assertEquals(title, text(mosaic, R.id.showLabeltop));
		// Each mosaic's GIF and its time text share a name under appdata/t/htm, e.g. rad_sd.gif
		// with rad_sd.txt.
		assertEquals("http://radar.example:1520/appdata/t/htm/rad_" + name + ".gif", loaded(mosaic, R.id.webview_radar_pintu));
		String time = Files.readAllLines(WeatherServer.DATA.resolve("appdata/t/htm/rad_" + name + ".txt"),
				StandardCharsets.UTF_8).get(0);
		assertEquals(time, text(mosaic, R.id.textViewtime));
	}

	@Test
	public void mosaicsShowTheirImageAndTime() throws Exception {
		assertMosaic(Radar_pintu.class, "全国雷达拼图", "chn");
		assertMosaic(Radar_pintu_sd.class, "山东雷达拼图", "sd");
		assertMosaic(Radar_pintu_hb.class, "华北区域雷达拼图", "hb");
	}

	@Test
	public void backEndsTheApp() throws Exception {
		trapExit();
		Radar_baidumap radar = open();
		// Back on the map screen calls System.exit, which the trap turns into Exit.
		assertThrows(Exit.class, () -> back(radar));
	}
}
