/*
 * Test helper that turns pattern points into touch events sent straight to a NinePointView, and
 * polls the Robolectric main looper for results that the app's threads post.
 */
package com.peltevio.mazelock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peltevio.mazelock.myview.NinePointView;

import java.util.function.BooleanSupplier;

/** Draws on a NinePointView as a finger would, and waits for what the app's threads post. */
public final class Finger {

	/** Presses the first point, moves over the others and lifts. Points are 0 to 8 by rows. */
	public static void draw(NinePointView view, int... points) {
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i]);
		}
		// The lift repeats the last point, so a single point gives a press and a lift at the same
		// spot.
		touch(view, time, MotionEvent.ACTION_UP, points[points.length - 1]);
	}

	// Centres of a row of 100 px points 160 px apart, centred in the width, the first row 35 px down.
	private static void touch(NinePointView view, long time, int action, int point) {
		// A row spans 420 px: three 100 px points with two 60 px gaps. On a 720 px wide view,
		// point 5 lands at x = 150 + 50 + 320 = 520 and y = 85 + 160 = 245.
		int x = (view.getWidth() - 420) / 2 + 50 + 160 * (point % 3);
		int y = 85 + 160 * (point / 3);
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Fifty rounds of a 100 ms sleep and one idle give the five-second limit; the final
		// assertion fails the test if the condition never held.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
