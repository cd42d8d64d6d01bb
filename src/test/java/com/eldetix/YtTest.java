/*
 * Tests Yt, which loads cloud image URLs from Datas.hyyt (infrared) or Datas.kjgyt (visible) into
 * one WebView. NEWEST is the last array index and is shown on opening. The left arrow steps toward
 * index 0 and the right arrow back up, with a toast at either end.
 */
package com.eldetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the cloud image loops. */
public class YtTest extends Rig {
	/**
	 * Also used to index kjgyt, so both arrays are assumed to be the same length.
	 */
	private static final int NEWEST = Datas.hyyt.length - 1;

	@Test
	public void stepsThroughTheInfraredLoopBetweenItsEnds() {
		Yt yt = start(Yt.class);
		assertEquals("红外云图", text(yt, R.id.showLabeltop));
		assertEquals(Datas.hyyt[NEWEST], loaded(yt, R.id.webviewyt));

		click(yt, R.id.bot_rightyt);
		assertEquals("已经是最后一张了", ShadowToast.getTextOfLatestToast());
		// Walks from NEWEST-1 down to 0 with one left tap each.
		for (int i = NEWEST - 1; i >= 0; i--) {
			click(yt, R.id.bot_leftyt);
			assertEquals(Datas.hyyt[i], loaded(yt, R.id.webviewyt));
		}
		click(yt, R.id.bot_leftyt);
		assertEquals("已经是首张了", ShadowToast.getTextOfLatestToast());
		// From index 0, one right tap goes to index 1.
		click(yt, R.id.bot_rightyt);
		assertEquals(Datas.hyyt[1], loaded(yt, R.id.webviewyt));
	}

	@Test
	public void theSwitchTogglesVisibleAndInfrared() {
		Yt yt = start(Yt.class);
		click(yt, R.id.imageView1xz);
		assertEquals("可见光云图", text(yt, R.id.showLabeltop));
		assertEquals(Datas.kjgyt[NEWEST], loaded(yt, R.id.webviewyt));
		click(yt, R.id.bot_leftyt);
		assertEquals(Datas.kjgyt[NEWEST - 1], loaded(yt, R.id.webviewyt));
		// Switching back shows the newest infrared image, not the index reached in visible mode.
		click(yt, R.id.imageView1xz);
		assertEquals("红外云图", text(yt, R.id.showLabeltop));
		assertEquals(Datas.hyyt[NEWEST], loaded(yt, R.id.webviewyt));
	}

	@Test
	public void reopeningAfterTheVisibleViewStartsOnInfrared() {
		// The first instance is left in visible mode, yet the new one must start on infrared,
		// which its first left step confirms.
		click(start(Yt.class), R.id.imageView1xz);
		Yt yt = start(Yt.class);
		click(yt, R.id.bot_leftyt);
		assertEquals(Datas.hyyt[NEWEST - 1], loaded(yt, R.id.webviewyt));
		click(yt, R.id.imageView1xz);
		assertEquals("可见光云图", text(yt, R.id.showLabeltop));
	}

	@Test
	public void loadErrorShowsTheErrorTextUntilRefresh() {
		Yt yt = start(Yt.class);
		WebView web = (WebView) yt.findViewById(R.id.webviewyt);
		// Simulates a host-lookup failure (-2); idling runs what the client posts.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", Datas.hyyt[NEWEST]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, yt.findViewById(R.id.error_textyt).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		// backhometop reloads and brings the WebView back.
		click(yt, R.id.backhometop);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void backEndsTheApp() {
		trapExit();
		Yt yt = start(Yt.class);
		assertThrows(Exit.class, () -> back(yt));
	}
}
