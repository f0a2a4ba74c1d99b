/*
 * Runs the chat screen for a single session: onCreate builds views and listeners, reads the
 * session id, phone number, session type and contact name from the intent, registers the broadcast
 * receivers, and, only when a session id arrived, loads the latest messages and binds the adapter.
 * The shared `messages` list and `messageHelper` adapter are created by initTitleView, and nearly
 * every later callback reads or rewrites them. Outgoing messages are built in onSendMessage, shown
 * at once through addMessage and handed to TaskDispatcher.runSyncAndSend. Replies come back
 * through setData, keyed by request code, and through onEventMainThread, which swaps temporary ids
 * for real ones and moves each pending message's `flag` through its send states.
 */
package com.quavovo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quavovo.adapter.CardListAdapter;
import com.quavovo.adapter.OnItemChildClickCallback;
import com.quavovo.adapter.OnItemClickCallback;
import com.quavovo.adapter.OnItemSelectListener;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.ClearEvent;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ItemEvent;
import com.quavovo.event.payload.ProgressEvent;
import com.quavovo.event.payload.ResumeEvent;
import com.quavovo.event.payload.StringListEvent;
import com.quavovo.event.payload.ThreeStringEvent;
import com.quavovo.event.payload.WakeEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.VoiceRecorder;
import com.quavovo.view.ChatFootView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.OnRefreshListener;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话聊天界面
 * 
 */
@SuppressLint("HandlerLeak")
public class SessionActivity extends AbstractChatActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickCallback,
		OnItemChildClickCallback, OnRefreshListener {
	/**
	 * Built once by getNotExistDialog and reused on later calls.
	 */
	AlertDialog notExistDialog;
	/**
	 * Rewritten on every getNotExistDialog call; the cached dialog's button reads this field at
	 * click time, so it forwards the hint from the most recent call.
	 */
	private String notExistHint;
	SwipeRefreshLayout swipeLayout;// 下拉刷新
	private SessionReceiver refreshReceiver;
	/**
	 * Filled in initData and used as `version`, `bookId` and the single label on every outgoing
	 * card.
	 */
	private String phoneNumber;
	private String contactName = "";
	/**
	 * Read from the intent extra "type" (default 0); copied into `errorCode` of sent cards, and
	 * types 0 and 6 skip the contact lookup in initTitleView.
	 */
	private int sessionType;
	ListView chatList;
	String sessionId;

	private int pendingType = 0;// 待发特殊消息的类型（仅发送位置时不为0）
	/**
	 * Holds the location JSON only for the one onSendMessage call made from onActivityResult; it
	 * is copied into the card's `note`.
	 */
	private String pendingContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		// initViews must run before initEvents, which attaches listeners to swipeLayout, chatList
		// and footView; initData must run before the check below because it sets sessionId.
		initViews();
		initEvents();
		initData();
		initReceiver();
		initCloseReceiver();
		// Without a session id, messages and messageHelper are never created here, so onResume
		// also skips initBlackScreen.
		if (!TextUtils.isEmpty(sessionId)) {
			initTitleView();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Only an intent carrying the userId extra sets the session fields; otherwise sessionId
		// stays null.
		if (getIntent().hasExtra(ParamKeys.userId)) {
			sessionId = getIntent().getStringExtra(ParamKeys.userId);
			phoneNumber = getIntent().getStringExtra(ParamKeys.username);
			if (!TextUtils.isEmpty(phoneNumber)) {
				// Only numbers beginning with "00" are passed through PhoneNumberParser.normalize;
				// other numbers are shown in the title unchanged.
				if (phoneNumber.startsWith("00")) {
					phoneNumber = PhoneNumberParser.normalize(phoneNumber);
				}
				titleView.setText(phoneNumber);
			}
			sessionType = getIntent().getIntExtra("type", 0);
			if (getIntent().hasExtra(ParamKeys.addition)) {
				contactName = getIntent().getStringExtra(ParamKeys.addition);
			}
		}
	}

	public void initTitleView() {
		// Replaces the list with the 10 newest stored messages; onForwardResult calls this again
		// to reload after a forward.
		messages = QuavovoApplication.getDatabase().queryMessages(sessionId, 10);
		// The name is looked up only when none came in the intent and the type is neither 0 nor 6;
		// a null lookup leaves it empty.
		if (TextUtils.isEmpty(contactName) && sessionType != 0 && sessionType != 6) {
			CardData data = DataHelper.getContactInfo(sessionId);
			if (data != null) {
				contactName = data.description;
			}
		}
		messageHelper = new CardListAdapter(this, messages);
		messageHelper.setAvatarListener((OnItemChildClickCallback) this);
		messageHelper.setAttachCallback((OnItemClickCallback) this);
		messageHelper.setMenuListener((OnItemSelectListener) this);
		chatList.setAdapter(messageHelper);
		// Selecting index messages.size() scrolls the list to its last row.
		chatList.setSelection(messages.size());
	}

	/**
	 * 查询对应记录
	 */
	public void registerRecordReceiver() {
		// Builds the query card for this session: alias and hash both carry sessionId, version
		// carries the phone number only when one exists, and pageNum 10 matches the 10 rows loaded
		// by initTitleView.
		CardData lastData = new CardData();
		lastData.maxCount = 0;
		lastData.order = 0;
		lastData.alias = sessionId;
		lastData.hash = sessionId;
		if (!TextUtils.isEmpty(phoneNumber)) {
			lastData.version = phoneNumber;
		}
		lastData.startTime = 1;
		lastData.status = 0;
		lastData.pageNum = 10;
		lastData.flag = 0;
		TaskDispatcher.runMessageRequest(SessionActivity.this, lastData);
	}

	@Override
	public void setData(int requestCode, TaskData taskData) {
		// Each case handles one request code; failures and unknown codes are passed to the
		// superclass.
		switch (requestCode) {
		case 1119:// 消息接受成功的返回值
			if (taskData != null) {
				String retData = (String) taskData.getPayload();
				// Stays -1 on failure and becomes 0 on success; it is passed to updateState
				// together with the payload string.
				int resultVal = -1;
				if (taskData.getReturnCode() == 0) {
					resultVal = 0;
					// 接受成功，重新请求记录
					registerRecordReceiver();
				} else {
					super.setData(requestCode, taskData);
				}
				messageHelper.updateState(retData, resultVal);
			}
			// Runs even when taskData is null, so the pending attachments are dropped after every
			// 1119 reply.
			attachments.clear();
			break;
		case 1124:// 消息中的附件下载
			if (taskData != null) {
				AttachmentFile file = (AttachmentFile) taskData.getPayload();
				if (file != null) {
					if (taskData.getReturnCode() == 0) {
						// The attachment's status becomes 2 on a successful download, followed by
						// the load-end broadcast, or 3 on failure.
						updateAttachStatus(file, 2, messageHelper);
						sendBroadcast(new Intent("BROADCAST_LOAD_IMAGE_END"));
					} else {
						updateAttachStatus(file, 3, messageHelper);
						super.setData(requestCode, taskData);
					}
				}
			}
			break;
		// Request 1019 is consumed with no action, so the superclass never sees it.
		case 1019:
			break;
		case 1123:// 消息转发
			if (taskData.getReturnCode() == 0) {
				toast(R.string.operate_success);
			} else {
				super.setData(requestCode, taskData);
			}
			break;
		case 1118:
			ArrayList<CardData> items;
			if (taskData.getReturnCode() == 0) {
				items = (ArrayList<CardData>) taskData.getPayload();
				// sessionId is passed for both id arguments when the returned cards are resent.
				resendMessages(sessionId, sessionId, items, messageHelper);
			} else {
				super.setData(requestCode, taskData);
			}
			break;
		case 2116:
			if (taskData != null) {
				CardData message = (CardData) taskData.getPayload();
				// The card is sent by socket without any list update here.
				TaskDispatcher.sendBySocketType(message);
			}
			break;
		default:
			super.setData(requestCode, taskData);
			break;
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		swipeLayout.setOnRefreshListener(this);
		footView.setOnEditTextFocusChange(this);
		chatList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the list hides the emote panel and moves the footer margin to the
				// touch's Y position; returning false lets the list still scroll and handle
				// clicks.
				footView.hideEmote();
				footView.setContentMargin(chatList, (int) event.getY());
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		// initBlackScreen uses messageHelper, which exists only when initTitleView ran for a
		// non-empty session id.
		if (!TextUtils.isEmpty(sessionId)) {
			initBlackScreen();
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4:// 将地点信息传至发送消息
			if (resultCode == RESULT_OK && data != null) {
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String address = data.getStringExtra("address");
				JSONObject jo = new JSONObject();
				try {
					// Coordinates are scaled by 1E6 and cut to int; for example, latitude 12.5
					// becomes 12500000, and digits past the sixth decimal are dropped.
					pendingType = 2001;
					jo.put("longitude", (int) (longitude * 1E6));
					jo.put("latitude", (int) (latitude * 1E6));
					jo.put("address", address);
					pendingContent = jo.toString();
					// pendingType and pendingContent are set just before the send and cleared just
					// after, so later text messages go out with mode 0 and an empty note.
					onSendMessage();// 发送消息
					pendingType = 0;
					pendingContent = "";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化黑屏
	 */
	public void initBlackScreen() {
		// Merges unread stored messages into the adapter and scrolls to the end; a null or empty
		// result changes nothing.
		ArrayList<CardData> noReadCards = QuavovoApplication.getDatabase().queryUnreadMessages(sessionId);
		if (noReadCards != null && noReadCards.size() > 0) {
			messageHelper.updateMessages(noReadCards);
			chatList.setSelection(messages.size());
		}
	}

	/**
	 * The value can change after creation, because a ThreeStringEvent with an alias replaces
	 * sessionId.
	 */
	public String getCurrentSession() {
		return sessionId;
	}

	@Override
	public void onSendMessage() {
		CardData currCard = new CardData();
		// A random UUID is the temporary id; a ThreeStringEvent later replaces it with the id
		// returned for the sent message.
		currCard.url = UUID.randomUUID().toString();
		currCard.version = phoneNumber;
		currCard.bookId = phoneNumber;
		// Location messages carry an empty name; all others take the footer's text.
		if (pendingType == 2001) {
			currCard.name = "";// 此地点不带任何说明
		} else {
			currCard.name = footView.getContent();
		}
		currCard.hash = sessionId;
		currCard.fileSize = System.currentTimeMillis();// 记录发送时间，用于匹配消息状态
		// revision records the attachment count; hasAttachments checks it before resetting
		// attachments on resend.
		currCard.revision = attachments.size();
		currCard.setItemsDeep(attachments);
		currCard.count = 0;
		// Together with count 0, flag 1 marks a message in flight; ResumeEvent, ClearEvent,
		// WakeEvent and StringListEvent move it between 1, 100 and -1.
		currCard.flag = 1;
		if (!TextUtils.isEmpty(contactName)) {
			currCard.description = contactName;
		}
		currCard.errorCode = sessionType;
		currCard.mode = pendingType;
		currCard.note = pendingContent;
		ArrayList<String> tags = new ArrayList<String>();
		tags.add(sessionId);
		currCard.tags = tags;
		ArrayList<String> labels = new ArrayList<String>();
		labels.add(phoneNumber);
		currCard.labels = labels;
		// The card is added to the list before dispatch so it appears at once; the footer and
		// attachments are then reset so the next message starts empty.
		addMessage(currCard);
		TaskDispatcher.runSyncAndSend(this, currCard);
		footView.resetAll();
		attachments.clear();
	}

	/**
	 * 将消息加入列表并滚动到底部
	 * 
	 * @param card
	 *            发送的消息内容
	 * **/
	private void addMessage(CardData card) {
		card.setTitle(sessionId);
		card.setTime(System.currentTimeMillis());
		messages.add(card);
		messageHelper.updateMessages(messages);
		// The scroll is posted so that it runs after the list has laid out the new row.
		chatList.post(new SessionScrollToEndTask(this));
	}

	@Override
	protected void onForward() {
		super.onForward();
		// Forwards the adapter's selected message; request code 257 is used here and 258 for the
		// group forward below.
		CardData card = messages.get(messageHelper.getSelectedPosition());
		Intent intent = new Intent(this, SendMessageActivity.class);
		intent.putExtra("forwardMsg", card);
		startActivityForResult(intent, 257);
	}

	@Override
	protected void onForwardResult(Intent data) {
		super.onForwardResult(data);
		// The list is reloaded only when the result carries "forwardMsgBack" set to true.
		if (data != null && data.getBooleanExtra("forwardMsgBack", false)) {
			initTitleView();// 转发成功，重新设置数据
		}
	}

	@Override
	protected void onForwardGroup() {
		super.onForwardGroup();
		CardData card = messages.get(messageHelper.getSelectedPosition());
		Intent intent = new Intent(this, SendMessageActivity.class);
		intent.putExtra("forwardGroupMsg", card);
		startActivityForResult(intent, 258);
	}

	@Override
	protected void initViews() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
		chatList = (ListView) findViewById(R.id.chat_lv);
		// footView is assigned here, and initEvents, onKeyDown and onDestroy all rely on it.
		footView = (ChatFootView) findViewById(R.id.footview);
	}

	/**
	 * 点击进入消息记录界面
	 */
	View.OnClickListener recordsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SessionActivity.this, ChatRecordsActivity.class);
			intent.putExtra("chatfromid", sessionId);
			intent.putExtra(ParamKeys.username, phoneNumber);
			intent.putExtra("is_plus_record", true);// 是否为消息的消息记录
			startActivity(intent);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds an always-visible menu item with id 253 whose icon opens the records screen through
		// recordsClickListener.
		setActionViewAlways(menu.add(getString(R.string.message_records)),
				getIconMenuItem(253, R.drawable.ic_chatrecord_normal, recordsClickListener));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the footer panel is open, Back only closes it and consumes the key; a second Back
		// reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && footView.isPanelShowing()) {
			footView.hideEmote();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver added in initReceiver, then frees the audio button, the adapter
		// and the emoticon resources.
		unregisterReceiver(refreshReceiver);
		footView.audioButton.release();
		if (messageHelper != null) {
			messageHelper.destroy();
		}
		if (footView != null) {
			footView.releaseEmoticon();
		}
	}

	private void initReceiver() {
		// One receiver listens for both the logo-refresh and the attachment-download actions.
		refreshReceiver = new SessionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quavovo.refreshlogo");
		intentFilter.addAction("com.android.quavovo.download.attach");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onImageLoadBegin(String path) {
		// A non-empty path becomes an attachment of kind 2 whose state is the audio duration; it
		// is sent at once, and onSendMessage clears attachments afterward.
		if (!TextUtils.isEmpty(path)) {
			AttachmentFile file = new AttachmentFile(2, path);
			file.setState(VoiceRecorder.getAudioDuration(path));
			attachments.add(file);
			footView.setAttach(path);
			onSendMessage();
		}
	}

	@Override
	public void refresh() {
		// Scrolls to the end only when the list has been created.
		if (messages != null) {
			chatList.setSelection(messages.size());
		}
	}

	// 重发功能的事件响应
	@Override
	public void onResend() {
		CardData data = (CardData) messageHelper.getItem(messageHelper.getSelectedPosition());
		hasAttachments(data);
	}

	/**
	 * 消息重发
	 * 
	 * @param data
	 */
	protected void hasAttachments(CardData data) {
		// Prepares an existing card for resend: it is highlighted, and its tags and labels are
		// rebuilt from its own hash and bookId.
		data.highlighted = true;
		ArrayList<String> tags = new ArrayList<String>();
		tags.add(data.hash);
		ArrayList<String> labels = new ArrayList<String>();
		labels.add(data.bookId);
		data.tags = tags;
		data.labels = labels;
		// Attachments are reset only when the card records a positive count and has an item list.
		if (data.revision > 0 && data.getItems() != null) {
			for (AttachmentFile attachmentFile : data.getItems()) {
				attachmentFile.refresh();// 重置附件状态
			}
		}
		// State 1 is shown on that row before the send is dispatched again; WakeEvent also comes
		// through here.
		messageHelper.updateState(data.url, 1);// 专门更新发送状态
		TaskDispatcher.runSyncAndSend(this, data);
	}

	@Override
	public void onMessagesLoaded(ArrayList<CardData> dbMsgs) {
		// Delivers the loaded page through SessionRefreshTask after a 500 ms delay on a Handler of
		// the calling thread.
		new Handler().postDelayed(new SessionRefreshTask(this, dbMsgs), 500);
	}

	/**
	 * Scroll the list view item at position.
	 * @param position
	 */
	void scrollToPosition(int position) {
		// A position of 0 or less means no older messages, so a toast is shown; otherwise, for
		// example, position 5 places row 6 at the list's top offset.
		if (position <= 0) {
			toast(R.string.msg_no_history);
		} else {
			chatList.setSelectionFromTop(position + 1, chatList.getTop());
		}
	}

	@Override
	public void onRefresh() {
		// The oldest shown message, item 0, is the anchor for loading older records; it is null
		// when no adapter exists yet.
		CardData smsRecord = messageHelper != null ? (CardData) messageHelper.getItem(0) : null;
		new RecordQueryTask(SessionActivity.this).execute(smsRecord);
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(mContext, MipianInfoOtherActivity.class);
		// A stored preference keyed by the message's alias decides the path: if found, the card
		// info opens; otherwise the dialog shows the message's mark, if any.
		String site = DataHelper.getPrefValue(messages.get(position).alias);
		intent.putExtra("from", 1);
		if (!TextUtils.isEmpty(site) && intent != null) {
			startCardInfo(intent, site);
		} else {
			if (!TextUtils.isEmpty(messages.get(position).mark)) {
				// The check keeps the shared dialog from being shown twice.
				if (!getNotExistDialog(messages.get(position).mark).isShowing()) {
					getNotExistDialog(messages.get(position).mark).show();
				}
			}
		}
	}

	@Override
	public void onItemChildClick(View view, int position) {
		Intent intent = new Intent(SessionActivity.this, MipianInfoOtherActivity.class);
		// A tap on the avatar opens the current user's own card, with from 0 and status 1.
		String currentCardId = DataHelper.getCurrentCard().getJob();
		intent.putExtra("from", 0);
		intent.putExtra("status", 1);
		startCardInfo(intent, currentCardId);
	}

	private void startCardInfo(Intent intent, String id) {
		CardDetail cardDetail;
		// Does nothing when the id is empty; otherwise the id is wrapped as the job of a new
		// CardDetail.
		if (!TextUtils.isEmpty(id) && intent != null) {
			cardDetail = new CardDetail();
			cardDetail.setJob(id);
			intent.putExtra("cardinfo", cardDetail);
			startActivity(intent);
		}
	}

	@Override
	public void onEventMainThread(Event event) {
		// Each branch handles one event type and ends by refreshing the adapter with the changed
		// list.
		if (event instanceof CodeItemEvent) {
			if (((CodeItemEvent) event).code == 0 && ((CodeItemEvent) event).item != null) {
				CardData card = ((CodeItemEvent) event).item;
				// A card arriving with code 0 has its first attachment resent and is appended to
				// the list.
				TaskDispatcher.resendFirstAttachment(this, card);
				messages.add(card);
				messageHelper.updateMessages(messages);
			}
		} else if (event instanceof ThreeStringEvent) {
			String tempUrl = ((ThreeStringEvent) event).first;
			String hashId = ((ThreeStringEvent) event).second;
			String alias = ((ThreeStringEvent) event).third;
			// A non-empty alias switches this screen to that session id.
			if (!TextUtils.isEmpty(alias)) {
				sessionId = alias;
			}
			CardData data = null;
			// Only the first message whose url equals the temporary id gets the new id; the
			// database row is rewritten under the old url.
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).url.equals(tempUrl)) {
					data = messages.get(i);
					data.url = hashId;
					messages.get(i).url = hashId;
					break;
				}
			}
			messageHelper.updateMessages(messages);
			if (data != null) {
				QuavovoApplication.getDatabase().updateMessage(tempUrl, data);
			}
		} else if (event instanceof ProgressEvent) {
			int position = ((ProgressEvent) event).position;
			int size = ((ProgressEvent) event).size;
			String type = ((ProgressEvent) event).type;
			messageHelper.updateProgress(position, size, type);
		} else if (event instanceof ItemEvent) {
			CardData card = ((ItemEvent) event).item;
			for (CardData cardData : messages) {
				// Matches on fileSize, the send time stored by onSendMessage, and copies the
				// reply's url and flag into the first match.
				if (card.fileSize == cardData.fileSize) {
					cardData.url = card.url;
					cardData.flag = card.flag;
					break;
				}
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof ResumeEvent) {
			for (CardData data : messages) {
				// Pending cards (count 0, flag 1 or 100) are marked as failed with -1.
				if (data.count == 0 && (data.flag == 1 || data.flag == 100))
					data.flag = -1;
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof ClearEvent) {
			for (CardData data : messages) {
				// Pending cards with flag 1 are parked at 100.
				if (data.count == 0 && data.flag == 1)
					data.flag = 100;
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof WakeEvent) {
			for (CardData data : messages) {
				// Failed or parked cards go back to flag 1 and are resent one by one through
				// hasAttachments.
				if (data.count == 0 && (data.flag == -1 || data.flag == 100)) {
					data.flag = 1;
					hasAttachments(data);
				}
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof StringListEvent) {
			ArrayList<String> label = ((StringListEvent) event).names;
			// Applies only when the first name matches this session; its pending cards with flag 1
			// become -1.
			if (TextUtils.equals(sessionId, label.get(0))) {
				for (CardData data : messages) {
					if (data.count == 0 && data.flag == 1)
						data.flag = -1;
				}
				messageHelper.updateMessages(messages);
			}
		}
	}

	private Dialog getNotExistDialog(final String hint) {
		notExistHint = hint;
		// The dialog is built on first use; its negative button opens SendWXTxtActivity with the
		// phone number and current hint, and its positive button only dismisses it.
		if (notExistDialog == null) {
			AlertDialog.Builder builder = new CustomAlertBuilder(this);
			builder.setTitle(R.string.exch_request);
			builder.setMessage(R.string.receiver_not_ex);
			builder.setNegativeButton(R.string.main_change, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(SessionActivity.this, SendWXTxtActivity.class);
					intent.putExtra(ParamKeys.username, phoneNumber);
					intent.putExtra(ParamKeys.hint, notExistHint);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// 关闭该菜单
					dialog.dismiss();
				}
			});
			notExistDialog = builder.create();
		}
		return notExistDialog;
	}
}
