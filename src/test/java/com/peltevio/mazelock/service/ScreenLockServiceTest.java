/*
 * Follows the lock from the settings screen to the service. The start intent recorded when the
 * settings screen stops is used to build the service, and system screen-off broadcasts then check
 * that a lock screen starts once, not while one is shown, and not after the service ends.
 */
package com.peltevio.mazelock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.peltevio.mazelock.activity.MLPreferenceActivity;
import com.peltevio.mazelock.activity.MazeLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the broadcast started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffShowsTheLockScreenOnceWhileTheServiceRuns() {
		// Leaving the settings with the lock on starts the service.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("checkbox_openml", true).commit();
		Robolectric.buildActivity(MLPreferenceActivity.class).setup().pause().stop();
		Intent start = shadowOf(app).getNextStartedService();
		ServiceController<ScreenLockService> service =
				Robolectric.buildService(ScreenLockService.class, start).create().startCommand(0, 1);

		Intent lock = screenOff();
		assertEquals(MazeLockActivity.class.getName(), lock.getComponent().getClassName());
		// The flag is masked out because other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		ActivityController<MazeLockActivity> shown = Robolectric.buildActivity(MazeLockActivity.class, lock).setup();
		// While a MazeLockActivity is set up and not destroyed, screen-off starts nothing more.
		assertNull(screenOff());
		shown.destroy();

		service.destroy();
		// Once the service is destroyed its receiver is gone, so screen-off starts nothing.
		assertNull(screenOff());
	}
}
