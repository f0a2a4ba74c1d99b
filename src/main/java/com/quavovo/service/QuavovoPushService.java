/*
 * Keeps one push connection thread running for the current account and turns server task results
 * into notifications, sounds and count broadcasts. onStartCommand reloads the user number, host
 * and port through initParams and calls startSocket, which keeps the static PushConnectionThread
 * when sendIfConnected succeeds and replaces it otherwise. Results come in through setData, the
 * TaskDataCallback entry point, which switches on the task type. popOrPlay shows a notification
 * when the app is not in front and only plays a sound when it is. syncFlag and terminalNum persist
 * in the "melmerix" preferences and are written back in onDestroy.
 */
package com.quavovo.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.model.CardData;
import com.quavovo.model.CardItem;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.util.ThumbnailLoader;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.core.TaskRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

@Deprecated
public class QuavovoPushService extends Service implements TaskDataCallback {
	private static final int CMD_HEART_BEAT = 1;
	private static final int CMD_ERROR_OR_TIMEOUT = -1;
	private static final int CMD_HAVE_MSG = 1;
	
	/**
	 * Static, so every instance of the service shares one connection thread; startSocket replaces
	 * it and onDestroy disconnects and clears it.
	 */
	private static PushConnectionThread mSocketThread = null;
	private static final int WAIT_MESSAGE_TIME = 200000;// ms
	private static final String TERMINAL_NUM = "terminalNum";
	private static final String SYNC_FLAG = "syncFlag";
	public static final int SERVICE_POLL_TIME = 200;

	private SharedPreferences preferences;

	int syncFlag = 0;// 离线消息起始同步号
	/**
	 * Loaded from preferences in onCreate; a stored 0 is replaced by a random value below 10000.
	 */
	int terminalNum = -1;
	int errorCount = 0;// 累计连接异常数

	/**
	 * mIP, mPORT and mUserNO start at "" and -1, which startSocket's callers treat as not loaded.
	 */
	String mIP = "";
	int mPORT = -1;
	int mUserNO = -1;
	private TelephonyManager telephony;
	
	static int MAX_ERROR_COUNT = 5;

	public static String mGroupID = "";
	private boolean isNotifyOffline = true;
    private boolean isAppRunning = true;
    private RemoteViews mContentView = null;
	public static Notification notification = null;
	private static final int SLEEP_TIME = 30 * 1000;
	public static NotificationManager notificatioManager = null;
	/**
	 * Static, so the call-state listener is registered only by the first onCreate in the process.
	 */
	public static CallStateListener detector;

	Context context;

	private PowerManager.WakeLock mWakeLock;

	Set<Integer> UUIDSet = new HashSet<Integer>();
	public Handler mHandler = new PushMessageHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		if (detector == null) {
			detector = new CallStateListener(context);
			telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(detector, PhoneStateListener.LISTEN_CALL_STATE);
		}
		preferences = getSharedPreferences("melmerix", Context.MODE_PRIVATE);
		syncFlag = preferences.getInt(SYNC_FLAG, 0);
		terminalNum = preferences.getInt(TERMINAL_NUM, 0);
		// For example, Math.random() returning 0.4321 gives 4321. The value reaches preferences
		// only when savePreference runs.
		if (terminalNum == 0) {
			terminalNum = (int) (Math.random() * 10000);
		}

		initParams();
		initNotification();
		// 启动socket
		if (Build.VERSION.SDK_INT == 10 && !isAppRunning && isNotifyOffline) {
			if(mUserNO!=-1&&mIP!=""&&mPORT!=-1)
			startSocket(mIP, mPORT, mUserNO);
			else
				onDestroy();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reloaded on every start, so a changed account's host and port are picked up.
		initParams();
		// When any parameter is still at its sentinel, onDestroy is called directly to cancel
		// notifications, save preferences and drop the thread.
		if(mUserNO!=-1&&mIP!=""&&mPORT!=-1)
		startSocket(mIP, mPORT, mUserNO);
		else
			onDestroy();
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	/**
	 * The user number comes from the account's margin, the host from the name of the type-4
	 * category passed through toConfiguredHost, and the port from that category's count. Any
	 * exception is printed and leaves the fields at their previous values.
	 */
	private void initParams(){
		try {
			mUserNO = DataHelper.getCurrentAccount().getMargin();
			Category category = DataHelper.getAccountByType(4);
			mIP = QuavovoApplication.prefs.toConfiguredHost(category.getName());
			mPORT = category.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (notificatioManager != null) {
			notificatioManager.cancelAll();
		}
		// Persists syncFlag and terminalNum before the thread is dropped.
		savePreference();
		if (mSocketThread != null) {

			mSocketThread.disconnect();
			mSocketThread = null;

		}
		UUIDSet.clear();
		super.onDestroy();
	}

	protected boolean isAppOnTop() {

		String packagename = QuavovoApplication.getAppContext().getPackageName();
		ActivityManager am = (ActivityManager) QuavovoApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (runningTasks.size() > 0) {
			String packageName = runningTasks.get(0).topActivity.getPackageName();
			if (packagename.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	protected boolean isScreenOn() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * An existing thread is kept only if sendIfConnected returns true for these parameters;
	 * otherwise it is disconnected and a new thread is started.
	 */
	private void startSocket(String ip, int port, int userNo) {

		if (mSocketThread != null) {
			if (mSocketThread.sendIfConnected(ip, port, userNo))
				return;
			mSocketThread.disconnect();
			mSocketThread = null;
		}
		mSocketThread = new PushConnectionThread(this, ip, port, userNo);
		mSocketThread.start();
	}

	

	/**
	 * Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
	 */
	public static byte[] intToByteArray(int a) {
		return new byte[] { (byte) (a & 0xFF), (byte) ((a >> 8) & 0xFF), (byte) ((a >> 16) & 0xFF),
				(byte) ((a >> 24) & 0xFF) };
	}

	static int byteArraytoInt(byte[] value) {
		int result = 0;
		for (int i = 0; i < 4; i++) {
			// Reads the first four bytes least significant first. The & 0xff stops sign extension,
			// so the byte -1 adds 255 rather than -1.
			result += (value[i] & 0xff) << (8 * i);
		}
		return result;
	}

	/**
	 * 手机铃声提示
	 * 
	 * @param hash
	 */
	private void playGroupSound(String hash) {
		// An empty hash plays nothing; otherwise the database's sound type for that hash decides.
		if (!TextUtils.isEmpty(hash)) {
			int soundType = QuavovoApplication.getDatabase().getSoundType(hash);
			playSound(soundType);
		}
	}

	final void playSound() {
		// The current account's opacity value serves as the sound setting.
		int type = QuavovoApplication.getDataHelper().getCurrentAccount().getOpacity();
		playSound(type);
	}

	private void playSound(int type) {
		// Only type 1 plays a sound; every other value is silent.
		if (type == 1) {
			QuavovoApplication.playNotifySound(false);
		}
	}

	final void savePreference() {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt(SYNC_FLAG, syncFlag);
		editor.putInt(TERMINAL_NUM, terminalNum);

		// commit writes synchronously, so the values are stored before the service finishes
		// tearing down.
		editor.commit();
	}

	// 处理QuickReceive数据
	final void  handleQuickRec(TaskRecord record) {
		// Parses record.message as JSON; record.title serves as both the card's job and the system
		// id key. Any exception, such as a missing source or rot field or a non-numeric value, is
		// swallowed, so the card is left unchanged.
		try {

			CardDetail card = new CardDetail();
			JSONObject json = new JSONObject(record.message);

			int source = Integer.parseInt(json.getString(ParamKeys.source));
			card.setStarLevel(source);

			card.setJob(record.title);

			int hasSystem = QuavovoApplication.getDatabase().hasSystemId(record.title);

			// The card is rebuilt only when the database's stored system id differs from the
			// incoming source.
			if (hasSystem != source) {

				ArrayList<CardItem> phones = new ArrayList<CardItem>();
				CardItem nameItem = new CardItem(card);
				nameItem.uuid = UUID.randomUUID().toString();
				nameItem.allPinyin = json.optString(ParamKeys.allPy);
				nameItem.firstPinyin = json.optString(ParamKeys.firstPy);
				nameItem.allPinHz = json.optString(ParamKeys.allPinHz);
				nameItem.visible = 1;
				nameItem.itemType = 101;
				nameItem.value = json.optString(ParamKeys.name);
				nameItem.category = 1;
				nameItem.displayValue = json.optString(ParamKeys.name);

				phones.add(nameItem);

				// 电话是手机号码
				if (!TextUtils.isEmpty(json.optString(ParamKeys.mobile))) {

					CardItem mobileItem = new CardItem(card);
					mobileItem.uuid = UUID.randomUUID().toString();
					mobileItem.visible = 1;
					mobileItem.itemType = 179;
					mobileItem.value = json.optString(ParamKeys.mobile);
					mobileItem.category = 1;
					mobileItem.displayValue = json.optString(ParamKeys.mobile);
					phones.add(mobileItem);
				}
				card.setPhones(phones);

				// 更新名片详情
				QuavovoApplication.getDatabase().updateCard(card);
				// 旋转照片
				int rotate = Integer.parseInt(json.getString(ParamKeys.rot));
				// A rot of 0 leaves the photo alone. Otherwise the stored Base64 photo is decoded,
				// rotated by that many degrees, re-encoded and saved under record.title, and both
				// bitmaps are recycled once they are no longer needed.
				if (rotate != 0) {
					Bitmap sourceBitmap = ThumbnailLoader.decodeBase64(
							QuavovoApplication.getDatabase().getPhotoPath(record.title));
					Matrix m = new Matrix();
					m.setRotate(rotate);
					if (sourceBitmap != null) {
						Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
								sourceBitmap.getHeight(), m, true);
						sourceBitmap.recycle();

						// 保存图片
						String newBitmapText = ThumbnailLoader.encodeToBase64(newBitmap);
						newBitmap.recycle();

						QuavovoApplication.getDatabase().putValue(record.title, newBitmapText);
					}
				}

				EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD));
				
				// Source 2 also posts a SELF MODIFY event carrying the title, in addition to the
				// ADD event.
				if(source==2)
				{
					EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.MODIFY, record.title));
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void setData(int type, TaskData taskData) {
		boolean bAppRun = false;
		// Return code -903 with a current account triggers a silent pair request, but only when
		// the font name is non-empty, using the subtitle and rows == 1. It then returns and skips
		// the switch, even when the font name is empty.
		if (taskData != null && -903 == taskData.getReturnCode()) {
			CardStyle account = DataHelper.getCurrentAccount();
			if (account != null) {
				if (!TextUtils.isEmpty(account.getFontName())) {
					TaskDispatcher.runPairRequestSilently(this, account.getFontName(),
							account.getSubtitle(), account.getRows() == 1);
				}
				return;
			}
		}

		switch (type) {
		// Types 1118 and 3037 share this case: a payload of 3 items gives the new-message text
		// formatted with 3, shown with style 2.
		case 1118:
		case 3037:// 个人留言
		{
			if (taskData != null && taskData.getPayload() != null) {
				ArrayList<CardData> list = (ArrayList<CardData>) taskData.getPayload();
				if (list != null && list.size() > 0) {
					int nCount = list.size();
					if (nCount > 0) {
						String message = String.format(getString(R.string.push_svr_message_new), nCount);
						PopOrPlayPerson(message, 2);
					}
				}
			}
		}

			break;
		case 1125:// 个人系统消息
		{
			if (taskData != null && taskData.getPayload() != null) {
				String message = getString(R.string.push_svr_sys_new);
				// The payload is cast to Integer; a count of 0 neither notifies nor broadcasts.
				int count = (Integer) taskData.getPayload();
				if (count != 0) {
					message = String.format(message, count);
					// The pop only happens when the app is in front with the screen on, so
					// popOrPlay plays just a sound. The type-4 count broadcast is sent in every
					// case.
					if (isAppOnTop() && isScreenOn())
						bAppRun = true;
					if (bAppRun)
						PopOrPlayPerson(message, 2);
					Intent intent = new Intent();
					intent.setAction("com.quavovo.msgcount");
					intent.putExtra(ParamKeys.type, 4);
					intent.putExtra(ParamKeys.count, count);
					sendBroadcast(intent);
				}
			}
		}
			break;
		case 1130:// 新增名片通知
		{
			if (taskData != null && taskData.getPayload() != null) {
				String message = getString(R.string.push_svr_has_mipian_new_fmt);
				int count = (Integer) taskData.getPayload();
				if (count != 0) {

					// Unlike 1125, this always goes through popOrPlay with style 1 and broadcasts
					// the count with type 1.
					PopOrPlayPerson(String.format(message, count), 1);

					Intent intent = new Intent();
					intent.setAction("com.quavovo.msgcount");
					intent.putExtra(ParamKeys.type, 1);
					intent.putExtra(ParamKeys.count, count);
					sendBroadcast(intent);
				}
			}
		}
			break;

		case 1301:
			if (taskData != null && taskData.getReturnCode() == 0) {
				StringBuffer notification = new StringBuffer();
				// The count is fixed at 1 rather than read from the payload.
				int count = 1;
				notification.append(getString(R.string.push_svr_you_have)).append(count)
						.append(getString(R.string.push_svr_has_mipian_new));
				PopOrPlayPerson(notification.toString(), 1);
			}
			break;
		case 1302:
			if (taskData != null && taskData.getReturnCode() == 0) {
				PopOrPlayPerson(String.format(getString(R.string.push_svr_company_mipian), 1), 1);
			}
			break;
		case 1116: {// 新群消息
			if (taskData != null && taskData.getPayload() != null) {
				ArrayList<CardData> list = (ArrayList<CardData>) taskData.getPayload();
				if (list != null && list.size() > 0) {
					String notification = String.format(getString(R.string.push_svr_group_new), list.size());
					// The first item's hash serves as the group id; an empty hash shows nothing.
					popOrPlayGroup(list.get(0).hash, notification, 2);
				}
			}
		}
			break;
		case 1141: {

			if (taskData != null && taskData.getReturnCode() == 0) {
				// The sound and a type-4 broadcast with no count are sent before the payload is
				// read.
				playSound();

				// show count
				Intent intent = new Intent();
				intent.setAction("com.quavovo.msgcount");
				intent.putExtra(ParamKeys.type, 4);
				sendBroadcast(intent);

				// The payload is expected to be a SenderCardDetail for this type.
				SenderCardDetail cardDetail = (SenderCardDetail) taskData.getPayload();
				String defaultFontName = cardDetail.senderId;
				String message = cardDetail.getContent();
				//组织广播通知处理
				int systemMsgType=cardDetail.type;

				String nickName="";
				String push="";
				CardData systemMsg = new CardData();
				systemMsg.hash = "systemid";
				systemMsg.fileName = defaultFontName;
				systemMsg.time = System.currentTimeMillis();
				systemMsg.url = UUID.randomUUID().toString();
				systemMsg.count = 1;
				systemMsg.flag = 1;
				systemMsg.version = message;
						
				if(systemMsgType==13){
					nickName = getString(R.string.t_organization_receivednewannoncement);
					push=getString(R.string.t_organization_receivednewannoncement);
					systemMsg.errorCode = 1045;
				}else if(systemMsgType==14){
					nickName = getString(R.string.t_organization_receivednewshare);
					push=getString(R.string.t_organization_receivednewshare);
					systemMsg.errorCode = 1046;
				}else if(systemMsgType==15){
					nickName = getString(R.string.t_doc_notification_newrequest);
					push=getString(R.string.t_doc_notification_newrequest);
					systemMsg.errorCode = 1047;
				}else if(systemMsgType==16){
					nickName = getString(R.string.t_doc_notification_checked);
					push=getString(R.string.t_doc_notification_checked);
					systemMsg.errorCode = 1048;
				}else if(systemMsgType==17){
					nickName = getString(R.string.t_doc_notification_refused);
					push=getString(R.string.t_doc_notification_refused);
					systemMsg.errorCode = 1049;
				}
				systemMsg.name = nickName;
				QuavovoApplication.getDatabase().saveContactInfo(systemMsg);
				if(isAppOnTop() && isScreenOn())
					bAppRun=true;
				// Notifies only when the app is not in front or the screen is off.
				if (!bAppRun) {					
					popNotify(push, true, 2);
				}
			}
		}
			break;
		default:
			break;
		}
	}
	
	// 添加进入list 使用异步类调用批量添加task类
	public void startUserIdService(Context context, TaskRecord record) {
		// The record title is the only id, and includeDB is false, so GetUserIDService does not
		// merge in the phone map.
		ArrayList<String> userIds = new ArrayList<String>();
		userIds.add(record.title);
		Intent intent = new Intent(context, GetUserIDService.class);
		// 不需要先进行db查找进行筛选，置false
		intent.putExtra("includeDB", false);
		intent.putStringArrayListExtra("list", userIds);
		startService(intent);
	}

	public void PopOrPlayPerson(String notification, int style) {
		// A null group id makes popOrPlay use the account's default sound.
		popOrPlay(null, notification, style);
	}

	public void popOrPlayGroup(String groupID, String notification, int style) {
		// An empty group id drops the notification entirely.
		if (!TextUtils.isEmpty(groupID)) {
			popOrPlay(groupID, notification, style);
		}
	}

	/**
	 * 
	 * @param groupID
	 * @param notification
	 * @param style
	 */
	public void popOrPlay(String groupID, String notification, int style) {
		// With the app in the background the notification is shown and a sound played; with it in
		// front, only the sound plays.
		if (!isAppOnTop()) {
			popNotify(notification, true, style);
		} else {
			if (TextUtils.isEmpty(groupID)) {
				playSound();
			} else {
				playGroupSound(groupID);
			}

		}
	}

	/**
	 * 初始化 Notification
	 */
	private void initNotification() {
		notification = new Notification();
		// Sets the static manager that onDestroy and popNotify rely on.
		notificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * @param message
	 * @param isPlaySound
	 *            (是否激活提示音)
	 * @param index
	 */
	protected void popNotify(String message, boolean isPlaySound, int index) {
		popNotify(null, message, isPlaySound, index);
	}

	/**
	 * @param groupID
	 *            群ID，为空时播放默认提示音
	 * @param message
	 *            发送的消息
	 * @param isPlaySound
	 *            是否激活提示音
	 * @param index
	 *            返回Activity所需的参数
	 */
	public void popNotify(String groupID, String message, boolean isPlaySound, int index) {

		// The wake lock is held only while the notification is built, posted and its sound
		// started.
		acquireWakeLock();
		notification = new Notification();
		notification.icon = R.drawable.notify_newmsg;
		notification.iconLevel = 1;
		notification.tickerText = getString(R.string.push_svr_has_new);
		
		mContentView = new RemoteViews(getPackageName(), R.layout.notify_bar);
		notification.contentView = mContentView;
		String appName = QuavovoApplication.formatResource(R.string.push_svr_title, R.string.app_name);
		
		notification.contentView.setTextViewText(R.id.text_notify, appName);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Green light, 300 ms on and 1000 ms off.
		notification.ledARGB = 0xFF00FF00;
		notification.ledOnMS = 300;// 闪光时间，毫秒
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		mContentView.setTextViewText(R.id.text_prompt, message);

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("notifyJumpTo", index);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, and its notifyJumpTo extra is overwritten by the latest index.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = contentIntent;
		// Uses QuavovoApplication.time as the id, so a later notification with the same id
		// replaces the earlier one.
		notificatioManager.notify(QuavovoApplication.time, notification);

		if (isPlaySound) {
			if (!TextUtils.isEmpty(groupID)) {
				playGroupSound(groupID);
			} else {
				playSound();
			}
		}
		releaseWakeLock();
	}

	public void acquireWakeLock() {
		// A lock is created and acquired only when none is held, so nested calls do not stack.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					QuavovoApplication.getAppContext().getString(R.string.app_name));
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	public void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			// Cleared after release so the next acquireWakeLock creates a fresh lock.
			mWakeLock = null;
		}
	}
}
