/*
 * Keeps a screen-off receiver registered from onCreate to onDestroy, and on each screen-off starts
 * MazeLockActivity unless ActivityUtil already holds one. Binding is refused, so the service only
 * runs when started.
 */
package com.peltevio.mazelock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.peltevio.mazelock.activity.MazeLockActivity;
import com.peltevio.mazelock.entity.ActivityUtil;

/**
 * Started by MLPreferenceActivity while the lock is on. Screen-off reaches only a receiver
 * registered at run time, so it is registered here for as long as the service runs.
 */
public class ScreenLockService extends Service {

	// 屏幕关闭时显示锁屏界面，已经显示时不再重复启动
	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActivityUtil.getInstance().getMazeLockActivity() == null) {
				Intent lockIntent = new Intent(context, MazeLockActivity.class);
				// A service is not an activity, so starting an activity from it needs a new task
				// or the platform refuses the start.
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(lockIntent);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Unregistering before the superclass finishes means no lock screen is started once the
		// service is stopped.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
