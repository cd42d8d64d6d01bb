/*
 * Tests Sk, the regional map, which opens on temperatures and switches to wind or rainfall modes.
 * Values come from WeatherServer data and are read back through the static Sk.skMapView in drawing
 * order.
 */
package com.eldetix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import weatherserver.WeatherServer;

/** Job 11: regional observations. */
public class SkTest extends Rig {

	private static Sk open() throws Exception {
		Sk sk = start(Sk.class);
		settle();
		return sk;
	}

	@Test
	public void showsRoundedTemperaturesAndTheDataTime() throws Exception {
		Sk sk = open();
		assertEquals("2026年12月16日08时", text(sk, R.id.textView12sk));
		assertEquals("气温", text(sk, R.id.textView12sk2));
		assertEquals(asList("4", "-3", "13"), texts(Sk.skMapView.getMap()));
	}

	@Test
	public void windIconsFollowTheCodeAndAnUnknownCodeGetsThePlainIcon() throws Exception {
		Sk sk = open();
		click(sk, R.id.button22ff);
		settle();
		assertEquals("风向风速", text(sk, R.id.textView12sk2));
		// Icon names pair a direction with a speed, e.g. nne13; the code the app does not
		// recognise is drawn with sta.
		assertEquals(asList(R.drawable.nne13, R.drawable.sta, R.drawable.e4, R.drawable.se10),
				icons(Sk.skMapView.getMap()));
	}

	@Test
	public void reopeningAfterTheWindViewShowsTemperatures() throws Exception {
		// Wind mode is left active before reopening; the new instance must still start on
		// temperatures, so the earlier choice must not carry over.
		click(open(), R.id.button22ff);
		settle();
		open();
		assertEquals(asList("4", "-3", "13"), texts(Sk.skMapView.getMap()));
	}

	@Test
	public void aReplyToTheEarlierChoiceIsNotDrawnInTheNewMode() throws Exception {
		Sk sk = open();
		click(sk, R.id.button22ff);
		// The wind reply is fetched but held back; the temperature request then fails, and the
		// held wind reply must not be drawn.
		joinWorkers();
		WeatherServer.stop();
		click(sk, R.id.button12tt);
		settle();
		assertEquals(asList("4", "-3", "13"), texts(Sk.skMapView.getMap()));
	}

	@Test
	public void rainfallListLoadsItsPeriodOrTheNoRainText() throws Exception {
		Sk sk = open();
		click(sk, R.id.button362r);
		// Row 4 of the rainfall list is the 24-hour total.
		pick(4);
		settle();
		assertEquals(" 前24小时降水合计", text(sk, R.id.textView12sk2));
		assertEquals(asList("2", "13", "11"), texts(Sk.skMapView.getMap()));

		click(sk, R.id.button362r);
		pick(0);
		settle();
		assertEquals(asList("前1小时无降水"), texts(Sk.skMapView.getMap()));
	}

	@Test
	public void backEndsTheApp() throws Exception {
		trapExit();
		Sk sk = open();
		assertThrows(Exit.class, () -> back(sk));
	}
}
