/*
 * Shows the user's own cards in a paged scroller, with exchange actions along the bottom, a
 * request-count tip and a "more" popup menu in the action bar, and dialogs to edit, delete,
 * replace, publish and share a card. refreshCards starts an asynchronous request and also reloads
 * card ids from the database. Replies come back through setData, keyed by request code, and update
 * cardList, the scroller and the bottom layout. EventBus events trigger refreshes, sync progress
 * display, the replace and rename dialogs and the publish flow; sticky ones are replayed once the
 * view exists. Every clickable view shares one listener and carries an integer tag, so views must
 * be built in onCreateView before onViewCreated wires them.
 */
package com.quavovo.fragment.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.UrlBuilder;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.ListDialog;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.ActorTextEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.event.payload.PulseEvent;
import com.quavovo.event.payload.ScopedPhaseEvent;
import com.quavovo.event.payload.Scope;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.fragment.GuideDialogFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.quavovo.view.BottomButton;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.view.scrollmipian.MiPianScroll;
import com.quavovo.web.WebClient;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.List;

/**
 * 交换页面
 * 
 * 附加信息处理： 1.m:511 编辑名片 {@link ExtendedParamKeys#alias 别名} {@link ExtendedParamKeys#sortKey 姓名}
 */
public class ExchangeFragment extends BaseFragment implements TaskDataCallback {
	// View ---------------
	/** 分页名片集 */
	MiPianScroll cardScroll;
	/** 进度条 **/
	private ProgressBar syncProgressBar;
	/** 底部布局 **/
	private LinearLayout changeLayout; // 底部总布局
	private LinearLayout sendLayout; // 底部名片交换布局
	private TextView shakeView;
	private TextView qrCodeView;
	private TextView shareView;
	/**
	 * Status text beside syncProgressBar. updateSyncState sets its text and visibility, and hands
	 * it to HideViewRunnable one second after a sync ends.
	 */
	TextView toastView;
	private Button publishButton;
	/**
	 * Assigned only in onCreateOptionsMenu, so it is null until the menu is built; the 1130 reply
	 * checks for null before showing it.
	 */
	ImageView noticeTipsView;
	private ScrollView scrollView;
	/**
	 * Null until onActivityCreated assigns it; setupActionBar dereferences it.
	 */
	private android.support.v7.app.ActionBar actionBar;
	/** 更多菜单 */
	private MorePopupWindow moreMenu;
	/** 更多菜单-替换名片menu */
	private MorePopupWindow replaceMenu;

	/** 更多菜单-发送记录 */
	private MoreButtonView sendLogItem;
	/** 更多菜单-制作我的名片 */
	private MoreButtonView makeCardItem;
	/** 更多菜单-编辑名片 */
	private MoreButtonView editCardItem;
	/** 更多菜单-编辑默认名片 */
	private MoreButtonView editDefaultItem;
	/** 更多菜单-发送模板 */
	private MoreButtonView sendTemplateItem;
	/** 更多菜单-替换名片 */
	private MoreButtonView replaceCardItem;
	/** 更多菜单-删除名片 */
	private MoreButtonView deleteCardItem;
	/** 更多菜单-替换名片menu-选择名片 */
	private BottomButton selectReplaceItem;
	/** 更多菜单-替换名片menu-制作新名片 */
	private BottomButton createReplaceItem;
	/** 更多菜单-替换名片menu-取消 */
	private BottomButton cancelReplaceItem;
	/** Tips:more按钮关联icon view */
	private View moreActionView;

	private final String TAG = "ExchangeFragment";

	/**
	 * Last dialog built by createDialog. A new call dismisses it first if it is still showing.
	 */
	AlertDialog currentDialog;
	/**
	 * Card the scroller is on. A 6003 reply with an empty list sets it to null. showPublishDialog
	 * and updateMoreMenuItems test for null, while the delete, share, rename and publish paths
	 * read it directly and expect a card.
	 */
	CardDetail currentCard;
	/**
	 * Replaced by each 6003 reply; updateMoreMenuItems compares the current page index with its
	 * size.
	 */
	List<CardDetail> cardList; // 名片列表
	/**
	 * Reloaded from the database on every refreshCards call; onEventMainThread checks
	 * pendingCardId against it.
	 */
	List<String> cardIds; // 名片ids

	/**
	 * Preference keys under which the 2000 reply stores the share URL and card id, in the
	 * SHARE_PREF_NAME file.
	 */
	private final String CARD_ID_KEY = "CARD_ID";
	private final String CARD_URL_KEY = "CARD_URL";

	/** 标签弹出框 */
	private ListDialog publishDialog = null;

	/**
	 * Card id the scroller jumps to after the next 6003 reply. It is set from an ActionEvent note
	 * or an ActorTextEvent text; while empty, no jump happens.
	 */
	private String pendingCardId = ""; // 待定名片id
	/**
	 * Registered in onViewCreated and unregistered in onDestroy; a second registration first drops
	 * the old one.
	 */
	private MessageCountReceiver shareReceiver;

	/**
	 * Filled from the 2000 reply just before shareCard reads it.
	 */
	public String shareUrl;
	public String SHARE_PREF_NAME = "shareCard";
	public String logoPath = "/app_logo_.png";

	// Listener ------------
	View.OnClickListener clickListener = new ExchangeClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is never called, and neither the more anchor nor the
		// notice tip is created.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange, container, false);

		// The guide may show before the views exist; it needs only the fragment manager and the
		// stored guide value.
		showGuide();

		// initListeners in onViewCreated dereferences these views, so they must be found here
		// first.
		initViews();

		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Relies on actionBar having been assigned in onActivityCreated. A call before that finds it null.
		if (!hidden) {
			setupActionBar();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be an ActionBarActivity, or this cast throws ClassCastException.
		actionBar = ((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar();

		setupActionBar();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start; the reply reaches setData because this fragment is the
		// TaskDataCallback.
		TaskDispatcher.runDefaultCountRequest(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (shareReceiver != null) {
			getActivity().unregisterReceiver(shareReceiver);

			shareReceiver = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Listeners need the views from initViews. refreshCards also fills cardIds before any
		// event handler reads them.
		initListeners();
		refreshCards();
		registerMessageReceiver();

		// 恢复初始的EventBus状态（sticky Event）----------------------------------
		ScopedPhaseEvent event = EventBus.getDefault().getStickyEvent(ScopedPhaseEvent.class);
		// EventBus keeps the last sticky event of each type. Replaying it here shows a sync or
		// card change posted before the view existed; both handlers then remove the event so it is
		// not applied again.
		if ((event != null) && Scope.SELF.equals(event.scope)) {
			updateSyncState(event);
		}

		ActorTextEvent cardEvent = EventBus.getDefault().getStickyEvent(ActorTextEvent.class);
		if ((cardEvent != null) && Actor.SELF.equals(cardEvent.actor)) {
			onCardChanged(cardEvent);
		}
		// 恢复初始的EventBus状态（sticky Event）======================================

		super.onViewCreated(view, savedInstanceState);
	}

	/** 设置ActionBar */
	private void setupActionBar() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.exch_via_send);
	}

	/** 请求名片数据并读取名片ids */
	private void refreshCards() {
		// The request result arrives later in setData, while cardIds is read right away, so
		// cardIds can be newer than cardList.
		TaskDispatcher.runBarRequest(this);

		cardIds = QuavovoApplication.getDatabase().getCardIdList();
	}

	/** 设置点击监听 **/
	protected void initListeners() {
		shakeView.setTag(230);
		shakeView.setOnClickListener(clickListener);

		qrCodeView.setTag(234);
		qrCodeView.setOnClickListener(clickListener);

		sendLayout.setTag(311);
		sendLayout.setOnClickListener(clickListener);

		shareView.setTag(1003);
		shareView.setOnClickListener(clickListener);

		publishButton.setTag(951);
		publishButton.setOnClickListener(clickListener);

		// Clicks inside the scroller reach the same listener; its alias tag 511 is set in
		// initViews.
		cardScroll.setClickListener(clickListener);
		cardScroll.setOnChangeListener(new CardPageChangeListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; cancelled results and results without data are passed straight
		// to the base class.
		if ((-1 == resultCode) && (null != data)) {
			switch (requestCode) {
			case 511: {// 编辑名片，修改别名
				String editName = data.getStringExtra(ExtendedParamKeys.alias);
				// The alias is replaced only if the card already has a non-empty phonetic text.
				// With an empty one, "Bob" from the editor is not stored.
				if (!TextUtils.isEmpty(editName) && !TextUtils.isEmpty(currentCard.getPhoneticText())) {
					currentCard.setPhoneticText(editName);
				}
				String name = data.getStringExtra(ExtendedParamKeys.sortKey);
				if (!TextUtils.isEmpty(name)) {
					currentCard.setSortKey(name);
				}

			}
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Turns the four exchange actions on or off together. The publish button ignores the argument
	 * and follows WebClient.isCardReady for the current card.
	 */
	public void setButtonsEnabled(boolean enabled) {
		shakeView.setEnabled(enabled);
		qrCodeView.setEnabled(enabled);
		sendLayout.setEnabled(enabled);
		shareView.setEnabled(enabled);

		publishButton.setEnabled(WebClient.isCardReady(currentCard));
	}

	/**
	 * Builds the dialog for the given id and keeps it in currentDialog. For an id other than 518,
	 * 511 or 3018 nothing is built and the previous value, possibly null, is returned.
	 */
	protected Dialog createDialog(int id) {
		if ((currentDialog != null) && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}

		AlertDialog.Builder builder = new CustomAlertBuilder(getActivity());
		switch (id) {
		case 518: {// 删除名片
			builder.setTitle(R.string.delete_card);
			builder.setMessage(R.string.delete_card_hint);
			// The confirming delete sits on the negative button and cancel on the positive, so the
			// labels do not follow the button roles.
			builder.setNegativeButton(R.string.ok, new DeleteCardListener(this));
			builder.setPositiveButton(R.string.cancel, new DismissDialogListener(this));

			currentDialog = builder.create();
		}
			break;
		case 511: {// 编辑名片-对话框
			builder.setTitle(R.string.edit);

			LinearLayout alertLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_edittext, null);
			final EditText contentET = (EditText) alertLayout.findViewById(R.id.content_et);

			// The alias must be non-null, since its length places the cursor at the end of the
			// text.
			String alias = currentCard.getPhoneticText();
			contentET.setText(alias);
			contentET.setSelection(alias.length());

			// The save listener receives both the edit field and the alias as it was when the
			// dialog opened.
			builder.setNegativeButton(R.string.save, new RenameCardListener(this, contentET, alias));
			builder.setPositiveButton(R.string.cancel, new HideKeyboardDialogListener(this, contentET));

			currentDialog = builder.create();
			currentDialog.setView(alertLayout, 0, 0, 0, 0);
		}
			break;
		// Replace-card notice with a single confirm button; onEventMainThread shows it when
		// pendingCardId is already among cardIds.
		case 3018: {
			View alerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_alertdialog_replace, null);
			TextView messageTV = (TextView) alerLayout.findViewById(R.id.message_tv);

			builder.setTitle(R.string.main_all);
			messageTV.setText(R.string.t_exchange_replace_card_hint);
			builder.setPositiveButton(R.string.t_exchange_replace_card_btn_ok, new CancelDialogListener(this));

			currentDialog = builder.create();
			currentDialog.setView(alerLayout, 0, 0, 0, 0);
		}
			break;
		default:
			break;
		}

		return currentDialog;
	}

	/** 询问是否发布商机 */
	final void showPublishDialog() {
		// Only offered for an existing card whose getJob value is non-empty.
		if ((currentCard != null) && (!TextUtils.isEmpty(currentCard.getJob()))) {

			if (publishDialog == null) {
				// The dialog's title key is TAG; onEventMainThread matches a MessageEvent title
				// against TAG to recognize its reply.
				publishDialog = new ListDialog(getActivity(), TAG, getString(R.string.t_card_publishbizopportunity), new String[] {
						getString(R.string.t_trade_role_supplier), getString(R.string.t_trade_role_buyer) });
			}

			// The reused dialog is re-tagged on every show so it carries the card showing now.
			publishDialog.setTag(currentCard);
			publishDialog.show();
		}

	}

	protected void initViews() {
		scrollView = (ScrollView) rootView.findViewById(R.id.exchange_layout_scrollview);
		changeLayout = (LinearLayout) rootView.findViewById(R.id.change_layout);

		sendLayout = (LinearLayout) rootView.findViewById(R.id.change_by_send);
		shakeView = (TextView) rootView.findViewById(R.id.change_by_shake);
		qrCodeView = (TextView) rootView.findViewById(R.id.change_by_qrcode);
		shareView = (TextView) rootView.findViewById(R.id.change_by_share);

		// 隐藏【分享链接】
		if (QuavovoApplication.loggedIn) {
			shareView.setVisibility(View.GONE);
		} else {
			shareView.setVisibility(View.VISIBLE);
		}

		cardScroll = (MiPianScroll) rootView.findViewById(R.id.mymipian_mps);
		cardScroll.setType(1);
		// 511 is shared by this alias tag, the edit menu item, the dialog id and the result code
		// handled in onActivityResult.
		cardScroll.setAliasTag(511);// 编辑名片，修改别名

		toastView = (TextView) rootView.findViewById(R.id.mymipian_toast);
		syncProgressBar = (ProgressBar) rootView.findViewById(R.id.mymipian_toast_progressbar);

		publishButton = (Button) rootView.findViewById(R.id.id_public);
		// Leading spaces pad the label away from the button's start.
		publishButton.setText("  " + getString(R.string.t_card_publishbizopportunity));
	}

	/** 显示更多菜单 */
	protected void showMoreMenu() {
		if (moreMenu == null) {
			createMoreMenu();
		}

		// Runs on every show, because the current card may have changed since the menu was built.
		updateMoreMenuItems();

		// moreActionView comes from onCreateOptionsMenu, so the menu can only open after the
		// options menu exists.
		moreMenu.showAsDropDown(moreActionView);
	}

	/** 关闭更多菜单 */
	public void dismissMoreMenu() {
		if ((moreMenu != null) && moreMenu.isShowing()) {
			moreMenu.dismiss();
		}
	}

	/** 显示更多菜单-替换名片menu */
	protected void showReplaceMenu() {
		if (replaceMenu == null) {
			createReplaceMenu();
		}

		// Full-width menu pinned to the bottom of the window through scrollView.
		replaceMenu.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
	}

	/** 关闭更多菜单-替换名片menu */
	public void dismissReplaceMenu() {
		if ((replaceMenu != null) && replaceMenu.isShowing()) {
			replaceMenu.dismiss();
		}
	}

	/** 创建更多菜单 */
	private void createMoreMenu() {
		moreMenu = new MorePopupWindow(getActivity());

		sendLogItem = new MoreButtonView(getActivity());
		sendLogItem.setIcon(R.drawable.mipian_ic_exch_log);
		sendLogItem.setTitle(R.string.send_log);
		sendLogItem.setTag(337);
		sendLogItem.setOnClickListener(clickListener);
		moreMenu.addItemView(sendLogItem);

		makeCardItem = new MoreButtonView(getActivity());
		makeCardItem.setIcon(R.drawable.more_ic_add);
		makeCardItem.setTitle(R.string.make_mipian_my);
		makeCardItem.setTag(300);
		makeCardItem.setOnClickListener(clickListener);
		moreMenu.addItemView(makeCardItem);

		editCardItem = new MoreButtonView(getActivity());
		editCardItem.setIcon(R.drawable.detail_ic_edit);
		editCardItem.setTitle(R.string.edit_card);
		editCardItem.setTag(511);// 改别名
		editCardItem.setOnClickListener(clickListener);
		moreMenu.addItemView(editCardItem);

		editDefaultItem = new MoreButtonView(getActivity());
		editDefaultItem.setIcon(R.drawable.more_ic_commoncard);
		editDefaultItem.setTitle(R.string.edit_def);
		editDefaultItem.setTag(462);
		editDefaultItem.setOnClickListener(clickListener);
		moreMenu.addItemView(editDefaultItem);

		sendTemplateItem = new MoreButtonView(getActivity());
		sendTemplateItem.setIcon(R.drawable.more_ic_sendtemplate);
		sendTemplateItem.setTitle(R.string.send_template);
		sendTemplateItem.setTag(236);
		sendTemplateItem.setOnClickListener(clickListener);
		moreMenu.addItemView(sendTemplateItem);

		replaceCardItem = new MoreButtonView(getActivity());
		replaceCardItem.setIcon(R.drawable.more_ic_replace_card);
		replaceCardItem.setTitle(R.string.t_exchange_more_replace_card);
		replaceCardItem.setTag(3018);
		replaceCardItem.setOnClickListener(clickListener);
		moreMenu.addItemView(replaceCardItem);

		deleteCardItem = new MoreButtonView(getActivity());
		deleteCardItem.setIcon(R.drawable.detail_ic_delete);
		deleteCardItem.setTitle(R.string.delete_card);
		deleteCardItem.setTag(3016);
		deleteCardItem.setOnClickListener(clickListener);
		moreMenu.addItemView(deleteCardItem);
	}

	/** 创建更多菜单-替换名片menu */
	private void createReplaceMenu() {
		replaceMenu = new MorePopupWindow(getActivity());
		replaceMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		selectReplaceItem = new BottomButton(getActivity());
		selectReplaceItem.setTitle(R.string.tip_replace_card_item_select);
		selectReplaceItem.setTag(3019);
		selectReplaceItem.setOnClickListener(clickListener);
		replaceMenu.addItemView(selectReplaceItem);

		createReplaceItem = new BottomButton(getActivity());
		createReplaceItem.setTitle(R.string.tip_replace_card_item_create);
		createReplaceItem.setTag(3020);
		createReplaceItem.setOnClickListener(clickListener);
		replaceMenu.addItemView(createReplaceItem);

		cancelReplaceItem = new BottomButton(getActivity());
		cancelReplaceItem.setTitle(R.string.cancel);
		cancelReplaceItem.setTag(3021);
		cancelReplaceItem.setOnClickListener(clickListener);
		replaceMenu.addItemView(cancelReplaceItem);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		int iconWidth = getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width);
		int iconHeight = getResources().getDimensionPixelSize(R.dimen.defaultActionbarHeightPort);

		// Tips:请求
		MenuItem requestItem = menu.add(0, 1, 0, getString(R.string.request_all));
		View layout = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView iconView = (ImageView) layout.findViewById(R.id.icon);
		// Replaced each time the menu is rebuilt, so the dot starts with the layout's default
		// visibility until a 1130 reply shows it.
		noticeTipsView = (ImageView) layout.findViewById(R.id.tips);

		layout.setBackgroundResource(R.drawable.actionbar_menu_selector);
		layout.setMinimumHeight(iconHeight);
		layout.setMinimumWidth(iconWidth);
		iconView.setImageResource(R.drawable.actionbar_ic_exchange_notice_normal);
		layout.setTag(338);
		layout.setOnClickListener(clickListener);
		android.support.v4.view.MenuItemCompat.setActionView(requestItem, layout);
		android.support.v4.view.MenuItemCompat.setShowAsAction(requestItem, 2);

		// Tips:更多
		MenuItem moreItem = menu.add(0, 2, 0, getString(R.string.more));
		// Built once and reused across menu rebuilds, so showMoreMenu keeps anchoring to the same
		// view.
		if (moreActionView == null) {
			moreActionView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
			ImageView iconView2 = (ImageView) moreActionView.findViewById(R.id.icon);

			moreActionView.setBackgroundResource(R.drawable.actionbar_menu_selector);
			moreActionView.setMinimumHeight(iconHeight);
			moreActionView.setMinimumWidth(iconWidth);
			iconView2.setImageResource(R.drawable.actionbar_ic_more);
			moreActionView.setTag(123);
			moreActionView.setOnClickListener(clickListener);
		}

		android.support.v4.view.MenuItemCompat.setActionView(moreItem, moreActionView);
		android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, 2);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void setData(int reqCode, TaskData data) {
		// Any non-zero return code is left to the base class; the switch below handles successes
		// only.
		if (data.getReturnCode() != 0) {
			super.setData(reqCode, data);
		} else {
			switch (reqCode) {
			case 1039:// 编辑名片 - 修改别名
				BaseActivity act = (BaseActivity) getActivity();
				act.startSyncMiSelfService();

				showToast(R.string.edit_save_succ);
				break;
			case 1040: {// 删除名片
				// 如果删除的是默认名片，那么清除默认名片id
				String accountKey = DataHelper.getCurrentAccountKey();
				// Compared while currentCard is still the deleted card, before notifyCardDeleted
				// posts its id.
				if (TextUtils.equals(currentCard.getJob(), accountKey)) {
					DataHelper.createAccount("");
				}

				BaseActivity activity = (BaseActivity) getActivity();
				activity.startSyncMiSelfService();

				notifyCardDeleted(Actor.SELF);
			}
				break;
			case 1128:// 编辑默认名片
				showToast(R.string.edit_def_succ);
				break;
			case 1130: {// 请求数量
				if ((data != null) && (data.getPayload() != null)) {
					// The payload is cast to Integer. The dot is shown for a count above zero and
					// is never hidden here; a count of 0 leaves it as it was.
					int totalCount = (Integer) data.getPayload();

					if ((totalCount > 0) && (noticeTipsView != null)) {
						noticeTipsView.setVisibility(View.VISIBLE);
					}
				}
			}
				break;
			case 2000: {// 分享代码
				shareUrl = (String) data.getPayload();

				SharedPreferences sharedPreferences = QuavovoApplication.getAppContext().getSharedPreferences(
						SHARE_PREF_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(CARD_URL_KEY, shareUrl);
				editor.putString(CARD_ID_KEY, currentCard.getJob());
				// commit writes synchronously, so both keys are saved before the share sheet
				// opens.
				editor.commit();

				shareCard();
			}
				break;
			case 6003: {// 刷新名片
				if (data.getPayload() != null) {
					cardList = (List<CardDetail>) data.getPayload();
					cardScroll.setCardList(cardList);

					// 若无名片，禁用底部布局
					if (cardList.size() == 0) {
						currentCard = null;
						changeLayout.setEnabled(false);
					} else {
						changeLayout.setEnabled(true);
					}

					// pendingCardId is not cleared after use, so each later refresh jumps back to
					// it until an event replaces it.
					if (!TextUtils.isEmpty(pendingCardId)) {
						cardScroll.setCurrentId(pendingCardId);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}

	/** 删除名片的后续：发送 {@link ActionEvent}，提示用户操作结果 */
	private void notifyCardDeleted(Actor actor) {
		// An event is posted only if the card has an id; the success toast shows either way.
		if (currentCard.getJob() != null) {
			ActionEvent event = new ActionEvent(actor, ChangeKind.DELETE, currentCard.getJob());
			EventBus.getDefault().post(event);
		}

		showToast(R.string.delete_card_succ);
	}

	/** 根据当前名片更新更多菜单各项的显示 */
	private void updateMoreMenuItems() {
		// 若无名片或当前显示的不是名片页，隐藏不需要的菜单
		if ((currentCard == null) || (cardScroll.getCurrentPage() == cardList.size())) {
			editCardItem.setVisibility(View.GONE);
			editDefaultItem.setVisibility(View.GONE);
			sendTemplateItem.setVisibility(View.GONE);
			deleteCardItem.setVisibility(View.GONE);
			replaceCardItem.setVisibility(View.GONE);
		} else { // 根据不同的条件隐藏菜单
			int cardLevel = currentCard.getCardLevel();
			// Above level 100, edit is hidden. Otherwise it shows unless groupIndex is 48 or the
			// level is singular form; for example, level 50 with group 48 hides it.
			if (cardLevel > 100) {
				editCardItem.setVisibility(View.GONE);
			} else {
				if (currentCard.getGroupIndex() == 48) {
					editCardItem.setVisibility(View.GONE);
				} else {
					editCardItem.setVisibility(View.VISIBLE);
				}

				if (CardDetail.isSingularForm(cardLevel)) {
					editCardItem.setVisibility(View.GONE);
				}
			}

			// 当前默认名片不显示【编辑默认名片】
			String accountKey = DataHelper.getCurrentAccountKey();
			if (TextUtils.equals(currentCard.getJob(), accountKey)) {
				editDefaultItem.setVisibility(View.GONE);
			} else {
				editDefaultItem.setVisibility(View.VISIBLE);
			}

			// 判断是否显示【发送模板】
			CardFaceView cardView = new CardFaceView(getActivity(), currentCard);
			boolean isGroup = (StringUtils.getGroupType(currentCard.getGroupIndex()) == 1);
			boolean isDetail = cardView.isDetailFlag();
			if (isGroup || isDetail) {
				sendTemplateItem.setVisibility(View.GONE);
			} else {
				sendTemplateItem.setVisibility(View.VISIBLE);
			}

			// Delete and replace show for every real card page.
			deleteCardItem.setVisibility(View.VISIBLE);
			replaceCardItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left empty; all clicks go through clickListener instead.
	 */
	@Override
	public void onClick(View view) {
	}

	/** event消息分发 */
	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);

		if (event instanceof ActionEvent) {
			ActionEvent actionEvent = (ActionEvent) event;

			if (Actor.SELF.equals(actionEvent.actor)) {
				if (!TextUtils.isEmpty(actionEvent.note)) {
					pendingCardId = actionEvent.note;
				}

				refreshCards();

				// cardIds has just been reloaded from the database. If the note was empty, the
				// check uses the pendingCardId left by an earlier event.
				if (cardIds.contains(pendingCardId)) {
					createDialog(3018).show();
				}
			}
		} else if (event instanceof ScopedPhaseEvent) {
			ScopedPhaseEvent phaseEvent = (ScopedPhaseEvent) event;

			if (Scope.SELF.equals(phaseEvent.scope)) {
				updateSyncState(phaseEvent);
			}
		} else if (event instanceof ActorTextEvent) {
			if (Actor.SELF.equals(((ActorTextEvent) event).actor)) {
				onCardChanged((ActorTextEvent) event);
			}
		} else if ((event instanceof MessageEvent) && (publishDialog != null)) {
			MessageEvent message = (MessageEvent) event;

			// Code 950 plus a title equal to TAG marks the reply from publishDialog.
			if ((950 == message.getCode()) && (TextUtils.equals(TAG, message.getTitle()))) {
				String url_route = "";
				// Choosing the buyer label routes to action=200; any other choice, including the
				// supplier label, routes to action=300.
				if (getString(R.string.t_trade_role_buyer).equals(message.getText())) {
					url_route = "?action=200";// 买家
				} else {
					url_route = "?action=300";// 供应商
				}

				Intent intent = new Intent(getActivity(), SupplyDemandDetailActivity.class);
				intent.putExtra(ParamKeys.url, UrlBuilder.buildRouteUrl(url_route));
				intent.putExtra("finish", true);
				intent.putExtra("cardinfo", currentCard);
				startActivity(intent);
			}
		} else if (event instanceof PulseEvent) {// 发起编辑"卡片别名"
			// Any PulseEvent opens the rename dialog, which reads the current card's alias and
			// needs it to be non-null.
			createDialog(511).show();
		}
	}

	/** 根据{@link ScopedPhaseEvent}更新同步提示，并移除该sticky event */
	private void updateSyncState(ScopedPhaseEvent event) {
		// START shows progress only if the bar is hidden, so repeated starts do not reset it. Any
		// other phase ends a visible sync, and the text is handed to HideViewRunnable after 1000
		// ms.
		switch (event.phase) {
		case START:
			if (syncProgressBar.getVisibility() == View.INVISIBLE) {
				toastView.setVisibility(View.VISIBLE);
				toastView.setText(R.string.sync_ing_mipian);
				syncProgressBar.setVisibility(View.VISIBLE);
			}
			break;
		default:
			if (syncProgressBar.getVisibility() == View.VISIBLE) {
				toastView.setText(R.string.update_over);
				syncProgressBar.setVisibility(View.INVISIBLE);
				toastView.postDelayed(new HideViewRunnable(this), 1000L);
			}
			break;
		}
		// Removed on every call, including replays from onViewCreated, so the same phase is not
		// handled twice.
		EventBus.getDefault().removeStickyEvent(event);
	}

	private void onCardChanged(ActorTextEvent actorTextEvent) {
		// The event text is the card id the next 6003 reply should scroll to.
		pendingCardId = actorTextEvent.text;

		EventBus.getDefault().removeStickyEvent(actorTextEvent);

		refreshCards();
	}

	// 分享
	public void shareCard() {
		// Nothing is shared once getActivity() returns null.
		if (getActivity() != null) {
			ShareSDK.initSDK(getActivity());

			final OnekeyShare oks = new OnekeyShare();

			oks.setTheme(OnekeyShareTheme.CLASSIC);

			// The title and text are both formatted with the card's sort key, and the text ends
			// with the share URL.
			oks.setTitle(String.format(getResources().getString(R.string.t_share_title), currentCard.getSortKey()));
			oks.setTitleUrl(shareUrl);
			final String text = String.format(getResources().getString(R.string.t_share_content),
					currentCard.getSortKey()) + " " + shareUrl;
			oks.setText(text);
			oks.setComment(text);
			oks.setImageUrl("http://share.example/icon_app.png");
			oks.setUrl(shareUrl);
			oks.setComment("");
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(shareUrl);
			// Silent mode is set before show.
			oks.setSilent(true);

			oks.show(getActivity());
		}
	}

	/** 注册消息数量广播 */
	private void registerMessageReceiver() {
		// Prevents two receivers from staying registered if onViewCreated runs again.
		if (shareReceiver != null) {
			getActivity().unregisterReceiver(shareReceiver);
		}
		shareReceiver = new MessageCountReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavovo.msgcount");
		getActivity().registerReceiver(shareReceiver, filter);
	}

	/** 功能指引 */
	private void showGuide() {
		// Reads the stored guide value of account type 109. The guide is skipped only when it
		// parses to 2; "1" or an empty value shows it, and a non-numeric one throws
		// NumberFormatException.
		String guidTipValue = QuavovoApplication.getDataHelper().getAccountByType(109).getValue();

		// Constructed before the check, so it is built even when the guide is then skipped.
		final GuideDialogFragment guidFragment = new GuideDialogFragment(QuavovoApplication.getAppContext(), 2);

		if (!TextUtils.isEmpty(guidTipValue) && (Integer.valueOf(guidTipValue) == 2)) {
			return;
		}

		guidFragment.show(getFragmentManager(), null);
	}

}
