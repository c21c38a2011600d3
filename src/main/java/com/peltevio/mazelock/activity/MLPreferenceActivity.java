/*
 * Shows the preference screen inflated from mazelock_preference and acts on the stored choices
 * each time the screen stops. With checkbox_openml on, it starts ScreenLockService and writes the
 * chosen timeout into the system screen-off setting; with it off, it stops the service. While
 * alive, it registers itself with ActivityUtil and clears that entry in onDestroy. The summary of
 * list_other_screen mirrors the stored value, both on creation and after each change.
 */
package com.peltevio.mazelock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.peltevio.mazelock.entity.ActivityUtil;
import com.peltevio.mazelock.service.ScreenLockService;

public class MLPreferenceActivity extends PreferenceActivity {

	// list的处理方式
	private ListPreference list_other_screen = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be inflated before initComponent runs, or findPreference finds no
		// list_other_screen and setting its listener fails.
		super.addPreferencesFromResource(R.xml.mazelock_preference);
		initComponent();
		initComponentProperties();
	}

	/** listpreference的主要处理方式，如果选择了则会显示相应的内容 */
	private Preference.OnPreferenceChangeListener PreferenceChangeHandler = new Preference.OnPreferenceChangeListener() {

		// Shows the raw stored string as the summary, e.g. "1min". Returning true lets the
		// preference save the new value.
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			preference.setSummary(newValue.toString());
			return true;
		}
	};

	// 初始化一些其他属性
	private void initComponentProperties() {
		// 加入sharedpreferences对象
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// 初始化右边的黄颜色提示方式textview
		String time = sp.getString("list_other_screen", "30sec");
		// Uses the same "30sec" default as onStop, so an unset list shows the value onStop would
		// apply.
		list_other_screen.setSummary(time);
	}

	// 初始化一些组建
	private void initComponent() {
		// 保留一份当前的mlpreferenceactivity对象
		ActivityUtil.getInstance().setPreferenceActivity(this);
		list_other_screen = (ListPreference) super
				.findPreference("list_other_screen");
		list_other_screen.setOnPreferenceChangeListener(PreferenceChangeHandler);
	}

	protected void onStop() {
		// 得到sp再进行操作
		SharedPreferences sp = getSp();
		// Runs on every stop, so leaving the screen applies the current choices, including
		// repeated starts of an already running service.
		boolean isOpenml = sp.getBoolean("checkbox_openml", false);
		if (isOpenml) {
			Intent startIntent = new Intent(this, ScreenLockService.class);
			startService(startIntent);
			String screen_lock = sp.getString("list_other_screen", "30sec");
			setLock_time(screen_lock);
		} else {

			Intent stopIntent = new Intent(this, ScreenLockService.class);
			stopService(stopIntent);
		}
		super.onStop();
	}

	// 得到sp对象
	public SharedPreferences getSp() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp;
	}

	@Override
	protected void onDestroy() {
		ActivityUtil.getInstance().setMLPreferenceToNull();
		super.onDestroy();
	}

	// 设置屏幕超时的时间
	private void setLock_time(String screenLock) {
		// Maps each list value to milliseconds, e.g. "1min" to 60000. Any other string writes
		// nothing, leaving the system timeout as it was.
		if ("5sec".equals(screenLock)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 5000);
		} else if ("10sec".equals(screenLock)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 10000);
		} else if ("15sec".equals(screenLock)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		} else if ("30sec".equals(screenLock)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		} else if ("1min".equals(screenLock)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		}
	}
}
