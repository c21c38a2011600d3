/*
 * Presents a pattern lock screen with a clock, date, battery, signal, Wi-Fi and missed-call
 * indicators. onCreate sets up the views, sounds, digit bitmaps, battery and Wi-Fi receivers and
 * the polling thread once. onStart rereads the preferences, refreshes the indicators and restarts
 * the clock timer. When a drawn pattern is released, the handler compares NinePointView.lockString
 * with the stored "key" preference. On a match the activity finishes, and on a mismatch the view
 * shakes and polling resumes. With no stored pattern it opens SettingActivity. onStop drops the
 * signal listener, and onDestroy tears down the rest.
 */
package com.peltevio.mazelock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevio.mazelock.entity.ActivityUtil;
import com.peltevio.mazelock.entity.Constant;
import com.peltevio.mazelock.myview.NinePointView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lock screen shown over the keyguard. A background thread polls every 500 ms for a finished
 * pattern, and a timer posts a clock update every second. Both reach the UI through MyHandler
 * codes from Constant: MSG (check pattern), UPDATE_CLOCK, FINISH (after unlock) and
 * FINISH_AND_START (open settings).
 */
public class MazeLockActivity extends Activity {

	// 定义一个九宫格变量
	private NinePointView mNinePointView = null;

	// 获取屏幕的宽高的变量
	private int screenWidth;
	private int screenHeight;
	private MyThread mThread = null;
	/**
	 * While false, MyThread sleeps without posting MSG. The handler clears it as soon as it sees a
	 * released pattern and sets it again only after a mismatch or an empty pattern.
	 */
	private boolean isMyThread = true;
	// handler
	private MyHandler mHandler = null;

	// 记录密码
	private SharedPreferences sp = null;

	private ImageView ivHour_1 = null;
	private ImageView ivHour_2 = null;
	private ImageView ivMin_1 = null;
	private ImageView ivMin_2 = null;
	private ImageView ivMessed_call = null;
	private ImageView ivWifi = null;
	private ImageView ivBattery = null;
	private TextView tvMessed_call = null;
	private ImageView ivSignal = null;
	private TextView tvData = null;

	private Calendar mCalendar = null;

	// 记录是否屏蔽音量轮
	private Boolean isClose_volume_button = false;

	// 记录是否使用声音
	private Boolean isVoice = false;

	// 声音播放
	private MediaPlayer mPlayerDenied = null;
	private MediaPlayer mPlayerGranted = null;

	// 时钟imageview数组
	private ImageView[] timeImageView = null;

	// 判断是24时制还是12时制
	private Boolean is24 = false;

	// 下面是定时器
	private Timer mClockTimer = null;

	// 信号监听，onStart注册，onStop注销
	private PhoneStateListener mSignalListener = null;

	// bitmap类型
	private Bitmap[] timeBitmap = null;

	// wifi广播
	private BroadcastReceiver wifiReciver = null;
	private IntentFilter wifiIntentFilter = null;

	// 精确电池状态
	private IntentFilter mBatIntentFilter = null;// 精确电池状态
	/**
	 * Reads the "level" extra without dividing by the scale extra, so it is used as a 0–100 value.
	 * A missing extra counts as 0. Registered in initCompent and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra("level", 0);
				updateBatteryView(level);
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the window appear above the keyguard and dismiss a non-secure keyguard
		// behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.main);

		// 获取屏幕宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initCompent();
	}

	// 初始化组建
	private void initCompent() {
		// 获取当前的activity对象
		ActivityUtil.getInstance().setMazeLockActivity(this);
		mNinePointView = (NinePointView) super.findViewById(R.id.myNinePointView);
		ivHour_1 = (ImageView) super.findViewById(R.id.ivHour_1);
		ivHour_2 = (ImageView) super.findViewById(R.id.ivHour_2);
		ivMin_1 = (ImageView) super.findViewById(R.id.ivMin_1);
		ivMin_2 = (ImageView) super.findViewById(R.id.ivMin_2);
		ivMessed_call = (ImageView) super.findViewById(R.id.ivMessed_call);
		ivWifi = (ImageView) super.findViewById(R.id.ivWifi);
		ivBattery = (ImageView) super.findViewById(R.id.ivBattery);
		tvMessed_call = (TextView) super.findViewById(R.id.tvMessed_call);
		ivSignal = (ImageView) super.findViewById(R.id.ivSignal);
		tvData = (TextView) super.findViewById(R.id.tvData);

		mPlayerDenied = MediaPlayer.create(this, R.raw.access_denied);
		mPlayerGranted = MediaPlayer.create(this, R.raw.access_granted);

		mCalendar = Calendar.getInstance();// 获取星期等各种信息
		mHandler = new MyHandler();
		sp = PreferenceManager.getDefaultSharedPreferences(this);// 开启sp对象，以便读取
		// mHandler is created just above because the thread posts to it immediately after start.
		mThread = new MyThread();
		mThread.start();

		// A first Timer exists here so that upDateTime can cancel it on its first call from
		// onStart.
		mClockTimer = new Timer();

		// 提前加载时间的bitmap
		if (screenHeight > 800) {
			// The screen height picks the digit size, e.g. 1280 px loads the _big set and 800 px
			// the normal one. The index in the array is the digit, which UPDATE_CLOCK relies on.
			timeBitmap = new Bitmap[] {
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_0_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_1_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_2_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_3_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_4_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_5_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_6_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_7_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_8_big),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_9_big) };
		} else {
			timeBitmap = new Bitmap[] {
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_0),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_1),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_2),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_3),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_4),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_5),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_6),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_7),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_8),
					BitmapFactory.decodeResource(getResources(), R.drawable.clock_9) };
		}

		// Order matches the four characters of the "HHmm" string in UPDATE_CLOCK: hour tens, hour
		// units, minute tens, minute units.
		timeImageView = new ImageView[] { ivHour_1, ivHour_2, ivMin_1, ivMin_2 };

		// 精确读取电池使用情况
		mBatIntentFilter = new IntentFilter();
		mBatIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatInfoReceiver, mBatIntentFilter);
		getWifiStrength(this);
	}

	/**
	 * 更新battery的显示
	 * 
	 * @param level
	 */
	public void updateBatteryView(int level) {
		// Buckets of 20: 0–19 gives battery_0 and 80–99 gives battery_4. 100 gives case 5, which
		// also shows battery_4. A level above 119 matches no case and leaves the image unchanged.
		switch (level / 20) {
		case 0:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_0));
			break;
		case 1:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_1));
			break;
		case 2:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_2));
			break;
		case 3:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_3));
			break;
		case 4:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_4));
			break;
		case 5:
			ivBattery.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.battery_4));
			break;
		}
	}

	@Override
	protected void onStart() {
		// Runs on every start, so settings changed while the lock screen was hidden take effect
		// when it shows again.
		initView();
		super.onStart();
	}

	// 初始化界面
	private void initView() {
		is24 = isUse24(sp);// 精确判断时间

		Boolean isOpenMissed_Call = sp.getBoolean("checkbox_phone", false);// 精确判断当前是否看未接来电
		Boolean isOpenWifi = sp.getBoolean("checkbox_wifi", false);// 精确判断当前是否开启了wifi的显示
		// 精确判断是否开启声音
		isVoice = sp.getBoolean("checkbox_voice_notify", false);
		// 精确判断是否屏蔽音量轮
		isClose_volume_button = sp.getBoolean("checkbox_voice_button", false);

		// 设置日期，星期几
		mCalendar = Calendar.getInstance();
		// mCalendar is renewed just above, so the date shown is the one current at this start.
		tvData.setText(getData());

		if (isOpenMissed_Call) {// 精确判断是否开启了miss call选项
			int missed_call = findNewCallCount();
			// Zero missed calls shows an empty label rather than "0".
			if (missed_call == 0) {
				tvMessed_call.setText("");
			} else {
				tvMessed_call.setText(String.valueOf(missed_call));
			}
		} else {
			ivMessed_call.setVisibility(View.GONE);// 如果没有开启就隐藏这个组建
		}
		// Registers a new signal listener on each start; onStop removes the one held in
		// mSignalListener.
		getSignalStrength();
		if (!isOpenWifi) {
			ivWifi.setVisibility(View.GONE);// 如果没有开启就隐藏这个组建
		}
		upDateTime();

	}

	/** 返回当前的日期 */
	private CharSequence getData() {
		String week = null;
		// Calendar numbers days from 1 for Sunday to 7 for Saturday.
		switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week = "Sun";
			break;
		case 2:
			week = "Mon";
			break;
		case 3:
			week = "Tue";
			break;
		case 4:
			week = "Wed";
			break;
		case 5:
			week = "Thu";
			break;
		case 6:
			week = "Fri";
			break;
		case 7:
			week = "Sat";
			break;

		}

		// mCalendar is renewed in initView, so the date is the one at the latest onStart. MONTH is
		// zero-based, hence the + 1. Month and day are not zero-padded.
		return new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR)))
				.append(".").append(mCalendar.get(Calendar.MONTH) + 1).append(".")
				.append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(week).toString();
	}

	/** 判断当前的时间是12时制还是24时制，返回true为24时制 */
	private Boolean isUse24(SharedPreferences sp) {
		// Any value other than exactly "24 h" selects 12-hour display; an unset preference counts
		// as 24-hour.
		return sp.getString("list_time_format", "24 h").equals("24 h");
	}

	/** 读取未接来电的个数 */
	public int findNewCallCount() {
		int Missedtimes = 0;
		Cursor csr = null;
		try {
			// Reads the whole call log. Only rows that are both missed and flagged NEW == 1 are
			// counted. If the query or a read throws, the error is printed and the count reached
			// so far is returned. The cursor is closed in every case.
			csr = getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
							CallLog.Calls.NEW }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (csr != null) {
				while (csr.moveToNext()) {
					int type = csr.getInt(csr.getColumnIndex(CallLog.Calls.TYPE));
					switch (type) {
					case CallLog.Calls.MISSED_TYPE:
						if (csr.getInt(csr.getColumnIndex(CallLog.Calls.NEW)) == 1) {
							Missedtimes++;// 这就是未接来电！
						}
						break;

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (csr != null)
				csr.close();
		}
		return Missedtimes;
	}

	/** 获取电话信号强度 */
	public void getSignalStrength() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A listener is registered each time initView runs and unregistered in onStop. It calls
		// updateSignal on every change.
		tm.listen(mSignalListener = new PhoneStateListener() {

			@Override
			public void onSignalStrengthsChanged(SignalStrength signal) {
				// Only the GSM strength is read; updateSignal turns it into an image.
				int sig = signal.getGsmSignalStrength();
				System.out.println(sig);
				updateSignal(sig);

			}

		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	/**
	 * 更新信号
	 * 
	 * @param sig
	 */
	protected void updateSignal(int sig) {
		// GSM strength is 0-31 in ASU, with 99 meaning unknown. sig / 6 maps 0-29 onto the five
		// images. 30 and 31 give 5, which shows the fullest image, as 4 does.
		if (sig == 99) {
			ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_0));// 没有信号
		} else {
			switch (sig / 6) {
			case 0:
				ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_0));
				break;
			case 1:
				ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_1));
				break;
			case 2:
				ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_2));
				break;
			case 3:
				ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_3));
				break;
			case 4:
			case 5:
				ivSignal.setBackgroundDrawable(getResources().getDrawable(R.drawable.signal_4));
				break;
			}
		}
	}

	// 每秒发送一次消息更新时钟
	private void upDateTime() {
		// Delay 0 draws the clock at once. The task runs on the timer thread, so it only posts
		// UPDATE_CLOCK, and the handler updates the views on the main thread. The previous timer is
		// cancelled first, so only one posts.
		mClockTimer.cancel();
		mClockTimer = new Timer();
		mClockTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message.obtain(mHandler, Constant.UPDATE_CLOCK).sendToTarget();
			}
		}, 0, 1000);
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.MSG:

				// isUp is a static flag on NinePointView. Polling every 500 ms means a released
				// pattern is judged at most about half a second later.
				if (NinePointView.isUp) {// 松开手后进行下面操作
					isMyThread = false;
					// 先判断是否设置手势密码，没有则提示
					if (sp.getString("key", null) == null) {
						mThread.stopMyThread();
						mNinePointView.finishDraw();
						// handler延迟消息处理
						new Thread() {
							public void run() {
								// The delay comes from sendMessageDelayed. The extra thread only
								// posts the message and then ends.
								Message msg = Message.obtain(mHandler, Constant.FINISH_AND_START);
								mHandler.sendMessageDelayed(msg, 2000);
							};

						}.start();
						Toast t = Toast.makeText(MazeLockActivity.this,
								"You have not set unlock pattern, please set one at first!", 2000);
						t.setGravity(Gravity.CENTER_HORIZONTAL, 0, -135);
						t.show();
						break;
					} else if (NinePointView.lockString.toString().equals(
							sp.getString("key", null))) {

						// 成功解锁后播放恭喜声音
						if (isVoice) {
							new Thread() {
								public void run() {
									mPlayerGranted.start();
								};

							}.start();
						}

						// 先清空线程
						mThread.stopMyThread();
						// Polling is stopped and never resumed on this path, because the activity
						// finishes once FINISH arrives.
						mNinePointView.finishDraw();
						mNinePointView.greenView();// 颜色转绿

						// 再加入新的线程，实现自定义延迟功能
						new Thread() {
							public void run() {
								try {
									// FINISH is posted 300 ms later, so the green pattern stays
									// visible for that time before the activity closes.
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message.obtain(mHandler, Constant.FINISH).sendToTarget();// FINISH在handler中实现退出功能
							};

						}.start();
						break;
					} else if (!NinePointView.lockString.toString().isEmpty()) {// 为空的话不予理睬
						// 如果密码不正确就执行时钟抖动动画
						Toast t = Toast.makeText(MazeLockActivity.this,
								"Pattern incorrect!", 2000);
						t.setGravity(Gravity.CENTER_HORIZONTAL, 0, -135);
						t.show();
						// The shake runs on the pattern view itself, not on the clock.
						Animation shake = AnimationUtils.loadAnimation(MazeLockActivity.this,
								R.anim.shake);
						mNinePointView.startAnimation(shake);
						//播放失败声音
						if (isVoice) {
							new Thread() {
								public void run() {
									mPlayerDenied.start();
								};

							}.start();
						}
					}
					// Reached after a mismatch, and also when the released pattern is empty, which
					// is ignored. Either way, the drawing is finished and polling resumes.
					mNinePointView.finishDraw();
					isMyThread = true;
				}
				break;
			case Constant.UPDATE_CLOCK:
				// In 24-hour mode the string is used as is, e.g. "1345".
				SimpleDateFormat df = new SimpleDateFormat("HHmm");
				String timestr = df.format(new Date());
				if (!is24) {
					// 12-hour trace: "1345" becomes 1345, then 145, then "0145". "1205" becomes 5
					// and is padded to "0005". The padding keeps four characters, one per image
					// view.
					int timeint = Integer.parseInt(timestr);
					if (timeint >= 1200)
						timeint -= 1200;
					timestr = timeint + "";
					if (timestr.length() == 1) {
						timestr = "000" + timestr;
					} else if (timestr.length() == 2) {
						timestr = "00" + timestr;
					} else if (timestr.length() == 3) {
						timestr = "0" + timestr;
					}

				}
				for (int i = 0; i < timestr.length(); i++) {
					// Subtracting '0' turns each character into the digit 0–9 that indexes
					// timeBitmap.
					int num = timestr.charAt(i) - '0';
					timeImageView[i].setImageBitmap(timeBitmap[num]);
				}
				break;

			case Constant.FINISH:
				mNinePointView.finishDraw();
				finish();
				break;

			// Opens settings first, then finishes this screen, after the 2000 ms delay set on the
			// no-pattern path.
			case Constant.FINISH_AND_START:

				// 以下是进入修改设置界面
				Intent in = new Intent(MazeLockActivity.this, SettingActivity.class);
				startActivity(in);
				finish();
				break;
			}

		}

	}

	// 定义一个线程，只要状态线程结束就发送msg出去给handler接收，时间为500ms
	class MyThread extends Thread {

		/**
		 * Set only by stopMyThread; once true, the thread ends and cannot be restarted.
		 */
		private Boolean isStop = false;

		@Override
		public void run() {
			// Posts MSG every 500 ms while isMyThread is true, and keeps sleeping while it
			// is false. After stopMyThread, the loop ends within one sleep.
			while (!isStop) {
				if (isMyThread)
					Message.obtain(mHandler, Constant.MSG).sendToTarget();
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/** 关掉线程 */
		public void stopMyThread() {

			isStop = true;

		}

	}

	// 通过获取手机wifi自己编写wifi信号强度更新
	private void getWifiStrength(Context context) {
		// Listens for Wi-Fi state and RSSI changes. Each broadcast rereads the RSSI from
		// WifiManager rather than from the intent extras.
		wifiIntentFilter = new IntentFilter();
		wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		wifiReciver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// getRssi is negative dBm, so abs makes it positive and larger for a weaker signal.
				// 5 - level / 20 maps 0-119 to cases 5-0, so -39 dBm and stronger show the fullest
				// image. Any value from 120 up, other than 200, leaves the image unchanged.
				int level = Math.abs(((WifiManager) getSystemService(WIFI_SERVICE))
						.getConnectionInfo().getRssi());
				if (level == 200) {// 200视为最低值
					ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.wifi_0));
				} else {
					switch (5 - level / 20) {
					case 0:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_0));
						break;
					case 1:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_1));
						break;
					case 2:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_2));
						break;
					case 3:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_3));
						break;
					case 4:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_4));
						break;
					case 5:
						ivWifi.setImageBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.wifi_4));
						break;
					}
				}

			}
		};
		// Registered once from initCompent with this activity as the context, and unregistered in
		// onDestroy.
		context.registerReceiver(wifiReciver, wifiIntentFilter);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHandled = false;
		// Volume keys never reach super: true (consumed) is returned when checkbox_voice_button is
		// on, false (handed back to the window) when it is off. Back returns false without calling
		// super, so the activity's back handling never runs. Other keys follow the default dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			isHandled = isClose_volume_button;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			isHandled = isClose_volume_button;
			break;
		case KeyEvent.KEYCODE_BACK:
			isHandled = false;
			break;
		default:
			isHandled = super.dispatchKeyEvent(event);
			break;
		}
		return isHandled;
	}

	/**
	 * Only the signal listener is removed here. The receivers, timer and polling thread stay
	 * active until onDestroy.
	 */
	@Override
	protected void onStop() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalListener,
				PhoneStateListener.LISTEN_NONE);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Both receivers are registered in initCompent, so by the time onDestroy runs they are
		// always non-null.
		if (wifiReciver != null) {
			unregisterReceiver(wifiReciver);
		}

		if (mBatInfoReceiver != null) {
			unregisterReceiver(mBatInfoReceiver);
		}
		ActivityUtil.getInstance().setMazeLockToNull();
		// Cancelling the timer and stopping the polling thread keep UPDATE_CLOCK and MSG from
		// reaching a destroyed activity. The players are released; MediaPlayer.create gives null
		// for a sound it cannot load.
		mClockTimer.cancel();
		mThread.stopMyThread();
		if (mPlayerDenied != null) {
			mPlayerDenied.release();
		}
		if (mPlayerGranted != null) {
			mPlayerGranted.release();
		}
		super.onDestroy();
	}

}
