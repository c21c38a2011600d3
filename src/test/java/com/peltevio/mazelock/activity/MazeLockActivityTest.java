/*
 * Robolectric tests of the lock screen. Patterns drawn with Finger unlock it or are refused, each
 * with a sound; its clock, date, battery, wifi, signal and missed-call views follow shadowed
 * system state; and stop, restart and destroy are checked for leaked timers, listeners and
 * players. Shared preferences set before lockScreen decide how the activity behaves, and every
 * test builds its activity through lockScreen so that tearDown can destroy it.
 */
package com.peltevio.mazelock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevio.mazelock.Finger;
import com.peltevio.mazelock.myview.NinePointView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MazeLockActivityTest {
	/**
	 * The app's default shared preferences; tests write them with commit before building the
	 * activity, so it reads the values at start.
	 */
	private final SharedPreferences sp =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	/**
	 * Every MediaPlayer the activity creates adds its shadow here through the create listener set
	 * in setUp.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<MazeLockActivity> controller;

	@Before
	public void setUp() {
		String resources = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName();
		// Both sounds are registered as 250 ms media with no preparation delay, keyed by the
		// android.resource URI built from the raw id, so the shadow players can be prepared and
		// played.
		for (int raw : new int[] { R.raw.access_granted, R.raw.access_denied }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resources + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(250, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		// Some tests destroy the activity themselves, so a second destroy is skipped.
		if (!controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	private MazeLockActivity lockScreen() {
		controller = Robolectric.buildActivity(MazeLockActivity.class).setup();
		return controller.get();
	}

	private void draw(MazeLockActivity activity, int... points) {
		Finger.draw((NinePointView) activity.findViewById(R.id.myNinePointView), points);
	}

	private boolean played(int raw) {
		for (ShadowMediaPlayer player : players) {
			// A 250 ms sound may already be over when it is checked, so a completed player counts
			// as played too.
			if (player.getSourceResId() == raw && (player.getState() == ShadowMediaPlayer.State.STARTED
					|| player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void savedPatternUnlocksWithASound() throws Exception {
		// The pattern is stored under key as the point digits in drawing order.
		sp.edit().putString("key", "0125").putBoolean("checkbox_voice_notify", true).commit();
		MazeLockActivity activity = lockScreen();
		draw(activity, 0, 1, 2, 5);
		// Unlocking and the sound come through the app's threads, so the test polls rather than
		// asserting once.
		Finger.idleUntil(() -> activity.isFinishing() && played(R.raw.access_granted));
	}

	@Test
	public void wrongPatternIsRefusedAndKeepsTheLock() throws Exception {
		sp.edit().putString("key", "0125").putBoolean("checkbox_voice_notify", true).commit();
		MazeLockActivity activity = lockScreen();
		draw(activity, 0, 3, 6);
		Finger.idleUntil(() -> "Pattern incorrect!".equals(ShadowToast.getTextOfLatestToast())
				&& played(R.raw.access_denied));
		assertFalse(activity.isFinishing());
		// lockString is a static field, and after a refusal it is expected to be empty.
		assertEquals("", NinePointView.lockString.toString());
		assertFalse(played(R.raw.access_granted));
	}

	@Test
	public void withoutAPatternItOpensTheSettingTwoSecondsLater() throws Exception {
		// No key is saved, so any drawing is met with a toast and then the setting screen.
		MazeLockActivity activity = lockScreen();
		draw(activity, 0, 1);
		Finger.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You have not set unlock pattern, please set one at first!",
				ShadowToast.getTextOfLatestToast());
		Thread.sleep(200); // the delayed message is posted from a thread of its own
		// At 1900 ms after the toast nothing has started; another 100 ms, 2000 ms in all, starts
		// SettingActivity and finishes the lock screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static boolean shows(ImageView view, int drawable) {
		// An image may be set as content or as background, so content is tried first. The bitmaps
		// are compared pixel by pixel with sameAs, and a drawable that is not a bitmap would throw
		// on the cast.
		Drawable shown = view.getDrawable() != null ? view.getDrawable() : view.getBackground();
		return shown != null && ((BitmapDrawable) shown).getBitmap().sameAs(BitmapFactory
				.decodeResource(view.getResources(), drawable));
	}

	/**
	 * Indexed by digit value, so CLOCK[c - '0'] is the image for character c.
	 */
	private static final int[] CLOCK = { R.drawable.clock_0, R.drawable.clock_1, R.drawable.clock_2,
			R.drawable.clock_3, R.drawable.clock_4, R.drawable.clock_5, R.drawable.clock_6,
			R.drawable.clock_7, R.drawable.clock_8, R.drawable.clock_9 };

	/** Whether the four clock images show the digits of the time now, or of a moment ago. */
	private static boolean showsTime(MazeLockActivity activity, boolean is24) {
		int[] ids = { R.id.ivHour_1, R.id.ivHour_2, R.id.ivMin_1, R.id.ivMin_2 };
		long now = System.currentTimeMillis();
		// The time two seconds ago is tried too, so a minute that turns over between the update
		// and the check does not fail the test.
		for (long time : new long[] { now, now - 2000 }) {
			String digits = new SimpleDateFormat(is24 ? "HHmm" : "hhmm").format(new Date(time));
			// In 12-hour form the expected images show 12 as 00: 12:05 formats as 1205 and is
			// checked as 0005.
			if (!is24 && digits.startsWith("12")) {
				digits = "00" + digits.substring(2);
			}
			boolean all = true;
			for (int i = 0; i < 4; i++) {
				all &= shows((ImageView) activity.findViewById(ids[i]), CLOCK[digits.charAt(i) - '0']);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	/** The phone's call log: two new missed calls, one already seen, one answered. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// MatrixCursor.addRow throws unless each row has as many values as the projection has
			// columns, so these rows fit a three-column query. Rows 1 and 4 are the two new missed
			// calls.
			MatrixCursor calls = new MatrixCursor(projection);
			calls.addRow(new Object[] { "1", CallLog.Calls.MISSED_TYPE, 1 });
			calls.addRow(new Object[] { "2", CallLog.Calls.MISSED_TYPE, 0 });
			calls.addRow(new Object[] { "3", CallLog.Calls.INCOMING_TYPE, 1 });
			calls.addRow(new Object[] { "4", CallLog.Calls.MISSED_TYPE, 1 });
			return calls;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void showsClockDateBatteryAndMissedCalls() throws Exception {
		// Registered under the call log authority so that the activity's call log queries reach
		// CallLogProvider.
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		sp.edit().putBoolean("checkbox_phone", true).commit();
		MazeLockActivity activity = lockScreen();
		Finger.idleUntil(() -> showsTime(activity, true));

		Calendar now = Calendar.getInstance();
		// The date is expected as year.month.day without zero padding, then the English short
		// weekday. One is added to the month because Calendar counts months from 0.
		String date = now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1) + "."
				+ now.get(Calendar.DAY_OF_MONTH) + " "
				+ new SimpleDateFormat("EEE", Locale.ENGLISH).format(now.getTime());
		assertEquals(date, ((TextView) activity.findViewById(R.id.tvData)).getText().toString());

		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 55));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows((ImageView) activity.findViewById(R.id.ivBattery), R.drawable.battery_2));

		// Two of the four rows are missed calls still marked new.
		assertEquals("2", ((TextView) activity.findViewById(R.id.tvMessed_call)).getText().toString());
	}

	@Test
	public void clockIn12Hours() throws Exception {
		sp.edit().putString("list_time_format", "12 h").commit();
		MazeLockActivity activity = lockScreen();
		Finger.idleUntil(() -> showsTime(activity, false));
	}

	@Test
	public void strongestSignalShowsTheFullestImage() {
		MazeLockActivity activity = lockScreen();
		activity.updateSignal(31);
		assertTrue(shows((ImageView) activity.findViewById(R.id.ivSignal), R.drawable.signal_4));
	}

	@Test
	public void volumeKeysAreConsumedOnlyWhenBlocked() {
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// With checkbox_voice_button unset, the key is passed on. The first activity is destroyed
		// before the second is built, and tearDown destroys the second.
		assertFalse(lockScreen().dispatchKeyEvent(volume));
		controller.destroy();
		sp.edit().putBoolean("checkbox_voice_button", true).commit();
		assertTrue(lockScreen().dispatchKeyEvent(volume));
	}

	@Test
	public void wifiIconFollowsTheSignalStrength() {
		MazeLockActivity activity = lockScreen();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		for (int rssi : new int[] { -35, -90 }) {
			// The same WifiInfo is changed and set again each round, then an RSSI broadcast makes
			// the activity read it: -35 gives wifi_4 and -90 gives wifi_1.
			shadowOf(info).setRssi(rssi);
			shadowOf(wifi).setConnectionInfo(info);
			activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(shows((ImageView) activity.findViewById(R.id.ivWifi),
					rssi == -35 ? R.drawable.wifi_4 : R.drawable.wifi_1));
		}
	}

	private static long timerThreads() {
		// java.util.Timer names its threads Timer-N, so this counts every live timer thread in the
		// JVM, not only the activity's.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Timer-")).count();
	}

	/** Shown again after a stop, as when the screen goes off and on, maybe on another day. */
	@Test
	public void restartRenewsTheDateAndKeepsOneTimerAndOneSignalListener() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default time zone is global to the JVM, so it is restored in finally whatever the
		// outcome.
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
			MazeLockActivity activity = lockScreen();
			TextView date = (TextView) activity.findViewById(R.id.tvData);
			String firstDate = date.getText().toString();
			// Gives the activity's timer thread time to start before the count is taken.
			Thread.sleep(200);
			long timers = timerThreads();
			controller.pause().stop();
			ShadowTelephonyManager phone = shadowOf(
					(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
			// While the activity is stopped, a signal change is expected to leave the signal image
			// without a background.
			phone.setSignalStrength(new SignalStrength());
			assertNull(activity.findViewById(R.id.ivSignal).getBackground());

			// Kiritimati is UTC+14 and Pago Pago is UTC-11, so the calendar date always differs
			// between them.
			TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago")); // 25 hours behind
			controller.restart().resume();
			assertNotEquals(firstDate, date.getText().toString());
			phone.setSignalStrength(new SignalStrength());
			assertNotNull(activity.findViewById(R.id.ivSignal).getBackground());
			// Polls until the stopped timer's thread has ended, so a restart that added a timer
			// without ending the old one would fail.
			Finger.idleUntil(() -> timerThreads() <= timers);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void destroyReleasesBothPlayers() {
		lockScreen();
		controller.pause().stop().destroy();
		// One player for each sound; END is the state after release.
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}
}
