/*
 * Captures the first entry of a new unlock pattern. When the confirm button is pressed, it copies
 * the digits in the shared NinePointView.lockString and clears the grid. It then stores the digits
 * under "key_first" in the default preferences, opens SettingActivitySecond for confirmation and
 * closes itself.
 */
package com.peltevio.mazelock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.peltevio.mazelock.myview.NinePointView;

public class SettingActivity extends Activity {
	private NinePointView mNinePointView = null;
	private Button btnSure = null;
	private String first = null;
	private View.OnClickListener btnSureOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// This must be read before finishDraw, which empties the static buffer. An empty
			// pattern is stored as an empty string.
			first = NinePointView.lockString.toString();
			mNinePointView.finishDraw();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("key_first", first);
			// commit writes synchronously, so the value is present when SettingActivitySecond
			// reads it during its own creation.
			editor.commit();
			Intent intent = new Intent(SettingActivity.this, SettingActivitySecond.class);
			startActivity(intent);
			SettingActivity.this.finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_lock_setting);
		initCompent();
	}
	
	private void initCompent(){
		mNinePointView = (NinePointView) super.findViewById(R.id.myNinePointView);
		btnSure = (Button) super.findViewById(R.id.btnSure);
		btnSure.setOnClickListener(btnSureOnClickListener);
	}

}
