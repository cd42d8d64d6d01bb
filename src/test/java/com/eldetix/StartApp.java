/*
 * Prints a walkthrough of app start-up instead of asserting anything. It creates MainActivity
 * alone, takes the intent it started, and builds Zonghe from that intent. It then settles Zonghe's
 * worker threads and reports either an accepted licence check or the refusal dialog seen after the
 * trapped exit.
 */
package com.eldetix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import weatherserver.WeatherServer;

/**
 * The README's start command (mvn test -Dtest=StartApp), not part of the test run: the
 * weather-server replacement, then MainActivity as the launcher starts it, followed onto Zonghe.
 */
public class StartApp extends Rig {

	private static void say(String line) {
		System.out.println("[start] " + line);
	}

	@Test
	public void start() throws Exception {
		say("weather-server replacement on 127.0.0.1:" + WeatherServer.PORT);
		trapExit();
		// create() alone runs onCreate without resuming, as in MainActivityTest.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).create().get();
		// Requires the default network state, since next is dereferenced just below.
		Intent next = nextStarted();
		say("MainActivity opened " + next.getComponent().getShortClassName()
				+ (main.isFinishing() ? " and finished" : ""));
		Zonghe zonghe = Robolectric.buildActivity(Zonghe.class, next).create().get();
		say("Zonghe shows \"" + text(zonghe, R.id.showLabel) + "\" with the page "
				+ loaded(zonghe, R.id.webviewsh));
		try {
			settle();
			say("licence check: accepted");
		} catch (Exit exit) {
			say("licence check refused: \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
					+ "\", then System.exit(0) ends the app");
		}
	}
}
