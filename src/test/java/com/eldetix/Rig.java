/*
 * Base class for every Robolectric test here. Before each test it starts WeatherServer, clears the
 * recorded requests and gives the telephony shadow a fixed device id. After each test it waits for
 * worker threads, restores files replaced by serve and removes the exit trap. The app does its
 * background work on plain Threads, so settle alternates idling the main looper with joining
 * threads named Thread-N until none are left. The remaining static helpers wrap starting screens,
 * clicking, and reading text, loaded URLs and map overlays.
 */
package com.eldetix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

/** Shared set-up: the weather-server replacement, the app's worker threads, System.exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class Rig {
	/**
	 * The device id the server is expected to record, e.g. "device 860000000000001 tag 1".
	 */
	static final String DEVICE = "860000000000001";
	/**
	 * The limit for each thread join and also for the whole settle loop.
	 */
	private static final long TIMEOUT_MS = 10000;
	/**
	 * First-seen bytes of each file that serve touched, or null when the file did not exist;
	 * rigDown writes them back or deletes the file.
	 */
	private final Map<Path, byte[]> originals = new HashMap<Path, byte[]>();
	/**
	 * Set by trapExit so that rigDown clears the security manager only when one was installed.
	 */
	private boolean exitTrapped;

	/** What System.exit in app code throws while the trap is set. */
	static final class Exit extends SecurityException {
	}

	@Before
	public void rigUp() throws Exception {
		WeatherServer.start();
		// RECORDED is static and shared across tests, so it is cleared to make index-based checks
		// refer to this test's requests.
		WeatherServer.RECORDED.clear();
		shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
	}

	@After
	@SuppressWarnings("removal")
	public void rigDown() throws Exception {
		// Joining first means no worker is still using a data file while it is restored.
		joinWorkers();
		for (Map.Entry<Path, byte[]> e : originals.entrySet()) {
			if (e.getValue() == null) {
				Files.deleteIfExists(e.getKey());
			} else {
				Files.write(e.getKey(), e.getValue());
			}
		}
		if (exitTrapped) {
			// Resets to no security manager at all, not to whatever was set before.
			System.setSecurityManager(null);
		}
	}

	/** Makes System.exit throw Exit until the test ends. */
	@SuppressWarnings("removal")
	void trapExit() {
		exitTrapped = true;
		// Every other permission check is a no-op, so only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Thrown from inside System.exit, so the code that called it sees Exit and the JVM
				// keeps running.
				throw new Exit();
			}
		});
	}

	/** Replaces a served data file for this test (null removes it); restored afterwards. */
	void serve(String path, String text) throws Exception {
		Path file = WeatherServer.DATA.resolve(path);
		// Only the first replacement of a path records it, so serving the same path twice still
		// restores the true original.
		if (!originals.containsKey(file)) {
			originals.put(file, Files.exists(file) ? Files.readAllBytes(file) : null);
		}
		if (text == null) {
			// Files.delete throws if the file is already absent.
			Files.delete(file);
		} else {
			Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Waits for the app's worker threads without running what they post. */
	static boolean joinWorkers() throws InterruptedException {
		boolean joined = false;
		// Threads are picked by the default name that new Thread() gives, Thread-N; threads with
		// other names are never waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Thread-") && t.isAlive()) {
				t.join(TIMEOUT_MS);
				// Returns true even when a join timed out, so settle keeps looping until its
				// deadline.
				joined = true;
			}
		}
		return joined;
	}

	/** Lets the app's worker threads finish and runs what they post to the main thread. */
	static void settle() throws InterruptedException {
		// One deadline covers all rounds together; passing it fails the test.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		do {
			if (System.currentTimeMillis() > end) {
				fail("the app's worker threads did not finish");
			}
			// Idling runs posted results, which may start further threads; the loop ends on a
			// round where joinWorkers finds none alive.
			shadowOf(Looper.getMainLooper()).idle();
		} while (joinWorkers());
		// A final idle runs whatever the last joined threads posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** MainActivity's start as the launcher sends it. */
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), MainActivity.class);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume and makes its views visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent nextStarted() {
		// Takes the oldest unread started intent from the application's queue, so each call
		// consumes one.
		return shadowOf(app()).getNextStartedActivity();
	}

	static String startedClass() {
		Intent intent = nextStarted();
		// null when nothing was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void back(Activity screen) {
		// Calls onKeyDown directly, so only the activity's own key handler runs.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String loaded(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/** Clicks a row of the list in the popup that the screen opened last. */
	static void pick(int position) {
		ListView list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listViewyut);
		// The view argument is null, so the app's listener can rely only on the position and id,
		// which are both set to position.
		list.performItemClick(null, position, position);
	}

	static List<String> texts(BaiduMap map) {
		List<String> texts = new ArrayList<String>();
		// Collects the text overlays in the order they were added.
		for (OverlayOptions o : map.getOverlays()) {
			if (o instanceof TextOptions) {
				texts.add(((TextOptions) o).getText());
			}
		}
		return texts;
	}

	static List<Integer> icons(BaiduMap map) {
		List<Integer> icons = new ArrayList<Integer>();
		for (OverlayOptions o : map.getOverlays()) {
			if (o instanceof MarkerOptions) {
				icons.add(((MarkerOptions) o).getIcon().getResourceId());
			}
		}
		return icons;
	}
}
