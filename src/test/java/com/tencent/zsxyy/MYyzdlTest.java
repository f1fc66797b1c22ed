/*
 * Drives the MYyzdl login screen through Robolectric and checks the toasts it shows, the requests
 * an HTTP card-key server receives, and how its handler reacts to server responses. Before any
 * test runs, startServer starts a CardKeyServer on a free port, unless -Dzsxyy.server is already
 * set, and stores its URL in that property. stopServer undoes both steps. With an external server
 * the field stays null, so the request-log checks are skipped.
 */
package com.tencent.zsxyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.CardKeyServer;

@RunWith(RobolectricTestRunner.class)
public class MYyzdlTest {
	// Run against a stand-in started by hand when -Dzsxyy.server names one, else against our own.
	private static CardKeyServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("zsxyy.server") == null) {
			// Port 0 lets the system pick a free port, and port() reads back the one that was
			// bound.
			server = new CardKeyServer(0);
			System.setProperty("zsxyy.server", "http://localhost:" + server.port());
		}
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
			// The property is cleared only when this class set it, so a URL given on the command
			// line survives.
			System.clearProperty("zsxyy.server");
		}
	}

	private MYyzdl start() {
		return Robolectric.buildActivity(MYyzdl.class).setup().get();
	}

	private void click(MYyzdl activity, int button, String key) {
		// Clearing the log lets the assertions see only the requests made by this click.
		if (server != null) server.received.clear();
		((EditText) activity.findViewById(R.id.sign)).setText(key);
		((Button) activity.findViewById(button)).performClick();
	}

	private String awaitToast() throws InterruptedException {
		// The request runs off the main thread, so this polls up to 500 times at 20 ms each (about
		// 10 s) and idles the main looper each round so posted results can show their toast. It
		// returns null on timeout.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startsOnLoginScreenAndAsksForStorage() {
		MYyzdl activity = start();
		assertNotNull(activity.findViewById(R.id.sign));
		assertEquals("登录", ((Button) activity.findViewById(R.id.login)).getText().toString());
		assertEquals("解绑", ((Button) activity.findViewById(R.id.解绑)).getText().toString());
		// Starting the screen asks for storage permission with request code 102.
		assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void emptyKeySendsNothing() throws Exception {
		MYyzdl activity = start();
		click(activity, R.id.login, "");
		// With an empty key, the toast appears at once and no request is made.
		assertEquals("卡密不能为空", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.解绑, "");
		// The 200 ms pause gives any stray request time to reach the server before the test checks
		// that none arrived.
		Thread.sleep(200);
		if (server != null) assertTrue(server.received.isEmpty());
	}

	@Test
	public void loginIsRefusedByServer() throws Exception {
		MYyzdl activity = start();
		// This android_id value is the one that must appear as the Mac field of the login body.
		Settings.System.putString(activity.getContentResolver(), "android_id", "d1e2");
		click(activity, R.id.login, "KEY-1");
		assertEquals("单码卡密不存在", awaitToast());
		if (server != null) {
			// Login first posts an empty body to the first path (hence the trailing space) and
			// then posts the key, version and id.
			assertEquals(List.of("/API_ID_PLACEHOLDER_1 ",
					"/API_ID_PLACEHOLDER_2 SingleCode=KEY-1&Ver=1.0&Mac=d1e2"), server.received);
		}
	}

	@Test
	public void unbindIsRefusedByServer() throws Exception {
		MYyzdl activity = start();
		click(activity, R.id.解绑, "KEY-1");
		assertEquals("卡密未绑定机械码.", awaitToast());
		if (server != null) {
			// Index 1 is the second logged request; its body carries the key as UserName and
			// leaves the other fields empty.
			assertEquals("/API_ID_PLACEHOLDER_3 UserName=KEY-1&UserPwd=&Mac=&Type=", server.received.get(1));
		}
	}

	@Test
	public void resultHandlerAnswers() {
		MYyzdl activity = start();
		shadowOf(activity).clearNextStartedActivities();
		// The test sets the response fields directly and calls handleMessage, so results are
		// handled without network; what 3 handles unbind and what 1 handles login.
		activity.unbindResponse = "-21";
		activity.handler.handleMessage(message(3));
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		activity.loginResponse = "-410";
		activity.handler.handleMessage(message(1));
		assertEquals("单码卡密已过期", ShadowToast.getTextOfLatestToast());
		// An error code shows its toast but starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A 32-character response counts as success: the handler starts MainActivity and finishes
		// the login screen.
		activity.loginResponse = "0123456789abcdef0123456789abcdef";
		activity.handler.handleMessage(message(1));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static Message message(int what) {
		Message message = new Message();
		message.what = what;
		return message;
	}
}
