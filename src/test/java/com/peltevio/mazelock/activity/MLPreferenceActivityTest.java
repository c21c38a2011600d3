/*
 * Drives the settings screen under Robolectric: it picks a timeout from the list dialog, turns the
 * lock on and then off, and on each stop checks which service was started or stopped and what
 * system timeout was written.
 */
package com.peltevio.mazelock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.Settings;
import android.widget.ListView;

import com.peltevio.mazelock.service.ScreenLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MLPreferenceActivityTest {

	@Test
	public void chosenTimeoutIsShownAndAppliedWhileTheLockIsOn() throws Exception {
		ActivityController<MLPreferenceActivity> controller =
				Robolectric.buildActivity(MLPreferenceActivity.class).setup();
		MLPreferenceActivity activity = controller.get();
		ListPreference timeout = (ListPreference) activity.findPreference("list_other_screen");
		assertEquals("30sec", timeout.getSummary());

		// Tap the row, then 1min in its dialog.
		ListView list = activity.findViewById(android.R.id.list);
		int row = 0;
		// Rows are matched to the preference object by identity; if it were absent, the index
		// would run past the adapter's end.
		while (list.getAdapter().getItem(row) != timeout) {
			row++;
		}
		list.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		// Item 4 is the 1min entry, as the next assertion on the summary confirms.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1min", timeout.getSummary());

		((CheckBoxPreference) activity.findPreference("checkbox_openml")).setChecked(true);
		// The service start and the timeout write are checked only after pause and stop, since
		// leaving the screen is when the test expects them.
		controller.pause().stop();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The 1min choice is written as 60000 ms.
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT));

		// The same activity is restarted rather than rebuilt, so the unchecked box and the stopped
		// service come from a second stop.
		controller.restart();
		((CheckBoxPreference) activity.findPreference("checkbox_openml")).setChecked(false);
		controller.pause().stop();
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
