/*
 * Tests Zc registration, reached the way MainActivity reaches it: no network, zc_show, then the
 * dialog's positive button. submit fills in the unit and name, taps qd, settles the request and
 * returns the latest dialog's message. A successful reply stores the county page and two flags in
 * the dyqx preferences.
 */
package com.eldetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import weatherserver.WeatherServer;

/** Job 2: registration, opened from MainActivity.zc_show. */
public class ZcTest extends Rig {

	@Before
	public void firstSubmission() throws Exception {
		// After an "ok" reply Zc lets a process submit no more; each test is a fresh start of the app.
		Field tjcs = Zc.class.getDeclaredField("tjcs");
		tjcs.setAccessible(true);
		// tjcs is static, so it is set with a null instance.
		tjcs.setInt(null, 0);
	}

	private Zc openFromMainActivity() {
		trapExit();
		// With no network MainActivity starts nothing on its own, so the next started intent is
		// the one sent by zc_show's button.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity main = start(MainActivity.class);
		main.zc_show();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted, so that the Zc start is queued.
		shadowOf(Looper.getMainLooper()).idle();
		return start(Zc.class, nextStarted());
	}

	private static String submit(Zc zc, String unit, String name) throws Exception {
		((EditText) zc.findViewById(R.id.editText1)).setText(unit);
		((EditText) zc.findViewById(R.id.editText2)).setText(name);
		click(zc, R.id.qd);
		settle();
		// The result is shown as a dialog whether the server accepts, refuses or cannot be
		// reached.
		AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(reply).getMessage().toString();
	}

	@Test
	public void registrationSendsNameAndUnitAndStoresTheCounty() throws Exception {
		Zc zc = openFromMainActivity();
		assertEquals("张三，注册成功！", submit(zc, "河口区气象局", "张三"));
		// The server records the name, then the unit, then Rig's device id.
		assertEquals("registered 张三 / 河口区气象局 device " + DEVICE, WeatherServer.RECORDED.get(0));
		SharedPreferences dyqx = app().getSharedPreferences("dyqx", 0);
		// 河口区气象局 maps to county index 1 and tag hk; urlpd and chu_shi_hua are both set to 1.
		assertEquals(Datas.shenghuourls[1], dyqx.getString("url", null));
		assertEquals("hk", dyqx.getString("tags", null));
		assertEquals(1, dyqx.getInt("urlpd", 0));
		assertEquals(1, dyqx.getInt("chu_shi_hua", 0));
	}

	@Test
	public void refusedRegistrationShowsTheServersMessageAndAllowsARetry() throws Exception {
		Zc zc = openFromMainActivity();
		// An empty name is refused by the server, and nothing is stored.
		assertEquals("单位和姓名都不能为空，请重新填写。", submit(zc, "河口区气象局", ""));
		assertEquals(null, app().getSharedPreferences("dyqx", 0).getString("url", null));
		assertEquals("张三，注册成功！", submit(zc, "河口区气象局", "张三"));
	}

	@Test
	public void networkFailureShowsTheErrorDialogAndAllowsARetry() throws Exception {
		Zc zc = openFromMainActivity();
		WeatherServer.stop();
		// With the server down the app shows its own failure text; after a restart the same screen
		// can submit again.
		assertEquals("网络连接失败，请重新注册，或者联系示例天气服务中心。", submit(zc, "河口区气象局", "张三"));
		WeatherServer.start();
		assertEquals("张三，注册成功！", submit(zc, "河口区气象局", "张三"));
	}

	@Test
	public void cancelAndBackEndTheApp() {
		Zc zc = openFromMainActivity();
		// Both cancel and back call System.exit.
		assertThrows(Exit.class, () -> click(zc, R.id.qx));
		assertThrows(Exit.class, () -> back(zc));
	}
}
