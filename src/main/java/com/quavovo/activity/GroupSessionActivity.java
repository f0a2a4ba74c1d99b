/*
 * Runs a group chat screen. initData reads the group type, company, title and id from the
 * launching Intent, then either asks TaskDispatcher for the group or reads it from the local
 * database. registerRecordReceiver builds the message list and its adapter, and many handlers here
 * use the messages list and messageHelper that it assigns. Outgoing messages are built in
 * onSendMessage, added to that shared list and handed to TaskDispatcher. Task results come back
 * through setData and bus events through onEventMainThread, which update message ids, progress and
 * send flags in place. In default groups a long press picks a reply target, whose @label becomes
 * the input hint and prefixes the next message.
 */
package com.quavovo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.melmerix.util.TextNormalizer;
import com.quavovo.adapter.GroupSessionListAdapter;
import com.quavovo.adapter.OnItemChildClickCallback;
import com.quavovo.adapter.OnItemClickCallback;
import com.quavovo.adapter.OnItemLongClickCallback;
import com.quavovo.adapter.OnItemSelectListener;
import com.quavovo.adapter.OnPositionChangeCallback;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.ClearEvent;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ItemEvent;
import com.quavovo.event.payload.ProgressEvent;
import com.quavovo.event.payload.ResumeEvent;
import com.quavovo.event.payload.ThreeStringEvent;
import com.quavovo.event.payload.WakeEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardGroup;
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.VoiceRecorder;
import com.quavovo.view.ChatFootView;
import com.quavovo.view.CustomToast;
import com.quavovo.view.LoadingProgressDialog;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.view.OnRefreshListener;
import com.quavovo.view.ResizeLayout;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GroupSessionActivity extends AbstractChatActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnItemClickCallback,
		OnItemLongClickCallback, OnItemChildClickCallback,
		OnPositionChangeCallback, OnRefreshListener {

	/**
	 * 群组类型未设置
	 */
	private final int typeUnset = -1;

	/**
	 * 默认群组
	 */
	private final int typeDefault = 0;
	/**
	 * 非默认群组
	 */
	private final int typeAlt = 1;
	/**
	 * 企业群组
	 */
	private final int typeCompany = 105;
	/**
	 * 群组类型 1：非默认群组 0:默认群组
	 */
	int groupType = typeUnset;
	private final int initialMode = 0;
	/**
	 * Current group's data: title and cardId come from the Intent and bgColor from the local
	 * database, and the whole object may be replaced by the CardInfo in a successful 3004 result.
	 */
	CardInfo groupInfo = new CardInfo();
	SwipeRefreshLayout swipeLayout;// 下拉刷新
	/**
	 * Type and extra note for the next outgoing message; onActivityResult sets them to 2001 and a
	 * JSON location note for a single onSendMessage call, then puts back 0 and an empty string.
	 */
	private int pendingMessageType = 0;
	private String pendingMessageExtra = "";
	private ResizeLayout resizeLayout;
	private ListView chatListView;
	/**
	 * One listener object serves the action-bar button and every more-menu item, and each item
	 * carries its own numeric tag.
	 */
	View.OnClickListener moreClickListener = new GroupSessionTagClickListener(this);
	/**
	 * Chosen reply targets: each key goes into the message tags and each value into the labels and
	 * the @ hint; selectReplyTarget fills the list, and onSendMessage clears it after a reply is
	 * sent.
	 */
	private ArrayList<GroupSessionPair> replyTargets = new ArrayList<GroupSessionPair>();
	PageData company;
	/**
	 * Shown by showLoading while a personal group loads under app flag 105; the 3004 branch of
	 * setData dismisses it and sets it back to null.
	 */
	private LoadingProgressDialog loadingDialog = null;
	// 更多功能按钮
	private View moreButton;
	/**
	 * Built lazily on the first checkForwardAttachments call and then reused.
	 */
	private MorePopupWindow moreMenu;
	private MoreButtonView memberItem;
	private MoreButtonView recordItem;
	private MoreButtonView infoItem;
	private MoreButtonView bulletinItem;
	private MoreButtonView shareItem;

	// 消息接收器
	private GroupSessionEnumReceiver pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		// Views are looked up first because initEvents attaches listeners to them and initData may
		// call registerRecordReceiver, which needs chatListView.
		initViews();
		initEvents();
		initData();
		registerPushReceiver();
		initCloseReceiver();
	}

	@Override
	protected void initViews() {
		actionBar.show();
		resizeLayout = (ResizeLayout) findViewById(R.id.resizelayout);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
		// 聊天相关
		chatListView = (ListView) findViewById(R.id.chat_lv);
		footView = (ChatFootView) findViewById(R.id.footview);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		swipeLayout.setOnRefreshListener(this);
		footView.setOnEditTextFocusChange(this);
		chatListView.setOnTouchListener(new GroupSessionTouchListener(this));
		resizeLayout.setOnResizeListener(new GroupSessionRefreshListener(this));
	}

	/**
	 * 更新群组编辑栏hint区域 
	 * 
	 * @param emptyReply
	 *            footView.getContent()为空时,是否清空replyTargets
	 */
	private void updateHint(boolean emptyReply) {
		// Only default groups use reply hints; other types, including the unset -1, leave the hint
		// alone.
		if (groupType == typeDefault) {
			// While text is present the @ hint is cleared but replyTargets is kept, so the reply
			// still applies when the message is sent.
			if (footView.getContent() != null
					&& !TextUtils.isEmpty(footView.getContent())) {
				if (footView.getHint() != null
						|| !TextUtils.isEmpty(footView.getHint())) {
					// 如果从@某人,改为群组发言，则回到默认状态
					footView.setHint("");
				}

			} else {
				// 没有内容
				if (emptyReply) {// replies为空也清空replyTargets
					if (replyTargets != null)
						replyTargets.clear();
					footView.setHint("");
					scrollToBottom();
				} else {
					// replies为空也不清空replyTargets
					if (replyTargets != null && replyTargets.size() > 0) {
						// 需回复某条信息
						footView.setIsReply(true);
						String replyHint = "";
						for (GroupSessionPair referent : replyTargets) {
							replyHint += "@" + referent.value;
						}
						footView.setHint(replyHint);
					} else {
						scrollToBottom();
					}
				}
			}
		}
	}

	/**
	 * 回复后需要要滚到最底
	 */
	private void scrollToBottom() {
		// 回到正常状态时，聊天记录滚到最下，延迟50毫秒
		footView.postDelayed(
				new GroupSessionReplyResetTask(this), 50);
	}

	@Override
	protected void initData() {
		// 根据类型不同显示不同页面
		if (getIntent().hasExtra("group_type")) {
			// Without this extra groupType stays -1, which matches neither typeDefault nor
			// typeAlt, so reply selection and hints stay off.
			groupType = getIntent().getIntExtra("group_type", 0);
		}
		// 若是组织，则传入公司信息，显示公司相关状态
		if (getIntent().hasExtra("company")) {
			// Org groups need this, because onSendMessage reads company.id for them.
			company = (PageData) getIntent().getSerializableExtra("company");
		}
		// 标题
		if (getIntent().hasExtra("group_name")) {
			groupInfo.title = getIntent().getStringExtra("group_name");
			if (!TextUtils.isEmpty(groupInfo.title)) {
				titleView.setText(groupInfo.title);
			}
		}
		// 群组id，部分数据则通过id获得
		if (getIntent().hasExtra("groupid")) {
			groupInfo.cardId = getIntent().getStringExtra("groupid");
			if (!TextUtils.isEmpty(groupInfo.cardId)) {
				// Shows the last 10 stored messages straight away, before any group request
				// returns.
				registerRecordReceiver();
				// Personal groups are requested through TaskDispatcher by id; under app flag 105 a
				// blocking dialog is shown first, and the 3004 branch of setData dismisses it.
				if (OrgRelation.isPersonal(groupType)) {// 个人群
					if (105 == QuavovoApplication.appInfo
							.getAppFlag()) {
						showLoading();
					}
					TaskDispatcher.runStringIntNoBar(this,
							groupInfo.cardId, 0);
				} else {// 其余群，从本地获得
					// Other groups copy only bgColor from the stored group; onItemChildClick uses
					// it as the profile key when a message has no fileName.
					CardInfo card = QuavovoApplication.getDatabase()
							.getGroup(groupInfo.cardId);
					if (card != null) {
						groupInfo.bgColor = card.bgColor;
					}
				}
			}
		}
	}

	private void registerPushReceiver() {
		// Registered here and unregistered in onDestroy; it listens for two broadcast actions.
		pushReceiver = new GroupSessionEnumReceiver(this);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter
				.addAction("com.android.quavovo.pushservice_active.group");
		mIntentFilter.addAction("com.quavovo.enumgroup");
		registerReceiver(pushReceiver, mIntentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen pulls newly stored messages, but only once a group id is
		// known.
		if (groupInfo != null && !TextUtils.isEmpty(groupInfo.cardId)) {
			initTitleView();
		}
	}

	public void initTitleView() {
		ArrayList<CardData> tempArrayList = QuavovoApplication.getDatabase()
				.getNewGroupMessages(groupInfo.cardId);
		// Newer stored messages are merged into the adapter, and the selection then moves to the
		// end of the list.
		if (tempArrayList != null && tempArrayList.size() > 0) {
			messageHelper.updateMessages(tempArrayList);
			chatListView.setSelection(messages.size());
		}
	}

	public void registerRecordReceiver() {
		// Replaces the shared list with the last 10 stored messages and builds a new adapter, so
		// each later call (after a group load or a forward to the group) resets the view to stored
		// records.
		messages = QuavovoApplication.getDatabase().getGroupMessages(
				groupInfo.cardId, 10);
		messageHelper = new GroupSessionListAdapter(this, messages);
		// The adapter reports avatar, attachment, menu, reply and link actions back to this
		// activity.
		messageHelper
				.setAvatarListener((OnItemChildClickCallback) GroupSessionActivity.this);
		messageHelper
				.setAttachCallback((OnItemClickCallback) GroupSessionActivity.this);
		messageHelper.setMenuListener((OnItemSelectListener) this);
		messageHelper.setReplyListener(this);
		messageHelper.setActionListener(this);// 链接事件监听
		chatListView.setAdapter(messageHelper);
		chatListView.setSelection(messages.size());
	}

	@Override
	public void setData(int mode, TaskData data) {
		switch (mode) {
		case 1115:
		case 3036:
			// For these modes the payload is the group id, which is passed to updateState below.
			String groupID = (String) data.getPayload();
			int flag = data.getReturnCode();
			// A -80000 result carries a CardGroup: if it is loaded it counts as success (0),
			// otherwise as -90000.
			if (data.getReturnCode() == -80000) {
				CardGroup group = (CardGroup) data.getResult();
				if (group.loaded) {
					flag = 0;
				} else {
					// 后台没有加载成功
					flag = -90000;
				}
			}
			if (flag == 0) {
				registerRecordReceiver();
			} else {
				// Every failure is reported to the adapter as -1, and the base class handles the
				// error unless the code was -80000; for example, -80000 with loaded false gives
				// -90000, then -1, with no super call.
				flag = -1;
				if (data.getReturnCode() != -80000) {
					super.setData(mode, data);
				}
			}
			messageHelper.updateState(groupID, flag);
			attachments.clear();
			break;
		case 1116:
		case 3037:
			// On success the payload is a list of messages, which are sent again for this group.
			if (data.getReturnCode() == 0) {
				ArrayList<CardData> tempList = (ArrayList<CardData>) data
						.getPayload();
				resendMessages(groupInfo.cardId, groupInfo.cardId, tempList,
						messageHelper);
			} else {
				super.setData(mode, data);
			}
			break;
		case 1124:
			if (data != null) {
				AttachmentFile attach = (AttachmentFile) data.getPayload();
				// The attachment is marked with status 2 and an image-load-end broadcast on
				// success, or with status 3 on failure, and the base class handles the failure.
				if (data.getReturnCode() == 0) {
					if (attach != null) {
						updateAttachStatus(attach,
								2, messageHelper);
						sendBroadcast(new Intent(
								"BROADCAST_LOAD_IMAGE_END"));
					}
				} else {
					updateAttachStatus(attach,
							3, messageHelper);
					super.setData(mode, data);
				}
			}
			break;
		case 2116:
			if (data != null) {
				TaskDispatcher.sendByFlag((CardData) data.getPayload());
			}
			break;
		case 3004:
			// The dialog is dismissed before the result is checked, so it closes whether the
			// request succeeded or failed.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if (data.getReturnCode() == 0) {
				CardInfo card = (CardInfo) data.getPayload();
				if (card != null) {
					// Under app flag 105 with shareFlag 0, isDefault decides the group type: 12
					// makes it typeDefault with show state true, 3 makes it typeAlt with show
					// state false.
					groupInfo = card;
					if (105 == QuavovoApplication.appInfo
							.getAppFlag()) {
						if (groupInfo.shareFlag == 0) {
							if (card.isDefault >= 10) {
								groupType = typeDefault;
								messageHelper.setShowState(true);
							} else {
								groupType = typeAlt;
								messageHelper.setShowState(false);
							}
						}
					}
					// Leaves the switch here, so a successful result skips the code below.
					break;
				}
			}
			// Reached only on a failed result or a null payload; under app flag 105 the screen
			// closes.
			if (105 == QuavovoApplication.appInfo
					.getAppFlag()) {
				finish();
			}
			// Org groups take their title from the label for viewCount.
			if (OrgRelation.isOrgRelation(groupType)) {
				groupInfo.title = OrgRelation.getLabel(groupInfo.viewCount);
			}
			break;
		default:
			break;
		}
	}

	public String getSessionId() {
		return groupInfo.cardId;
	}

	/**
	 * 打开群组信息页
	 * 
	 */
	void openGroupResActivity(int type) {
		// Sends the type, the id and the whole groupInfo to the resource screen; onPositionChanged
		// calls this with the type it receives.
		Intent intent = new Intent(GroupSessionActivity.this,
				GroupResActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("groupid", groupInfo.cardId);
		intent.putExtra("group", groupInfo);
		startActivity(intent);
	}

	@Override
	public void onSendMessage() {

		CardData message = new CardData();
		// A random UUID is the local id until a ThreeStringEvent replaces it with the server's id.
		message.url = UUID.randomUUID().toString();
		message.version = groupInfo.title;
		// Location messages (2001) carry no text; their content is the JSON in note.
		if (pendingMessageType == 2001) {
			message.name = "";
		} else {
			message.name = footView.getContent();
		}
		message.hash = groupInfo.cardId;
		message.alias = DataHelper.getCurrentUserId();
		// The send time in milliseconds is also the key the ItemEvent handler uses to match a
		// finished upload back to this message.
		message.fileSize = System.currentTimeMillis();// 作为时间使用
		message.hash.getBytes();
		// revision counts the attachments; hasAttachments refreshes them on resend only when it is
		// above 0.
		message.revision = attachments.size();
		message.setItemsDeep(attachments);
		// count 0 with flag 1 is the state that the ResumeEvent, ClearEvent and WakeEvent handlers
		// move between 1, 100 and -1.
		message.count = 0;
		message.flag = 1;// 状态为正在发送
		message.mode = pendingMessageType;
		message.note = pendingMessageExtra;

		// Directed reply: app flag 105, a default group and at least one chosen target.
		if (105 == QuavovoApplication.appInfo.getAppFlag()
				&& groupType == typeDefault && replyTargets != null
				&& replyTargets.size() > 0) {
			// 内容为空，不需要发针对回复
			if (TextUtils.isEmpty(footView.getContent().trim())) {
				// Empty trimmed text aborts the whole send, leaving the targets and attachments in
				// place.
				return;
			}
			// 给指定人群发分享
			ArrayList<String> tags = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			StringBuffer sb = new StringBuffer();
			// Targets labelled A and B with typed text "hi" produce the name "@A@B: hi", with the
			// target keys in tags and the labels in labels.
			for (GroupSessionPair referent : replyTargets) {
				tags.add(referent.key);
				labels.add(referent.value);
				sb.append("@").append(referent.value);
			}
			message.tags = tags;
			message.labels = labels;
			// The targets are cleared first so that updateHint(true) also clears the hint and
			// scrolls to the end.
			replyTargets.clear();
			updateHint(true);
			footView.setMoreButtonVisibility(View.VISIBLE);
			sb.append(": ").append(footView.getContent());
			message.name = sb.toString();
		}

		// Org groups send company.id and errorCode 9, which needs company from the Intent; all
		// other groups send errorCode 8.
		if (OrgRelation.isOrgRelation(groupType)) {// 企业群组
			message.description = company.id;
			message.version = groupInfo.title;
			message.errorCode = 9;
		} else {
			message.errorCode = 8;
		}
		// The message is added to the list before it is dispatched so it shows at once as sending;
		// afterwards the input is reset and the attachments are cleared.
		addMessage(message);
		TaskDispatcher.retrySend(this, message);
		footView.resetAll();
		// 清空发送图片被保存的缓存
		attachments.clear();
	}

	private void addMessage(CardData message) {
		// Stamps the message, appends it to the shared list, refreshes the adapter and scrolls to
		// the end.
		message.setTitle("30id");
		message.setTime(System.currentTimeMillis());
		messages.add(message);
		messageHelper.updateMessages(messages);
		chatListView.setSelection(messages.size());

	}

	protected void checkForwardAttachments() {
		if (moreMenu == null) {
			createMoreMenu();
		}
		// The menu shows only once onCreateOptionsMenu has created the anchor button.
		if (moreButton != null)
			moreMenu.showAsDropDown(moreButton);
	}

	protected void hideMoreMenu() {
		if (moreMenu != null && moreMenu.isShowing()) {
			moreMenu.dismiss();
		}
	}

	@Override
	protected void onForward() {
		super.onForward();
		// The message is the one at the adapter's selected position, so a selection must exist.
		CardData forward = messages.get(messageHelper.getSelectedPosition());
		Intent intentForward = new Intent(this, SendMessageActivity.class);
		intentForward.putExtra("forwardMsg", forward);
		startActivityForResult(intentForward,
				forwardRequestCode);
	}

	@Override
	protected void onForwardGroup() {
		super.onForwardGroup();
		CardData forward = messages.get(messageHelper.getSelectedPosition());
		Intent intentForward = new Intent(this, SendMessageActivity.class);
		intentForward.putExtra("forwardGroupMsg", forward);
		startActivityForResult(intentForward,
				forwardGroupRequestCode);
	}

	@Override
	protected void onForwardGroupResult(Intent data) {
		super.onForwardResult(data);
		if (data != null) {
			if (data.getBooleanExtra("forwardGroupMsgBack", false)) {
				registerRecordReceiver();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reads the type from the Intent rather than groupType, so a type change made in setData
		// does not affect this button; leaders get no more button.
		if (!OrgRelation.isLeader(getIntent().getIntExtra("group_type",
				0))) {
			MenuItem settingItem = menu.add(Menu.NONE, 1, 0,
					getString(R.string.more));

			moreButton = getIconMenuItem(123,
					R.drawable.actionbar_ic_more, moreClickListener);
			setActionViewAlways(settingItem, moreButton);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 创建更多菜单
	 */
	private void createMoreMenu() {
		// Which items appear depends on groupType at first open; the menu is cached, so later type
		// changes do not rebuild it. Members and records always appear, bulletin and share only
		// for personal groups, and info only for non-org groups.
		moreMenu = new MorePopupWindow(mContext);

		memberItem = new MoreButtonView(mContext);
		memberItem.setTitle(R.string.group_members);
		// Each item's tag (165, 324, 325, 166, 253) is the only thing that tells the shared
		// listener which item was pressed.
		memberItem.setTag(165);
		memberItem.setIcon(R.drawable.group_ic_member);
		memberItem.setOnClickListener(moreClickListener);
		moreMenu.addItemView(memberItem);

		if (OrgRelation.isPersonal(groupType)) {
			bulletinItem = new MoreButtonView(mContext);
			bulletinItem.setTitle(R.string.group_bulletin);
			bulletinItem.setTag(324);
			bulletinItem.setIcon(R.drawable.group_ic_announcement);
			bulletinItem.setOnClickListener(moreClickListener);
			moreMenu.addItemView(bulletinItem);

			shareItem = new MoreButtonView(mContext);
			shareItem.setTitle(R.string.group_share);
			shareItem.setTag(325);
			shareItem.setIcon(R.drawable.group_ic_share);
			shareItem.setOnClickListener(moreClickListener);
			moreMenu.addItemView(shareItem);
		}

		if (!OrgRelation.isOrgRelation(groupType)) {
			infoItem = new MoreButtonView(mContext);
			infoItem.setTitle(R.string.group_info_and_set);
			infoItem.setTag(166);
			infoItem.setIcon(R.drawable.group_ic_setting);
			infoItem.setOnClickListener(moreClickListener);
			moreMenu.addItemView(infoItem);
		}

		recordItem = new MoreButtonView(mContext);
		recordItem.setTitle(R.string.message_records);
		recordItem.setTag(253);
		recordItem.setIcon(R.drawable.group_ic_chatrecord);
		recordItem.setOnClickListener(moreClickListener);
		moreMenu.addItemView(recordItem);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// The menu key is consumed (true) without doing anything.
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open panel and only leaves the screen when no panel is showing.
			if (footView.isPanelShowing()) {// 当有选项显示时，不退出
				footView.hideEmote();
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onImageLoadBegin(String result) {
		super.onImageLoadBegin(result);
		// The path becomes an attachment of type 2 whose state is its audio duration, and it is
		// sent at once.
		if (!TextUtils.isEmpty(result)) {
			AttachmentFile attachment = new AttachmentFile(
					2, result);
			attachment.setState(VoiceRecorder.getAudioDuration(result));
			attachments.add(attachment);
			footView.setAttach(result);
			onSendMessage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		footView.audioButton.release();
		if (messageHelper != null) {
			// 释放位于messageHelper中VoiceRecorder的资源
			messageHelper.releaseAudio();
		}
		if (footView != null) {
			footView.releaseEmoticon();
		}

		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
	}

	/**
	 * The screen's layout changed size: false when the keyboard has opened and the list shrunk,
	 * which then keeps the newest message in sight; true when it has closed again.
	 */
	void refreshStatus(boolean isOpen) {
		// messages can be null before registerRecordReceiver has run, hence the guard.
		if (!isOpen && messages != null) {
			chatListView.setSelection(messages.size());
		}
	}

	@Override
	public void refresh() {
		if (messages != null) {
			// Setting the adapter again redraws the whole list before it scrolls to the end.
			chatListView.setAdapter(messageHelper);
			chatListView.setSelection(messages.size());
		}
	}

	@Override
	public void onResend() {
		// Resends the message at the adapter's selected position.
		hasAttachments(messages.get(messageHelper.getSelectedPosition()));
	}

	protected void hasAttachments(CardData message) {
		// Marks the message, sets its adapter state to 1 and refreshes its attachments when
		// revision is above 0, then sends it again; WakeEvent handling also uses this.
		message.highlighted = true;
		message.version = groupInfo.title;
		messageHelper.updateState(message.url, 1);
		if (message.revision > 0) {
			if (message.getItems() != null) {
				for (AttachmentFile attach : message.getItems()) {
					attach.refresh();
				}
			}
		}
		TaskDispatcher.retrySend(this, message);
	}

	@Override
	public void onMessagesLoaded(ArrayList<CardData> userData) {

		// The load task is posted with a 500 ms delay on a Handler created on the calling thread.
		new Handler().postDelayed(new GroupSessionLoadTask(this,
				userData), 500);
	}

	void scrollToPosition(int position) {
		// A position of 0 or less means no older messages came back, so only a toast is shown;
		// otherwise the list jumps to position + 1.
		if (position <= 0) {
			CustomToast.makeCustomTextResource(this, R.string.msg_no_history,
					0).show();
		} else {
			chatListView.setSelectionFromTop(position + 1, chatListView.getTop());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// A confirmed result for request 0 closes this screen.
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					double latitude = data.getDoubleExtra("latitude", 0);
					double longitude = data.getDoubleExtra("longitude", 0);
					String address = data.getStringExtra("address");
					JSONObject note = new JSONObject();
					try {
						pendingMessageType = 2001;
						// Coordinates are stored as integer microdegrees, truncated: latitude
						// 31.2304 becomes 31230400.
						note.put("longitude", (int) (longitude * 1E6));
						note.put("latitude", (int) (latitude * 1E6));
						note.put("address", address);
						pendingMessageExtra = note.toString();
						// The pending type and note apply only to this send and are reset right
						// after it, so later text messages go out as type 0; a JSONException skips
						// the send and leaves them unchanged.
						onSendMessage();
						pendingMessageType = 0;
						pendingMessageExtra = "";
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
		// The base class also sees every request code, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		CardData data = null;
		if (messageHelper != null) {
			// The oldest shown message (index 0) is the anchor for the history query; it stays
			// null when there is no adapter.
			data = (CardData) messageHelper.getItem(0);
		}
		RecordQueryTask task = new RecordQueryTask(this);
		task.execute(data);
	}

	/**
	 * 跳转个人信息页
	 */
	@Override
	public void onItemClick(View v, int position) {
		CardData msg = (CardData) messageHelper.getItem(position);
		int openTag = 0;
		String userId = null;// 目标用户id
		// For dataType 0 the user id is mark and the position extra is -1; for any other type it
		// is fileName and 0.
		if (msg.dataType == 0) {
			openTag = -1;
			userId = msg.mark;
		} else {
			openTag = 0;
			userId = msg.fileName;
		}
		Intent intent = new Intent(GroupSessionActivity.this,
				MipianInfoOtherActivity.class);
		CardDetail detail = new CardDetail();
		detail.setJob(userId);
		intent.putExtra("cardinfo", detail);
		intent.putExtra("userId", userId);
		intent.putExtra("position", openTag);
		if (groupInfo != null && !TextUtils.isEmpty(groupInfo.cardId))
			intent.putExtra("groupid", groupInfo.cardId);
		startActivity(intent);
	}

	@Override
	public void onItemLongClick(View v, int position) {
		// 局部普通群才响应对应的回复事件
		selectReplyTarget((CardData) messageHelper.getItem(position));
	}

	/**
	 * 在群组模式下触发回复 入口
	 */
	private void selectReplyTarget(CardData item) {
		if (item == null)
			return;
		// Replies exist only in default groups.
		if (groupType != typeDefault)
			return;
		// 缺点：若有草稿，需要清空
		footView.setText("");
		// The draft and any earlier target are cleared, so a long press always leaves exactly one
		// target.
		replyTargets.clear();
		String target = item.mark;
		if (item.dataType != 0) {
			target = item.fileName;
		}
		replyTargets.add(new GroupSessionPair(this, target,
				getMessageText(item)));
		footView.focusInput();
		// false keeps the new target and shows it as the @ hint.
		updateHint(false);
	}

	/**
	 * 获得自动生成文字名字
	 */
	private String getMessageText(CardData item) {
		String name = "";
		// dataType 0 uses bookId, normalized when TextNormalizer says so; dataType 1 uses
		// groupName; any other type gives an empty label.
		if (item.dataType == 0) {
			if (TextNormalizer.needsNormalize(item.bookId)) {
				name = TextNormalizer.normalize(item.bookId);
			} else {
				name = item.bookId;
			}
		} else if (item.dataType == 1) {
			name = item.groupName;
		}
		return name;
	}

	/**
	 * 头像点击，显示个人信息页
	 */
	@Override
	public void onItemChildClick(View v, int position) {
		CardData result = (CardData) messageHelper.getItem(position);
		int openTag = 0;
		openTag = (result.dataType == 0 ? -1
				: 0);
		Intent pageIntent = null;
		// With a fileName the sender's profile opens; without one, the profile key is the group's
		// bgColor, then the current account key, and is left unset if both are empty.
		if (!TextUtils.isEmpty(result.fileName)) {
			pageIntent = new Intent(GroupSessionActivity.this,
					MipianInfoOtherActivity.class);
			CardDetail card = new CardDetail();
			card.setJob(result.fileName);
			pageIntent.putExtra("cardinfo", card);
			pageIntent.putExtra("position", openTag);
			pageIntent.putExtra("userId", result.fileName);
			pageIntent.putExtra("from", 0);
			pageIntent.putExtra("status", 1);
			if (groupInfo != null && !TextUtils.isEmpty(groupInfo.cardId))
				pageIntent.putExtra("groupid", groupInfo.cardId);
		} else {
			pageIntent = new Intent(GroupSessionActivity.this,
					MipianInfoOtherActivity.class);

			pageIntent.putExtra("from", 0);
			pageIntent.putExtra("status", 1);
			CardDetail detail = new CardDetail();
			if (groupInfo != null) {
				if (!TextUtils.isEmpty(groupInfo.bgColor)) {
					detail.setJob(groupInfo.bgColor);
				} else if (!TextUtils
						.isEmpty(DataHelper.getCurrentAccountKey())) {
					detail.setJob(DataHelper.getCurrentAccountKey());
				}
			}
			pageIntent.putExtra("cardinfo", detail);
		}
		startActivity(pageIntent);
	}

	private void showLoading() {
		// The dialog is reused if it exists; touching outside does not cancel it, but a cancel
		// goes to the cancel listener.
		if (loadingDialog == null) {
			loadingDialog = new LoadingProgressDialog(this, "");
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog
				.setOnCancelListener(new GroupSessionCancelListener(this));
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			try {
				loadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);
		if (event instanceof CodeItemEvent) {
			// Code 1 carries a new message: its first attachment is resent and the message is
			// appended to the list.
			if (((CodeItemEvent) event).code == 1) {
				if (((CodeItemEvent) event).item != null) {
					CardData item = ((CodeItemEvent) event).item;
					TaskDispatcher.resendFirstAttachment(
							GroupSessionActivity.this, item);
					messages.add(item);
					messageHelper.updateMessages(messages);
				}
			}
		} else if (event instanceof ThreeStringEvent) {// url替换
			String target = ((ThreeStringEvent) event).first;// 本地
			String result = ((ThreeStringEvent) event).second;// 服务器返回
			CardData matched = null;
			for (int i = 0; i < messages.size(); i++) {
				// The first message whose local UUID equals first gets the server id in memory,
				// and the database record is updated under the old id.
				if (messages.get(i).url.equals(target)) {
					matched = messages.get(i);
					matched.url = result;
					messages.get(i).url = result;
					break;
				}
			}
			messageHelper.updateMessages(messages);
			CardData data = matched;
			if (data != null) {
				QuavovoApplication.getDatabase().updateMessageId(target, data);
			}
		} else if (event instanceof ProgressEvent) {// 进度
			int target = ((ProgressEvent) event).index;
			int count = ((ProgressEvent) event).total;
			String progress = ((ProgressEvent) event).text;
			messageHelper.updateProgress(target, count, progress);
		} else if (event instanceof ItemEvent) {// 完成某个文件
			CardData item = ((ItemEvent) event).item;
			for (CardData message : messages) {
				// Matches by send time, so the first message with the same millisecond takes the
				// result.
				if (item.fileSize == message.fileSize) {
					message.url = item.url;
					message.flag = item.flag;
					break;
				}
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof ResumeEvent) {
			// These three handlers touch only messages with count 0, the state onSendMessage gives
			// its messages: ResumeEvent turns flags 1 and 100 into -1, ClearEvent turns 1 into
			// 100, and WakeEvent turns -1 and 100 back into 1 and resends.
			for (CardData message : messages) {
				if (message.count == 0) {
					if (message.flag == 1
							|| message.flag == 100)
						message.flag = -1;
				}
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof ClearEvent) {
			for (CardData message : messages) {
				if (message.count == 0) {
					if (message.flag == 1)
						message.flag = 100;
				}
			}
			messageHelper.updateMessages(messages);
		} else if (event instanceof WakeEvent) {
			for (CardData message : messages) {
				if (message.count == 0) {
					if (message.flag == -1
							|| message.flag == 100) {
						message.flag = 1;
						hasAttachments(message);
					}
				}
			}
			messageHelper.updateMessages(messages);
		}
	}

	@Override
	public void onPositionChanged(int type) {
		openGroupResActivity(type);
	}
}
