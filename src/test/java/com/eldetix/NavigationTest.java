/*
 * Opens each of nine screens once per bottom-bar tab, clicks the tab, and checks which activity
 * started and that the old screen finishes. tabs and targets are parallel arrays: button i must
 * open targets[i].
 */
package com.eldetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 5: the bottom bar on every screen that has it. */
public class NavigationTest extends Rig {

	@Test
	public void eachTabOpensItsScreenAndFinishesTheOneItLeaves() throws Exception {
		List<Class<? extends Activity>> screens = Arrays.asList(Zonghe.class, Yt.class, Radar_baidumap.class,
				Radar_notes.class, Radar_pintu.class, Radar_pintu_sd.class, Radar_pintu_hb.class, Sk.class,
				SkStation.class);
		int[] tabs = { R.id.img_btnav_new, R.id.mg_btnav_pub, R.id.mg_btnav_star, R.id.mg_btnav_set };
		Class<?>[] targets = { Zonghe.class, Radar_baidumap.class, Yt.class, SkStation.class };
		for (Class<? extends Activity> screen : screens) {
			for (int i = 0; i < tabs.length; i++) {
				// A screen's own tab is skipped, except on Zonghe, whose home tab is still
				// expected to start Zonghe and finish the current one.
				if (screen == targets[i] && screen != Zonghe.class) {
					continue;
				}
				Activity shown = start(screen);
				click(shown, tabs[i]);
				assertEquals(screen.getSimpleName(), targets[i].getName(), startedClass());
				assertTrue(screen.getSimpleName(), shown.isFinishing());
				// Drains the worker threads this screen started so the next start begins without
				// leftover replies.
				settle();
			}
		}
	}
}
