/*
 * Checks which points a NinePointView joins when Finger drags over them, by reading its static
 * lockString.
 */
package com.peltevio.mazelock.myview;

import static org.junit.Assert.assertEquals;

import com.peltevio.mazelock.Finger;
import com.peltevio.mazelock.activity.R;
import com.peltevio.mazelock.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NinePointViewTest {
	private NinePointView view;

	@Before
	public void setUp() {
		view = Robolectric.buildActivity(SettingActivity.class).setup().get()
				.findViewById(R.id.myNinePointView);
	}

	@After
	public void tearDown() {
		// lockString is static and shared across tests, so finishDraw is called after each test,
		// before the next one builds a view.
		view.finishDraw();
	}

	@Test
	public void neighbouringPointsAreJoinedInOrder() {
		Finger.draw(view, 0, 1, 4, 8, 5);
		assertEquals("01485", NinePointView.lockString.toString());
	}

	@Test
	public void pointTwoStepsAwayIsNotJoined() {
		// Points 2 and 6 are two steps from the last joined point 0 and are left out; 3 is next to
		// 0, so the string is 03.
		Finger.draw(view, 0, 2, 6, 3);
		assertEquals("03", NinePointView.lockString.toString());
	}
}
