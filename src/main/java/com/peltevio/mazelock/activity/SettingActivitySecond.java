/*
 * Confirms the new pattern. It loads the first entry from "key_first" once, when created, and on
 * each press of the confirm button compares the current lockString with it. A matching, non-empty
 * entry is saved under "key" and the screen closes. Otherwise the grid is cleared, a toast asks
 * for another try, and the screen stays open so the user can draw again against the same first
 * entry.
 */
package com.peltevio.mazelock.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevio.mazelock.myview.NinePointView;

public class SettingActivitySecond extends Activity {
	private NinePointView mNinePointView = null;
	private Button btnSure = null;
	private String first = null;
	private String second = null;
	private TextView tvCenter = null;
	private SharedPreferences sp = null;
	private View.OnClickListener btnSureOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			second = NinePointView.lockString.toString();
			// If "key_first" was never saved, first is null. equals then returns false and the
			// mismatch branch runs, as it does for an empty pattern.
			if(!second.isEmpty() && second.equals(first)){
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("key", second);
				editor.commit();
				mNinePointView.finishDraw();
				SettingActivitySecond.this.finish();
			}else{
				mNinePointView.finishDraw();
				Toast.makeText(SettingActivitySecond.this, "There is diffrence in two inputs, please set once again!", 2000).show();
				mNinePointView.finishDraw();
			}
		}
	};
	/**
	 * This runs from onCreate, so sp and first are set before any click reaches the listener,
	 * which uses both. first is read only here, so it stays the same across retries.
	 */
	private void initCompent(){
		mNinePointView = (NinePointView) super.findViewById(R.id.myNinePointView);
		btnSure = (Button) super.findViewById(R.id.btnSure);
		tvCenter = (TextView) super.findViewById(R.id.tvCenter);
		tvCenter.setText("Please set unlock pattern once again:");
		btnSure.setOnClickListener(btnSureOnClickListener);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		first = sp.getString("key_first", null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_lock_setting);
		initCompent();
	}
}
