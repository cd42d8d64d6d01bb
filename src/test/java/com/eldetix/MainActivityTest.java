/*
 * Drives MainActivity through the Rig helpers in two network states. With a network it hands off
 * to Zonghe and finishes, and settling the worker threads ends in the refused-licence dialog and
 * System.exit, which is caught as Exit. Without a network it starts nothing, and the button on its
 * error dialog exits.
 */
package com.eldetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the start, and job 2's way into registration. */
public class MainActivityTest extends Rig {

	@Test
	public void withNetworkOpensZongheThenTheRefusedLicenceExits() {
		trapExit();
		// create() alone runs onCreate without resuming, which is enough for the hand-off to be
		// queued.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).create().get();
		assertEquals(Zonghe.class.getName(), startedClass());
		assertTrue(main.isFinishing());
		assertThrows(Exit.class, Rig::settle);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SORRY，注册窗口已关闭！", shadowOf(refused).getMessage());
	}

	@Test
	public void withoutNetworkShowsTheErrorAndExitsOnItsButton() {
		trapExit();
		// A null active network is what sends MainActivity down the error path.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start(MainActivity.class, launcher());
		assertEquals(null, nextStarted());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(error).getMessage().toString().startsWith("网络连接错误"));
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertThrows(Exit.class, Rig::settle);
	}
}
