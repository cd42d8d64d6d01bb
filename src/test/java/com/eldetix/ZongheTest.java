/*
 * Tests Zonghe, the county weather WebView, and the Updata check it starts. The page comes from
 * Datas.shenghuourls, index 0 by default, and a chosen county is kept for later instances.
 * Starting the screen also reports the device to WeatherServer. The update tests set the served
 * version through apk/up.txt and compare the installer's file with the served APK byte for byte.
 */
package com.eldetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import weatherserver.WeatherServer;

/** Job 3: the county weather page; job 4: the update check that it starts. */
public class ZongheTest extends Rig {

	@Test
	public void showsDongyingUntilACountyIsChosenAndReportsTheDevice() throws Exception {
		Zonghe zonghe = start(Zonghe.class);
		settle();
		assertEquals("综合气象", text(zonghe, R.id.showLabel));
		assertEquals(Datas.shenghuourls[0], loaded(zonghe, R.id.webviewsh));
		// Recorded by a worker thread, which is why settle runs before the check.
		assertTrue(WeatherServer.RECORDED.contains("device " + DEVICE + " tag 1"));

		click(zonghe, R.id.gotosettings);
		// Row 3 of the county popup loads shenghuourls[3] and is reported as county 3.
		pick(3);
		settle();
		assertEquals(Datas.shenghuourls[3], loaded(zonghe, R.id.webviewsh));
		assertTrue(WeatherServer.RECORDED.contains("county 3 device " + DEVICE));

		// A fresh instance shows the saved county straight after start, without settling.
		Zonghe again = start(Zonghe.class);
		assertEquals(Datas.shenghuourls[3], loaded(again, R.id.webviewsh));
	}

	@Test
	public void loadErrorShowsTheErrorTextUntilRefresh() {
		Zonghe zonghe = start(Zonghe.class);
		WebView web = (WebView) zonghe.findViewById(R.id.webviewsh);
		// A host-lookup failure (-2) on the default page; idling runs what the client posts.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", Datas.shenghuourls[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, zonghe.findViewById(R.id.error_textsh).getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// backhome reloads, hides the error text and shows the WebView again.
		click(zonghe, R.id.backhome);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, zonghe.findViewById(R.id.error_textsh).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void backStepsThroughThePageHistory() {
		Zonghe zonghe = start(Zonghe.class);
		ShadowWebView web = shadowOf((WebView) zonghe.findViewById(R.id.webviewsh));
		// Two history entries give the WebView a page to go back to; back must then call goBack
		// exactly once.
		web.pushEntryToHistory(Datas.shenghuourls[0]);
		web.pushEntryToHistory(Datas.shenghuourls[1]);
		back(zonghe);
		assertEquals(1, web.getGoBackInvocations());
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// Serves 39 as the newest version, a number this test expects to be above Datas.neiver.
		serve("apk/up.txt", "39\n");
		Zonghe zonghe = start(Zonghe.class);
		// Runs checkVersion's thread and delivers HAS_UPDATE, which shows the offer.
		settle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs on a second thread, then DOWN_OVER dismisses the progress dialog and
		// starts the installer.
		settle();

		// Taken from Zonghe's shadow rather than from the application's queue.
		Intent install = shadowOf(zonghe).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Uri apk = install.getData();
		// The Uri is a file path, so the saved APK is read back and compared with the served one.
		assertArrayEquals(Files.readAllBytes(WeatherServer.DATA.resolve("apk/Eldetix.apk")),
				Files.readAllBytes(new File(apk.getPath()).toPath()));
	}

	@Test
	public void theCurrentVersionOffersNothing() throws Exception {
		// With the served up.txt left unchanged, the check still runs and settles but no dialog
		// appears.
		start(Zonghe.class);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
