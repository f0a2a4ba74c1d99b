/*
 * Android service that keeps the socket connection up for the signed-in account and turns pushes
 * into system notifications. Each start reloads host, port, user and token from stored settings.
 * It then connects, or runs task 100 when the token or its expiry is missing, or stops itself when
 * the settings are incomplete. The single SocketManager is static: connect reuses it when validate
 * returns 0 and replaces it otherwise. EventBus events from the socket layer either rerun task 100
 * or log the user out, and a task result of 2001 with return code 0 triggers a connect.
 */
package com.quavovo.socket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MarkerEvent;
import com.quavovo.event.payload.PayloadEvent;
import com.quavovo.model.Category;
import com.quavovo.model.Summary;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.service.CallStateListener;
import com.quavovo.util.ActivityLauncher;
import com.quavovo.util.CustomBase;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SocketService extends Service implements TaskDataCallback {

	public static Notification notification = null;
	public static NotificationManager notificationManager = null;
	/**
	 * One manager for the whole process. Only connect and onDestroy replace it.
	 */
	private static SocketManager socketManager = null;
	private static WakeLock wakeLock;

	/**
	 * The values -1 and the empty string mean not loaded. loadConnectionInfo fills these fields
	 * only when a session id exists.
	 */
	private String host = "";
	private int port = -1;
	private int userId = -1;
	private String token = "";
	private long tokenExpire = 0;
	private boolean restartAllowed = true;
	public static CallStateListener phoneListener;
	private TelephonyManager telephonyManager;
	private boolean stopped = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CustomBase.debug("socket", "******SocketService onCreate");

		Context appcontext = getApplicationContext();

		// The call listener is static, so it is registered with TelephonyManager once per process.
		if (phoneListener == null) {
			phoneListener = new CallStateListener(appcontext);
			telephonyManager = (TelephonyManager) appcontext
					.getSystemService(Context.TELEPHONY_SERVICE);

			// 通过Telephony.Listen监听电话活动
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		loadConnectionInfo();
		initNotification();

		if (android.os.Build.VERSION.SDK_INT == 10) {
			if (!stopped && restartAllowed) {
				if (userId != -1 && host != "" && port != -1) {
					connect(host, port, userId);
				} else {
					stopSelf();
					ActivityLauncher.launchPage(getApplicationContext(),
							SocketService.class, "");
				}
			}

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Registration is checked first because onStartCommand runs on every start request.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		loadConnectionInfo();

		CustomBase.info("socket", ">>>>>>> SocketService onStartCommand");

		// A missing user, host or port stops the service instead of connecting.
		if (userId == -1 || host == "" || port == -1) {
			stopSelf();
			ActivityLauncher.launchPage(getApplicationContext(),
					SocketService.class, "");

		} else {
			// Without a token or expiry date, task 100 runs first, and the connection waits for
			// setData to report command 2001.
			if (TextUtils.isEmpty(token) || tokenExpire == 0) {
				TaskDispatcher.runIntStringAction(this, 100, "");
			} else {
				connect(host, port, userId);
			}

		}

		CustomBase.info("socket", "<<<<<<< SocketService onStartCommand");

		return super.onStartCommand(intent, 1, startId);

	}

	/**
	 * The user id comes from the current account, and host and port come from category 4. If an
	 * exception is thrown, the remaining fields keep their earlier values.
	 */
	private void loadConnectionInfo() {
		try {
			String sessionid = QuavovoApplication.getSessionID();
			if (!TextUtils.isEmpty(sessionid)) {
				userId = DataHelper.getCurrentAccount().getMargin();

				Category category = DataHelper.getCategory(4);
				host = QuavovoApplication.prefs.toConfiguredHost(category.getHost());
				port = category.getPort();
				token = QuavovoApplication.prefs.getToken();
				tokenExpire = QuavovoApplication.prefs.getTokenExpire();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A forced stop resets the connection even while it is active. The static manager is set to
	 * null so the next start builds a new one.
	 */
	@Override
	public void onDestroy() {

		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		if (socketManager != null) {
			socketManager.stop(true);
			socketManager = null;
		}
		EventBus.getDefault().unregister(this);
		CustomBase.debug("socket", "******SocketService onDestroy");
		super.onDestroy();
	}

	/**
	 * Synchronized on the service, so overlapping calls from onStartCommand and setData run one at
	 * a time. A validate code of 1 stops with force. A code of 2 stops without force, so StopTask
	 * resets only if the connection is still inactive.
	 */
	private synchronized void connect(String host, int port, int userId) {

		if (socketManager != null) {
			int validateCode = socketManager.validate(host, port, userId);
			if (validateCode == 0) {
				SocketManager.errorCode = 0;
				return;
			} else {
				CustomBase.error("socket", "####isSocketValid=" + validateCode);
				socketManager.stop(validateCode == 1 ? true : false);
				socketManager = null;
			}
		}

		socketManager = new SocketManager(SocketService.this, host, port,
				userId);

	}

	/**
	 * Looks up the stored text for the record id and shows it; an empty id does nothing.
	 */
	private static void openMessage(String recordid) {
		if (!TextUtils.isEmpty(recordid)) {
			String message = QuavovoApplication.getDatabase().getMessage(recordid);
			showNotification(message);
		}
	}

	public static void notifyDefault() {
		String message = QuavovoApplication.getAppContext().getString(
				R.string.push_svr_has_new);
		showNotification(message);

	}

	/**
	 * Plays the notify sound only for user id 1; any other value does nothing.
	 */
	public static void setKickState(int userId) {
		if (userId == 1) {
			QuavovoApplication.playNotifySound(false);
		}
	}

	/**
	 * Posts the message as the system notification. It is the last step of dispatchPush,
	 * notifyDefault and openMessage, so it must not dispatch again.
	 */
	public static void showNotification(String message) {
		showNotice(message, false);
	}

	/**
	 * In the background, the given message is shown with the tooltip flag. In the foreground, the
	 * message argument is not used: the stored record text, or the default text when the id is
	 * empty, is shown instead.
	 */
	public static void dispatchPush(String openrecordid, String message) {

		if (!isAppForeground()) {
			showNotice(message, true);
		} else {
			if (TextUtils.isEmpty(openrecordid)) {
				notifyDefault();
			} else {
				openMessage(openrecordid);
			}

		}
	}

	/**
	 * Compares this app's package with the package of the top activity in the most recent task. No
	 * task info counts as background.
	 */
	protected static boolean isAppForeground() {
		String pckName = QuavovoApplication.getAppContext().getPackageName();
		ActivityManager activityManager = (ActivityManager) QuavovoApplication
				.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager
				.getRunningTasks(1);
		if (runningTaskInfo.size() > 0) {
			String topPckName = runningTaskInfo.get(0).topActivity
					.getPackageName();
			return pckName.equals(topPckName);
		} else {
			return false;
		}
	}

	private void initNotification() {
		notification = new Notification();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Always passes a null record id, so the follow-up in showPushNotification can only fall back
	 * to notifyDefault.
	 */
	protected static void showNotice(String message, boolean showToolTip) {
		showPushNotification(null, message, showToolTip);
	}

	/**
	 * Holds a wake lock while it builds and posts the notification under the id
	 * QuavovoApplication.debounceMillis; a later post with the same id replaces it.
	 * notificationManager is set in initNotification, so the service must have been created first.
	 */
	public static void showPushNotification(String openrecordid, String message,
			boolean showToolTip) {
		acquireWakeLock();
		Context context = QuavovoApplication.getAppContext();
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = contentIntent;
		String contentTitle = null;
		contentTitle = QuavovoApplication.formatResource(
				R.string.push_svr_title, R.string.app_name);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				QuavovoApplication.getAppContext());

		builder.setSmallIcon(R.drawable.notify_newmsg);
		builder.setLargeIcon(SocketService.getLogoBitmap());
		builder.setContentTitle(contentTitle);
		builder.setContentText(message);
		builder.setContentIntent(contentIntent);
		builder.setAutoCancel(true);
		builder.setTicker(QuavovoApplication.getAppContext().getString(
				R.string.push_svr_has_new));
		notification = builder.build();

		// The LED settings are applied after build so they land on the built notification: green,
		// 300 ms on and 1000 ms off.
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notificationManager.notify(QuavovoApplication.debounceMillis,
				notification);
		// With the tooltip flag and an empty message, a second notification follows, carrying the
		// stored record text or the default text.
		if (showToolTip && TextUtils.isEmpty(message)) {
			if (!TextUtils.isEmpty(openrecordid)) {
				openMessage(openrecordid);
			} else {
				notifyDefault();
			}
		}
		releaseWakeLock();
	}

	private static Bitmap getLogoBitmap() {
		return BitmapFactory.decodeResource(QuavovoApplication
				.getAppContext().getResources(), R.drawable.quavovo_logo);
	}

	/**
	 * Creates and acquires a partial wake lock only when none is held. Because release sets the
	 * field to null, nested calls share one lock: the innermost release ends it, and the outer
	 * release finds null and does nothing.
	 */
	public static void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) QuavovoApplication.getAppContext()
					.getSystemService(POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(
							PowerManager.PARTIAL_WAKE_LOCK
									| PowerManager.ON_AFTER_RELEASE,
							QuavovoApplication.getAppContext().getString(
									R.string.app_name));
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Only command 2001 is handled. A return code of 0 connects with the loaded settings, and any
	 * other code does nothing.
	 */
	@Override
	public void setData(int command, TaskData data) {
		switch (command) {
		case 2001:
			if (data.getReturnCode() == 0) {
				connect(host, port, userId);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Delivered on the main thread by EventBus. MarkerEvent, posted when login returns -20000,
	 * reruns task 100. PayloadEvent builds the kicked-out text from the payload's caption and
	 * title, resets the session with 519, and opens the login screen from the current activity or
	 * from this service.
	 */
	public void onEventMainThread(Event event) {

		if (event instanceof MarkerEvent) {
			TaskDispatcher.runIntStringAction(this, 100, "");
		} else if (event instanceof PayloadEvent) {
			PayloadEvent payloadevent = (PayloadEvent) event;
			Summary releasePayload = payloadevent.payload;
			String message = String.format(
					this.getString(R.string.t_be_kicked_out),
					releasePayload.caption,
					releasePayload.title);

			QuavovoApplication.dbSwitching = true;
			QuavovoApplication.resetSession(519);
			BaseActivity base = QuavovoApplication.getCurrentActivity();
			BaseActivity.goLoginActivity(base == null ? this : base, true,
					true, message);
		}
	}

}
