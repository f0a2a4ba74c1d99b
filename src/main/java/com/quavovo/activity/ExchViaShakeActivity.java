package com.quavovo.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.quavovo.adapter.ShakeAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.sensor.ShakeListener;
import com.manager.task.core.TaskData;

/**
 * Shake to exchange: a shake asks the server for the cards shaken at the same time and lists them
 * in the drawer; the updater then polls the shake exchanges a few times.
 */
public class ExchViaShakeActivity extends BaseActivity implements SensorEventListener {

	/**
	 * An acceleration this far above gravity, in m/s², counts as a shake.
	 */
	private static final float SHAKE_THRESHOLD = 8f;
	/**
	 * Shakes closer together than this, in ms, count once.
	 */
	private static final long SHAKE_INTERVAL = 1500L;
	/**
	 * How many shake exchange refreshes one shake allows.
	 */
	private static final int REFRESH_COUNT = 3;

	private ActionBar actionBar;
	private SensorManager sensorManager;
	private long lastShakeTime;

	SlidingDrawer drawer;
	ImageView drawerHandle;
	ListView resultList;
	ImageView msgBadge;
	ShakeAdapter adapter;

	/**
	 * 0 before any shake, 1 while a shake's search runs, 2 when it found nobody, 3 when results
	 * are listed.
	 */
	int shakeState = 0;
	/**
	 * Set when a drag on the closed drawer has started a shake, so the same drag does not start
	 * another; opening the drawer clears it.
	 */
	boolean scrollBlocked = false;
	int pendingCount = 0;
	/**
	 * The shake being searched for; its code is the card this phone shakes with.
	 */
	OperationResult shakeInfo;
	/**
	 * The card chosen on the exchange screen ("cardinfo"), else the default card.
	 */
	private String cardId;

	ExchViaShakeHandler handler;
	ExchViaShakeUpdater shakeUpdater;
	Runnable refreshRunnable;
	Runnable requestRunnable;
	ShakeListener shakeListener;
	private ExchViaShakeReceiver receiver;
	View.OnClickListener clickListener = new ExchViaShakeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exch_via_shake);
		handler = new ExchViaShakeHandler(this);
		shakeUpdater = new ExchViaShakeUpdater(this);
		refreshRunnable = new ShakeRefreshRunnable(this);
		requestRunnable = new ShakeRequestRunnable(this);
		shakeListener = new ExchViaShakeStateListener(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		CardDetail card = (CardDetail) getIntent().getSerializableExtra("cardinfo");
		cardId = card != null ? card.getJob() : DataHelper.getDefaultCardId();
		initViews();
		initEvents();
		initReceiver();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		drawer = (SlidingDrawer) findViewById(R.id.shake_drawer);
		drawerHandle = (ImageView) findViewById(R.id.shake_drawer_handle);
		resultList = (ListView) findViewById(R.id.shake_result_list);
		msgBadge = (ImageView) findViewById(R.id.shake_msg_badge);
		adapter = new ShakeAdapter(this);
		adapter.setFromName(cardId);
		resultList.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		Button restart = (Button) findViewById(R.id.shake_restart_btn);
		restart.setText(R.string.get_again);
		restart.setTag(230);
		restart.setOnClickListener(clickListener);
		Button requests = (Button) findViewById(R.id.shake_requests_btn);
		requests.setText(R.string.request_via_shaking);
		requests.setTag(232);
		requests.setOnClickListener(clickListener);
		drawer.setOnDrawerOpenListener(new ExchViaShakeDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new ExchViaShakeDrawerCloseListener(this));
		drawer.setOnDrawerScrollListener(new ExchViaShakeDrawerScrollListener(this));
	}

	private void initReceiver() {
		receiver = new ExchViaShakeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavovo.msgcount");
		filter.addAction("com.quavovo.shake.exchange");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		shakeUpdater.stop();
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
			lastShakeTime = now;
			vibrate();
			shakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200);
		}
	}

	/**
	 * Starts a shake from the drawer handle, as if the phone had been shaken.
	 */
	final void startShake() {
		scrollBlocked = true;
		vibrate();
		restartShake();
	}

	/**
	 * Drops the last results and, after a second, asks for the cards shaken with this one.
	 */
	final void restartShake() {
		shakeState = 1;
		pendingCount = REFRESH_COUNT;
		shakeInfo = new OperationResult();
		shakeInfo.setCode(cardId);
		shakeInfo.setTimeMillis(System.currentTimeMillis());
		adapter.clearItems();
		handler.removeCallbacks(requestRunnable);
		handler.postDelayed(requestRunnable, 1000L);
	}

	/**
	 * Asks again for the shake's cards, keeping those already listed.
	 */
	final void reloadData() {
		handler.removeCallbacks(requestRunnable);
		handler.post(requestRunnable);
	}

	@Override
	public void setData(int requestCode, TaskData taskData) {
		if (taskData.getReturnCode() != 0) {
			super.setData(requestCode, taskData);
			return;
		}
		switch (requestCode) {
		case 1114:
			SyncState state = (SyncState) taskData.getPayload();
			if (state != null && state.getItems() != null && state.getItems().size() > 0) {
				shakeState = 3;
				adapter.addUniqueItems(state.getItems());
				if (!drawer.isOpened()) {
					drawer.animateOpen();
				}
			} else if (adapter.getCount() == 0) {
				shakeState = 2;
				toast(R.string.wave_not_exist);
			}
			break;
		}
	}
}
