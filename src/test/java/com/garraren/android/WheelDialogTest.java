/*
 * Opens ChangeWheelDialog1 over six city rows on a bare activity and works it as a user would:
 * dragging the wheel, confirming, cancelling and tapping outside. The listener set in show writes
 * id plus value into picked, so picked shows whether the dialog reported a choice and which one.
 */
package com.garraren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garraren.android.ui.widget.ChangeWheelDialog1;
import com.garraren.android.wheel.widget.views.WheelView;
import com.garraren.qrcode.lg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {

	/**
	 * Stays null unless the dialog reports a pick. JUnit makes a new instance for each test, so
	 * every test starts with null.
	 */
	private String picked;
	private ArrayList<Map> rows;

	private ChangeWheelDialog1 show(String defaultValue) {
		rows = new ArrayList<Map>();
		String[] cities = {"上海", "北京", "天津", "广州", "深圳", "重庆"};
		for (int i = 0; i < cities.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			// Ids run from "01" to "06"; the "0" prefix keeps them two digits only while there are
			// at most nine rows.
			row.put("id", "0" + (i + 1));
			row.put("value", cities[i]);
			rows.add(row);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChangeWheelDialog1 dialog = new ChangeWheelDialog1(activity);
		dialog.setDate(rows, "选择城市", defaultValue);
		dialog.setWheelListener1((id, value) -> picked = id + value);
		dialog.show();
		// Runs the main-thread work queued by show, so the wheel has its children and its height
		// before the tests measure it.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** The text in the middle of the wheel. */
	private static TextView middle(WheelView wheel) {
		// Takes the centre child; with five children that is index 2.
		return (TextView) wheel.getChildAt(wheel.getChildCount() / 2);
	}

	@Test
	public void pickOpensOnTheDefaultAndReportsTheDraggedChoice() {
		ChangeWheelDialog1 dialog = show("北京");
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wv_text_province);
		assertEquals("选择城市", ((TextView) dialog.findViewById(R.id.tv_wheel_title)).getText().toString());
		assertEquals("北京", middle(wheel).getText().toString());
		float small = ((TextView) wheel.getChildAt(1)).getTextSize();
		assertTrue(middle(wheel).getTextSize() > small);

		// One step is a fifth of the wheel's height. Dragging from 3 steps down to 1 moves the
		// rows up by two, from item 1 (北京) to item 3 (广州).
		float step = wheel.getHeight() / 5f;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 3 * step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, step, 0));
		assertEquals(3, wheel.getCurrentItem());
		assertEquals("广州", middle(wheel).getText().toString());
		assertTrue(middle(wheel).getTextSize() > ((TextView) wheel.getChildAt(1)).getTextSize());

		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		// Confirm reports the row's id and value, "04" + "广州", and closes the dialog.
		assertEquals("04广州", picked);
		assertFalse(dialog.isShowing());
		// Setting the same list again must leave its six rows unchanged.
		dialog.setDate(rows, "选择城市", "广州");
		assertEquals(6, rows.size());
	}

	@Test
	public void cancelAndATapOutsideCloseWithoutReporting() {
		ChangeWheelDialog1 dialog = show("拉萨");
		// A default that is not in the list, 拉萨, leaves the wheel on the first row.
		assertEquals("上海", middle((WheelView) dialog.findViewById(R.id.wv_text_province)).getText().toString());
		// A tap on the inner layout must not close the dialog; only the outer layout does.
		dialog.findViewById(R.id.ly_myinfo_dialog_child).performClick();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_myinfo_cancel).performClick();
		assertFalse(dialog.isShowing());

		dialog = show("北京");
		dialog.findViewById(R.id.ly_myinfo_dialog).performClick();
		assertFalse(dialog.isShowing());
		assertNull(picked);
	}
}
