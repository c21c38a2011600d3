package com.peltevio.mazelock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScreenLockService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
