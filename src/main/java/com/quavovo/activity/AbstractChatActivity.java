/*
 * Base chat screen that ties together a message list, a footer input bar with attachments and a
 * long-press message menu. It also uses the proximity sensor and accelerometer to switch audio to
 * the earpiece and cover the screen with a black overlay. onCreate sets up the action bar title, a
 * local sound-recorder receiver, the sensor handles and the overlay layout; onResume registers the
 * sensor listeners and the image-load receiver, and onPause and onDestroy undo them. Selecting a
 * message rebuilds dialog 313 from the selected CardData, and ChatItemClickListener routes the
 * clicked label back to one of the handle*Menu methods. Subclasses supply sending, resending,
 * forwarding and message loading.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.ChatAdapter;
import com.quavovo.adapter.OnItemSelectListener;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.AudioPlayer;
import com.quavovo.util.CustomBase;
import com.quavovo.util.FileUtils;
import com.quavovo.view.ChatFootView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractChatActivity extends BaseActivity implements
		SensorEventListener, OnItemSelectListener {

	/**
	 * Messages shown in the chat; the menu code indexes it with the adapter's selected position,
	 * so it must stay aligned with what messageHelper displays.
	 */
	protected List<CardData> messages = new ArrayList();
	protected int maxCount = 20;

	/**
	 * Attachments queued for the next outgoing message; onActivityResult appends to it and the
	 * footer delete tag clears it through ChatMenuClickListener.
	 */
	protected ArrayList<AttachmentFile> attachments = new ArrayList();

	/**
	 * Adapter whose selected position drives the message menu; it may be null, which onDestroy and
	 * RecordLoadReceiver check before using it.
	 */
	protected ChatAdapter messageHelper;
	protected ChatFootView footView;
	/**
	 * Last menu dialog built by onCreateDialog; ChatItemClickListener dismisses it before handling
	 * the chosen item.
	 */
	protected AlertDialog dialog;

	/**
	 * 传感器
	 */
	public float proximityValue;
	public SensorManager sensorManager = null;
	public Sensor proximitySensor = null;
	/**
	 * Holds the default accelerometer, set in initSensors; its Z readings feed checkMovement.
	 */
	public Sensor lightSensor = null;
	/**
	 * Previous accelerometer Z value; it starts at 0, so a first reading whose magnitude is above
	 * 0.1 counts as movement.
	 */
	public float lastAccelZ = 0.0F;
	/**
	 * Set by checkMovement; the near-proximity branch only switches to earpiece and black screen
	 * while this is true.
	 */
	public boolean isMoving = false;
	/**
	 * Overlay layout built once in initBlackScreen and reused each time the black view is added.
	 */
	public WindowManager.LayoutParams layoutParams = null;
	protected ActionBar actionBar;
	protected TextView titleView;
	/**
	 * Handles BROADCAST_LOAD_IMAGE_BEGIN; registered through registerLoadReceiver in every
	 * onResume.
	 */
	private BroadcastReceiver imageLoadReceiver = new RecordLoadReceiver(this);

	/**
	 * Shared by the footer's send and delete buttons; the clicked view's tag decides which action
	 * runs.
	 */
	View.OnClickListener footClickListener = new ChatMenuClickListener(this);

	private SoundRecordReceiver recordReceiver;

	/**
	 * When false, the success menu omits both forward entries.
	 */
	protected boolean canForward = true;
	/**
	 * Request code for the single-forward screen; onActivityResult also requires the same value as
	 * the result code before calling onForwardResult.
	 */
	public final int forwardRequestCode = 257;

	public final int forwardGroupRequestCode = 258;

	public AbstractChatActivity() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		// The recorder receiver is registered once here and removed in onDestroy, so it lives for
		// the whole activity.
		registerRecordReceiver();

		/**
		 * 初始化传感器
		 */
		this.initSensors();

		/**
		 * 初始化黑色的全屏
		 */
		initBlackScreen();
	}

	/**
	 * Replaces the default title with a custom TextView; getSupportActionBar must return an action
	 * bar for this to work.
	 */
	private void initActionBar() {
		this.actionBar = this.getSupportActionBar();
		this.actionBar.setDisplayShowCustomEnabled(true);
		this.actionBar.setDisplayShowTitleEnabled(false);

		this.initTitleView();

	}

	private void initTitleView() {
		this.titleView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.actionbar_title, null);
		this.actionBar.setCustomView(this.titleView);
	}

	private void registerRecordReceiver() {
		this.recordReceiver = new SoundRecordReceiver(this);
		// Stores the concrete subclass name so SoundRecordReceiver ignores broadcasts while a
		// different activity is in front.
		this.recordReceiver.targetClassName = this.getClass()
				.getName();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.quavovo.soundrecorder.broadcast");

		// Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
		// it.
		LocalBroadcastManager.getInstance(QuavovoApplication.getAppContext())
				.registerReceiver(this.recordReceiver, filter);
	}

	/**
	 * 初始化黑色的全屏
	 */
	private void initBlackScreen() {
		/**
		 * 获取到WindowManager
		 */
		QuavovoApplication.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		/**
		 * 初始化窗口
		 */
		QuavovoApplication.dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.view_black_fullscreen, null);
		// The window manager and overlay view are stored statically on QuavovoApplication and
		// shared by all chat screens. The overlay spans the full width and the screen height minus
		// the title bar, anchored at the bottom. For example, a screen height of 1920 and a title
		// bar of 75 give 1845. These cached sizes must already be set when this runs.
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = QuavovoApplication.screenWidth;
		layoutParams.height = QuavovoApplication.screenHeight
				- QuavovoApplication.titleBarHeight;
		layoutParams.gravity = Gravity.BOTTOM;
	}

	/**
	 * 初始化传感器
	 */
	public void initSensors() {
		// 距离传感器
		sensorManager = (SensorManager) mContext
				.getSystemService(SENSOR_SERVICE);
		// getDefaultSensor returns null when the device has no such sensor.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// 加速度传感器
		lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * 检测是否在运动
	 */
	public void checkMovement(float previous, float current) {
		// Movement means Z acceleration changed by more than 0.1 between two readings; e.g. 9.80
		// to 9.95 (0.15) sets isMoving, while 9.80 to 9.85 clears it.
		if (Math.abs(current - previous) > 0.1F)
			isMoving = true;
		else
			isMoving = false;
	}

	/**
	 * Hook that SoundRecordReceiver calls with the finished recording path; it does nothing unless
	 * a subclass overrides it.
	 */
	protected void onImageLoadBegin(String imagePath) {
	}

	public void registerLoadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_LOAD_IMAGE_BEGIN");

		// Registered as a normal context receiver, unlike the local recorder receiver.
		registerReceiver(this.imageLoadReceiver, filter);
	}

	public void unregisterLoadReceiver() {
		unregisterReceiver(this.imageLoadReceiver);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Teardown order: image-load receiver, local recorder receiver, then any audio still held
		// by the adapter.
		unregisterLoadReceiver();
		LocalBroadcastManager.getInstance(QuavovoApplication.getAppContext())
				.unregisterReceiver(this.recordReceiver);

		if (this.messageHelper != null)
			this.messageHelper.releaseAudio();
	}

	protected void onPause() {
		super.onPause();

		// If the black overlay is attached, it is removed before leaving so it does not stay over
		// other screens. A removal failure is only logged, and the flag is cleared anyway.
		if (QuavovoApplication.recording) {
			try {
				QuavovoApplication.windowManager
						.removeView(QuavovoApplication.dialogView);
			} catch (Exception e) {
				CustomBase.log("kdl 页面跳转  remove黑屏view error: " + e.toString());
			}

			QuavovoApplication.recording = false;
		}
		// Playback stops and sensor updates end while paused; onResume registers both sensors
		// again.
		AudioPlayer.getInstance().stop();
		this.sensorManager.unregisterListener(this);
	}

	protected void onResume() {
		super.onResume();
		// Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
		this.sensorManager.registerListener(this, this.proximitySensor, 3);
		this.sensorManager.registerListener(this, this.lightSensor, 3);
		registerLoadReceiver();
	}

	protected void initEvents() {
		// footView must already be non-null when this runs, since both footer listeners are
		// attached to it.
		this.footView.setOnSendClickListener(this.footClickListener);
		this.footView.setOnDeleteListener(this.footClickListener);
	}

	public void onSendMessage() {
	}

	protected void initViews() {
	}

	public void onResend() {
	}

	public void onItemSelected(View view, int position) {
		// Built anew for each message, as its options depend on the message.
		removeDialog(313);
		showDialog(313);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View view;
		switch (id) {
		case 313:
			// The dialog describes the message at the adapter's selected position, so that
			// position must be valid in messages.
			CardData cd = this.messages.get(this.messageHelper
					.getSelectedPosition());
			view = LayoutInflater.from(this).inflate(
					R.layout.view_alert_common, null);
			TextView messageView = (TextView) view
					.findViewById(R.id.message_tv);
			ListView listView = (ListView) view
					.findViewById(R.id.common_listview);
			messageView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			builder.setTitle(R.string.message_current);

			ArrayAdapter adapter;

			boolean hasAttach = hasAttachments(cd);
			boolean menuType;
			// A message with count 0 and flag -1 gets the failure menu, which has no forward
			// entries; any other message gets the success menu. menuType records which one, so
			// ChatItemClickListener can pick handleMessageMenu or handleSimpleMenu.
			if ((cd.getCount() == 0) && (cd.getFlag() == -1)) {
				menuType = false;
				String[] array = getResources().getStringArray(
						R.array.chat_list_failure);

				// The failure menu switches to its attachment variant when the message has items
				// or its mode is 2001.
				if ((hasAttach) || (cd.mode == 2001)) {
					array = getResources().getStringArray(
							R.array.chat_list_attach_failure);
				}

				adapter = new ArrayAdapter(getApplicationContext(),
						R.layout.view_simple_item, array);
			} else {
				menuType = true;
				String[] array = getResources().getStringArray(
						R.array.chat_list_succ);

				// 是否有附件，有则选项列表改变
				if (hasAttach) {
					array = getResources().getStringArray(
							R.array.chat_list_attach_succ);
				} else if (cd.mode == 2001) {
					// Mode 2001 without attachments uses message_list instead of the plain success
					// list.
					array = getResources().getStringArray(R.array.message_list);
				}

				// 是否可以转发，不可转发时，不显示转发按钮
				if ((this.canForward)
						&& ((cd.getItems() == null)
								|| (cd.getItems().size() <= 0) || cd
								.getItems().get(0).getMediaType() != 3)) {
					// Forward entries are appended only when forwarding is allowed and the first
					// item, if any, does not have media type 3. For example, a plain text message
					// gets forward, then forward-group, added at the end.
					String forwardItem = getResources().getString(
							R.string.message_forward);
					String[] withForward = appendItem(array, forwardItem);

					String forwardGroupItem = getResources().getString(
							R.string.message_forward_group);
					array = appendItem(withForward, forwardGroupItem);
				}

				adapter = new ArrayAdapter(
						getApplicationContext(), R.layout.view_simple_item,
						array);
			}

			listView.setAdapter(adapter);
			// Attachment messages always route to handleAttachMenu, whatever menuType is.
			listView
					.setOnItemClickListener(new ChatItemClickListener(this,
							hasAttach, menuType));

			// Stored in the field so ChatItemClickListener can dismiss it; setView with zero
			// spacing lets the custom list fill the dialog.
			this.dialog = builder.create();
			this.dialog.setView(view, 0, 0, 0, 0);
			this.dialog.setCanceledOnTouchOutside(true);
			dialog = this.dialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * True only when the card has at least one item; null and empty item lists both count as none.
	 */
	private boolean hasAttachments(CardData card) {
		ArrayList attachments = card.getItems();
		return attachments != null && attachments.size() > 0;
	}

	/**
	 * Matches the clicked label against localized strings; an unmatched label does nothing. A
	 * forward entry also does nothing when checkForwardAttachments fails.
	 */
	protected void handleMessageMenu(String item) {
		if (getString(R.string.message_copy).equals(item))
			this.messageHelper.copySelectedText();
		else if (getString(R.string.message_delete).equals(item))
			this.messageHelper.deleteSelected();
		else if (getString(R.string.message_again).equals(item))
			onResend();
		else if ((getString(R.string.message_forward).equals(item))
				&& (checkForwardAttachments()))
			onForward();
		else if ((getString(R.string.message_forward_group).equals(item))
				&& (checkForwardAttachments()))
			onForwardGroup();
	}

	/**
	 * 转发调用的方法，由子类实现
	 */
	protected void onForward() {
	}

	/**
	 * 转发结果回调，由子类实现
	 */
	protected void onForwardResult(Intent data) {
	}

	/**
	 * Returns a new array one longer with item at the end; e.g. [copy, delete] plus forward gives
	 * [copy, delete, forward]. An empty item returns the input unchanged, and null input returns
	 * null.
	 */
	private String[] appendItem(String[] items,
			String item) {
		if (items == null) {
			items = null;
		} else if (!TextUtils
				.isEmpty(item)) {
			String[] appended = new String[items.length + 1];
			for (int j = 0; j < items.length; j++)
				appended[j] = items[j];

			appended[items.length] = item;

			items = appended;
		}
		return items;
	}

	protected void onForwardGroup() {
	}

	protected void onForwardGroupResult(Intent data) {
	}

	/**
	 * Forwarding is allowed only if every attachment of the selected message has status 2, 4 or 5
	 * and its file exists. The first attachment that fails shows a toast and stops the scan. A
	 * message with no items passes.
	 */
	private boolean checkForwardAttachments() {
		boolean ret = true;
		CardData card = this.messages.get(this.messageHelper
				.getSelectedPosition());
		if ((card != null) && (card.getItems() != null)
				&& (card.getItems().size() > 0)) {
			Iterator iterator = card.getItems().iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				AttachmentFile attachment = (AttachmentFile) iterator
						.next();
				if ((attachment.status != 2)
						&& (attachment.status != 4)
						&& (attachment.status != 5)) {
					CustomToast.makeCustomTextResource(this,
							R.string.message_forward_attach_fail, 0).show();
					ret = false;
					break;
				}
				if (!FileUtils.fileExists(attachment
						.getPath())) {
					CustomToast.makeCustomTextResource(this,
							R.string.message_forward_attach_no_exist, 0).show();
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Menu for messages without forwarding: only copy, delete and resend act, and other labels are
	 * ignored.
	 */
	protected void handleSimpleMenu(String item) {
		if (getString(R.string.message_copy).equals(item))
			this.messageHelper.copySelectedText();
		else if (getString(R.string.message_delete).equals(item))
			this.messageHelper.deleteSelected();
		else if (getString(R.string.message_again).equals(item))
			onResend();
	}

	/**
	 * View and save act on the first item of the selected message, opening FileChooseActivity with
	 * its absolute path in the fold extra; save also sets save to true. A missing file shows a
	 * toast instead.
	 */
	void handleAttachMenu(String item) {
		if (getString(R.string.message_delete).equals(item))
			this.messageHelper.deleteSelected();
		else if (getString(R.string.message_again).equals(item))
			onResend();
		else if (getString(R.string.message_attach_view).equals(item)) {
			File file = this.messages.get(
					this.messageHelper.getSelectedPosition()).getItems().get(0)
					.getFile();
			if (!file.exists())
				CustomToast.makeCustomTextResource(this.mContext,
						R.string.message_attach_no, 0).show();
			else {
				String path = file.getAbsolutePath();
				Intent intent = new Intent(this.mContext,
						FileChooseActivity.class);
				intent.putExtra("fold", path);
				startActivity(intent);
			}
		} else if ((getString(R.string.message_attach_save).equals(item))) {
			File file = this.messages.get(
					this.messageHelper.getSelectedPosition()).getItems().get(0)
					.getFile();
			if (!file.exists())
				CustomToast.makeCustomTextResource(this.mContext,
						R.string.message_attach_no, 0).show();
			else {
				String path = file.getAbsolutePath();
				Intent intent = new Intent(this.mContext,
						FileChooseActivity.class);
				intent.putExtra("fold", path);
				intent.putExtra("save", true);
				startActivity(intent);
			}
		} else if ((getString(R.string.message_forward).equals(item))
				&& (checkForwardAttachments()))
			onForward();
		else if ((getString(R.string.message_forward_group).equals(item))
				&& (checkForwardAttachments()))
			onForwardGroup();
	}

	/**
	 * 传感器事件回调
	 */
	public void onSensorChanged(SensorEvent event) {
		// Sensor handling runs only while dialogOffset is 2 and initialized is false; otherwise
		// every reading, including lastAccelZ, is ignored.
		if ((QuavovoApplication.dialogOffset == 2)
				&& (!QuavovoApplication.initialized)) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// values[2] is the Z axis; movement is judged from the change since the previous
				// accelerometer event.
				checkMovement(this.lastAccelZ, event.values[2]);
				this.lastAccelZ = event.values[2];
			}

			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				this.proximityValue = event.values[0];

				// 小于最大距离
				if (this.proximityValue < this.proximitySensor.getMaximumRange()) {
					// When near and moving, audio switches to call mode on the earpiece and the
					// black overlay is added once. The recording flag prevents adding it twice,
					// and errors from adding it are swallowed.
					if (isMoving) {
						QuavovoApplication.audioManager
								.setMode(AudioManager.MODE_IN_CALL);

						// 获取当前通话音量
						int mode = QuavovoApplication.audioManager.getStreamVolume(
								AudioManager.STREAM_VOICE_CALL);
						// Writes the voice-call volume back as its own current value, so the level
						// itself is unchanged.
						QuavovoApplication.audioManager.setStreamVolume(
								AudioManager.STREAM_VOICE_CALL, mode, 0);
						QuavovoApplication.audioManager.setSpeakerphoneOn(false);

						// 设置屏幕黑色
						try {
							if (!QuavovoApplication.recording) {
								QuavovoApplication.windowManager.addView(
										QuavovoApplication.dialogView, layoutParams);
								QuavovoApplication.recording = true;
							}
						} catch (Exception e) {
						}
					}
				} else {
					/**
					 * 恢复不黑屏
					 */
					QuavovoApplication.audioManager
							.setMode(AudioManager.MODE_NORMAL);
					// When far, audio returns to normal mode and the speakerphone, the music
					// volume is written back unchanged, and the overlay is removed if it is
					// attached.
					int mode = QuavovoApplication.audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					QuavovoApplication.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, mode, 0);
					QuavovoApplication.audioManager.setSpeakerphoneOn(true);

					// 取消屏幕黑色
					try {
						if (QuavovoApplication.recording) {
							QuavovoApplication.windowManager
									.removeView(QuavovoApplication.dialogView);
							QuavovoApplication.recording = false;
						}
					} catch (Exception e) {
					}
				}
			}
		}

	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public abstract void onMessagesLoaded(ArrayList<CardData> messages);

	/**
	 * Activity结束后的回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 is the image picker; only the first selected path is used. A content URI is
		// resolved through DataHelper and a file URI uses its encoded path. An empty result shows
		// an error toast.
		case 1:
			// -1 is Activity.RESULT_OK.
			if ((resultCode == -1)
					&& (data != null)) {
				ArrayList paths = data
						.getStringArrayListExtra("SELECTED_IMAGE_PATH");
				if ((paths != null)
						&& (paths.size() != 0)) {
					Uri uri = Uri.parse((String) paths.get(0));
					String imagePath = "";
					if ("content".equals(uri.getScheme()))
						imagePath = DataHelper.getPathFromUri(this, uri);
					if ("file".equals(uri.getScheme()))
						imagePath = uri.getEncodedPath();
					if (!TextUtils.isEmpty(imagePath)) {
						AttachmentFile attachment = new AttachmentFile(
								1, imagePath);
						this.attachments.add(attachment);
						this.footView.setAttach(imagePath);
					} else {
						toast(R.string.emote_pic_err);
					}
				}
			}
			break;
		// Request 2 ignores resultCode and data and reads the path that footView kept; an empty
		// path adds nothing.
		case 2:
			String filePath = this.footView.getFilePath();
			if (!TextUtils.isEmpty(filePath)) {
				AttachmentFile attachment = new AttachmentFile(1,
						filePath);
				this.attachments.add(attachment);
				this.footView.setAttach(filePath);
			}
			break;
		// Request 3 adds a type-2 attachment from the filename extra, only when the result is OK
		// and the name is non-empty.
		case 3:
			if ((resultCode != -1)
					|| (data == null))
				break;
			String fileName = data.getStringExtra("filename");
			if (TextUtils.isEmpty(fileName))
				break;
			AttachmentFile attachment = new AttachmentFile(2, fileName);
			this.attachments.add(attachment);
			this.footView.setAttach(fileName);
			break;
		case forwardRequestCode:
			// Forward results are passed on only when the result code equals the request code (257
			// or 258), not RESULT_OK.
			if (257 == resultCode)
				onForwardResult(data);
			break;
		case forwardGroupRequestCode:
			if (258 == resultCode)
				onForwardGroupResult(data);
			break;
		}

		// super is called after the switch for every request code, including unmatched ones.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 两个标识相同时刷新消息列表，并重新处理状态为0或3的图片附件
	 * 
	 * @param from
	 *            比较的标识
	 * @param to
	 *            当前的标识
	 * @param messages
	 *            消息列表
	 * @param adapter
	 *            消息的适配器
	 */
	protected void resendMessages(String from, String to,
			ArrayList<CardData> messages, ChatAdapter adapter) {
		// Nothing happens unless from equals to (TextUtils.equals treats two nulls as equal) and
		// the list is non-empty.
		if (TextUtils.equals(from, to) && messages != null
				&& messages.size() > 0) {
			adapter.updateMessages(messages);

			// 遍历
			for (CardData card : messages) {
				// Only cards with revision above 0, count 1 and at least one item qualify. Their
				// first item is dispatched again when it has media type 1 and status 0 or 3, and
				// the adapter marks that row with status 1.
				if (card.revision > 0 && card.getItems() != null
						&& card.getItems().size() > 0 && card.count == 1) {
					AttachmentFile attachment = card
							.getItems().get(0);
					if (1 == attachment.getMediaType()
							&& (attachment.status == 0 || attachment.status == 3)) {
						TaskDispatcher.runAttachmentPlain(this, attachment);
						adapter.setItemStatus(card.url, attachment.folder, 1);
					}
				}
			}
		}
	}

	/**
	 * 更新附件状态
	 * 
	 * @param attachment
	 *            被更新状态的附件
	 * @param status
	 *            要更新到的状态
	 * @param adapter
	 *            消息的适配器
	 */
	protected void updateAttachStatus(AttachmentFile attachment, int status,
			ChatAdapter adapter) {
		// Updates both the adapter row and the value stored under the attachment's folder key; a
		// type-2 attachment that reaches status 2 is also opened.
		adapter.setItemStatus(attachment.url, attachment.folder, status);
		DataHelper.setIntValue(attachment.folder, status);
		if (attachment.getMediaType() == 2
				&& status == 2) {
			FileUtils.openFile(attachment.getFile());
		}
	}
}
