/*
 * Tests SkStation's station map against WeatherServer's fixed data for three stations. open()
 * starts the screen and settles its loads. Map content is read back through the static
 * SkStation.skMapView as text and icon overlays, in drawing order, so each station contributes a
 * fixed run of texts per mode.
 */
package com.eldetix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

import weatherserver.WeatherServer;

/** Job 10: station observations; jobs 12 and 13: the two pages it opens. */
public class SkStationTest extends Rig {

	private static SkStation open() throws Exception {
		SkStation station = start(SkStation.class);
		settle();
		return station;
	}

	@Test
	public void showsWindDirectionGradeAndRoundedTemperature() throws Exception {
		SkStation station = open();
		assertEquals("2026年12月16日08时", text(station, R.id.textView12sk));
		// Per station: direction, grade, the 级 unit, the temperature rounded to an integer, then
		// ℃.
		assertEquals(asList("东风", "4", "级", "13", "℃", "北风", "1", "级", "-3", "℃", "南风", "11", "级", "3", "℃"),
				texts(SkStation.skMapView.getMap()));
		// One marker background per station.
		assertEquals(asList(R.drawable.station_bg4, R.drawable.station_bg4, R.drawable.station_bg4),
				icons(SkStation.skMapView.getMap()));
	}

	@Test
	public void visibilityShowsOneDecimal() throws Exception {
		SkStation station = open();
		click(station, R.id.button12tt);
		settle();
		assertEquals("能见度(公里)", text(station, R.id.textView12sk2));
		// One space-padded text per station, always with one decimal, even for a whole value such
		// as 12.0.
		assertEquals(asList(" 12.0 ", " 0.5 ", " 8.3 "), texts(SkStation.skMapView.getMap()));
		assertEquals(asList(R.drawable.station_bg_njd1, R.drawable.station_bg_njd1, R.drawable.station_bg_njd1),
				icons(SkStation.skMapView.getMap()));
	}

	@Test
	public void aReplyToTheEarlierChoiceIsNotDrawnInTheNewLayout() throws Exception {
		SkStation station = open();
		List<String> wind = texts(SkStation.skMapView.getMap());
		click(station, R.id.button12tt);
		// The visibility reply has been fetched but not yet delivered. Once the server stops, the
		// wind request fails. Settling must then leave the old wind texts in place rather than
		// draw the late visibility reply.
		joinWorkers();
		WeatherServer.stop();
		click(station, R.id.button22ff);
		settle();
		assertEquals(wind, texts(SkStation.skMapView.getMap()));
	}

	@Test
	public void rainfallListLoadsItsPeriodOrTheNoRainText() throws Exception {
		SkStation station = open();
		click(station, R.id.button362r);
		// Row 5 of the rainfall list is the 48-hour total; row 0, used below, is the 1-hour
		// period, for which the data has no rain.
		pick(5);
		settle();
		assertEquals("前48小时降水合计(毫米,气象局测站)", text(station, R.id.textView12sk2));
		assertEquals(asList(" 3.3 ", " 20.4 ", " 18.6 "), texts(SkStation.skMapView.getMap()));

		click(station, R.id.button362r);
		pick(0);
		settle();
		assertEquals(asList("前1小时无降水"), texts(SkStation.skMapView.getMap()));
	}

	@Test
	public void buttonsOpenTheEnvironmentPageRegionalViewAndMinuteChart() throws Exception {
		SkStation station = open();
		click(station, R.id.button52sx);
		// The captured intent is used for a real start so the WebView's loaded URL can be checked.
		Hjing_jiance environment = start(Hjing_jiance.class, nextStarted());
		assertEquals(Datas.huanjing_url, loaded(environment, R.id.webview_hjing_jiance));
		click(station, R.id.button1wei);
		assertEquals(Sk.class.getName(), startedClass());
		click(station, R.id.button1quxiantu);
		Wei chart = start(Wei.class, nextStarted());
		assertEquals(Datas.weixin_url, loaded(chart, R.id.webview_wei));
	}

	@Test
	public void backEndsTheApp() throws Exception {
		trapExit();
		SkStation station = open();
		// Back leaves the whole app through System.exit rather than returning to an earlier
		// screen.
		assertThrows(Exit.class, () -> back(station));
	}
}
