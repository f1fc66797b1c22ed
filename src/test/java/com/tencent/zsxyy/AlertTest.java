/*
 * Checks, through Robolectric, that Alert.showDialog shows a dialog with the given texts, hides
 * the parts it has no text for, and passes each button press to its listener with the button
 * constant. It also checks the window width and that the boolean argument decides whether a touch
 * outside closes the dialog.
 */
package com.tencent.zsxyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
	/**
	 * Robolectric makes a new test instance for each test method, so each test gets its own
	 * started activity and an empty clicks list.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final List<Integer> clicks = new ArrayList<>();
	/**
	 * The same listener is passed for both buttons, and the recorded which value tells which
	 * button fired.
	 */
	private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int visibility(AlertDialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	private static void touchOutside(AlertDialog dialog) {
		// ACTION_OUTSIDE at (-100, -100) acts as a tap outside the dialog window.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
	}

	@Test
	public void showsTextsAndCallsListeners() {
		AlertDialog dialog = Alert.showDialog(activity, "标题", "内容", "取消", "好", true, listener, listener);
		assertTrue(dialog.isShowing());
		assertEquals("标题", text(dialog, R.id.tv_alert_title));
		assertEquals("内容", text(dialog, R.id.tv_alert_content));
		assertEquals("取消", text(dialog, R.id.btn_alert_cancel));
		assertEquals("好", text(dialog, R.id.btn_alert_ok));
		assertEquals(View.VISIBLE, visibility(dialog, R.id.v_alert_line));
		dialog.findViewById(R.id.btn_alert_cancel).performClick();
		dialog.findViewById(R.id.btn_alert_ok).performClick();
		// Cancel reports BUTTON_NEGATIVE and OK reports BUTTON_POSITIVE, in click order.
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), clicks);
		// The expected width is 300 dp in pixels, for example 600 at density 2.0.
		assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density),
				dialog.getWindow().getAttributes().width);
		touchOutside(dialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void hidesEmptyPartsAndDefaultsConfirmText() {
		// This call passes an empty title, null content, null cancel text and empty OK text, with
		// outside touches not allowed to close the dialog.
		AlertDialog dialog = Alert.showDialog(activity, "", null, null, "", false, listener, listener);
		assertEquals(View.GONE, visibility(dialog, R.id.tv_alert_title));
		assertEquals("", text(dialog, R.id.tv_alert_content));
		assertEquals(View.GONE, visibility(dialog, R.id.btn_alert_cancel));
		assertEquals(View.GONE, visibility(dialog, R.id.v_alert_line));
		// When the OK text is empty, the dialog falls back to a default label.
		assertEquals("确定", text(dialog, R.id.btn_alert_ok));
		// The boolean argument was false, so the outside tap must leave the dialog showing.
		touchOutside(dialog);
		assertTrue(dialog.isShowing());
	}
}
