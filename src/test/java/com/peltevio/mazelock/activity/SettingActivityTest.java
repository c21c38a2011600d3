/*
 * Robolectric tests of setting a pattern. The pattern is drawn and confirmed on SettingActivity,
 * which starts SettingActivitySecond with an intent; that intent builds the second screen, where
 * the pattern is drawn again. It is saved under key only when both drawings match and are not
 * empty.
 */
package com.peltevio.mazelock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.peltevio.mazelock.Finger;
import com.peltevio.mazelock.myview.NinePointView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** Draws the pattern and presses the button; returns the activity that this starts, if any. */
	private Intent drawAndConfirm(Activity activity, int... points) {
		// With no points only the button is pressed, which is how the empty pattern is tested.
		if (points.length > 0) {
			Finger.draw((NinePointView) activity.findViewById(R.id.myNinePointView), points);
		}
		activity.findViewById(R.id.btnSure).performClick();
		// Null when the press started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private SettingActivitySecond firstDrawing(int... points) {
		SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Intent next = drawAndConfirm(first, points);
		assertEquals(SettingActivitySecond.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());
		// The second screen is built with the intent the first one started, so it gets whatever
		// the first put there.
		return Robolectric.buildActivity(SettingActivitySecond.class, next).setup().get();
	}

	@Test
	public void samePatternTwiceIsSaved() {
		SettingActivitySecond second = firstDrawing(0, 1, 2, 5);
		drawAndConfirm(second, 0, 1, 2, 5);
		// Saved as the digits in drawing order.
		assertEquals("0125", PreferenceManager.getDefaultSharedPreferences(second).getString("key", null));
		assertTrue(second.isFinishing());
	}

	@Test
	public void emptyPatternTwiceSavesNothing() {
		// The empty pattern passes the first screen, and confirming it again on the second leaves
		// key unset.
		drawAndConfirm(firstDrawing());
		assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("key", null));
	}

	@Test
	public void differentSecondPatternSavesNothing() {
		SettingActivitySecond second = firstDrawing(0, 1, 2, 5);
		drawAndConfirm(second, 0, 3, 6);
		assertNull(PreferenceManager.getDefaultSharedPreferences(second).getString("key", null));
		assertEquals("There is diffrence in two inputs, please set once again!",
				ShadowToast.getTextOfLatestToast());
		// After a mismatch the shared lockString is expected to be empty.
		assertEquals("", NinePointView.lockString.toString());
	}
}
