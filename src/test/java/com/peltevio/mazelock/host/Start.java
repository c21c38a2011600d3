/*
 * Launches the app as a launcher would: it resolves the manifest's MAIN/LAUNCHER activity, builds
 * it under Robolectric, then prints the title and one line per list row. It asserts nothing, so it
 * fails only if launching or reading the list throws.
 */
package com.peltevio.mazelock.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host, not a test: starts the manifest's MAIN/LAUNCHER activity under Robolectric as a
 * launcher would, and prints each row that its list shows (title and summary).
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// get(0) throws if the manifest declares no launcher activity.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		ListView list = activity.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		System.out.println(activity.getTitle());
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView title = row.findViewById(android.R.id.title);
			TextView summary = row.findViewById(android.R.id.summary);
			boolean hasSummary = summary != null && summary.getText().length() > 0;
			// Enabled rows are indented two spaces and disabled ones are not; the summary follows
			// a colon only when it is present and not empty.
			System.out.println((adapter.isEnabled(i) ? "  " : "") + title.getText()
					+ (hasSummary ? ": " + summary.getText() : ""));
		}
	}
}
