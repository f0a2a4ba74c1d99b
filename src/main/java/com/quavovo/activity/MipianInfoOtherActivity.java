/*
 * Shows one card (CardDetail) on a screen with up to four tabs, each backed by a fragment that is
 * created on first selection and afterwards only shown or hidden. readIntentExtras fills the card,
 * ids and flags from the intent, then initViews sizes the sliding tab indicator and initEvents
 * picks the starting tab from the card's sendFlag; the layout and the tab choice both read fields
 * the intent step sets, so that order matters. Action bar items and lazily built popup menus send
 * clicks to one shared listener, each view carrying an integer tag. Server task results arrive in
 * setData, activity results in onActivityResult, and EventBus change events refresh the open
 * fragments when they concern the shown card.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.ActorTextEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.fragment.CardDetailFragment;
import com.quavovo.fragment.CardDetailsFragment;
import com.quavovo.fragment.CardInfoFragment;
import com.quavovo.fragment.RemarkListFragment;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.quavovo.view.BottomButton;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

public class MipianInfoOtherActivity extends BaseActivity {
	/** 名片ID */
	private String cardId;
	/** 名片页面标题 */
	private String title;

	/** 页面显示数据 */
	CardDetail cardInfo;
	/** 公司信息 */
	PageData company;
	/** 用户id */
	String userId;
	/** 群id */
	String groupId;
	/** 名片详情fragment */
	CardDetailFragment miCardFragment;
	/** 名片基本信息fragment */
	CardDetailsFragment detailsFragment;
	/** 名片附言列表fragment */
	private RemarkListFragment remarkFragment;
	/** 供需信息fragment */
	private CardInfoFragment supplyDemandFragment;

	/** actionbar */
	ActionBar actionBar;
	/**
	 * Action view of the 'more' menu item, built once in onCreateOptionsMenu and reused;
	 * showMoreMenu anchors its popup to it and shows nothing while it is null.
	 */
	private View moreActionView;
	/** 更多弹出菜单popup */
	private MorePopupWindow moreMenuPopup;
	/**
	 * Bottom popup offering the replace choices; built on the first showReplaceMenu call and kept
	 * for later calls.
	 */
	private MorePopupWindow replaceMenuPopup;

	/**
	 * Items of the more popup, all null until initMoreMenu runs, so code that sets their
	 * visibility depends on initMoreMenu having run first.
	 */
	private MoreButtonView editDefItem;
	private MoreButtonView sendTemplateItem;
	private MoreButtonView foldItem;
	private MoreButtonView replyItem;
	private MoreButtonView forwardItem;
	private MoreButtonView messageItem;
	private MoreButtonView deleteItem;
	private MoreButtonView replaceCardItem;
	private MoreButtonView editCardItem;

	/**
	 * Buttons of the replace popup, created together in initReplaceMenu.
	 */
	private BottomButton selectReplaceItem;
	private BottomButton createReplaceItem;
	private BottomButton cancelReplaceItem;

	/**
	 * Tab headers; the tags 750 to 753 set on them in initEvents are the same ids switchTab and
	 * tabIndex use as tab ids and fragment tags.
	 */
	private TextView micardTab;
	private TextView detailsTab;
	private TextView remarkTab;
	private TextView supplyDemandTab;
	/** 标题栏底部游移条部分 */
	private ImageView bottomLine;
	/** tab页面的容器layout */
	private LinearLayout contentContainer;

	/**
	 * Width in pixels of one tab and of the indicator, computed in layoutBottomLine from the
	 * screen width and the number of visible tabs; moveIndicator multiplies the slot width by the
	 * tab position.
	 */
	private int itemWidth;
	/** 设置标签左右边距 */
	private int tabMargin = 0;
	/** 当前tab */
	private int currentTab = -1;
	/**
	 * Read from the 'status' extra; in onCreateOptionsMenu a value of 1 always leads to the
	 * message branch and 0 can lead to the 'more' item.
	 */
	private int status = 0;
	/** 从哪里跳转至此页面 */
	int sourceType = 1;
	/**
	 * True only when the intent carries a 'position' extra other than -1; passed to
	 * CardDetailFragment under the key 'boolean'.
	 */
	private boolean hasPosition = false;
	/** 标记名片查看类型 */
	int viewTypeOverride = -1;
	/**
	 * Raw 'viewfromtype' extra, passed to CardDetailFragment as 'from'; the value 10 also sets
	 * viewTypeOverride to 6.
	 */
	private int viewFromType = 0;
	/** 是否能弹出 */
	private boolean menuEnabled = true;

	/**
	 * Starts empty so CardDetailFragment gets a non-null remark when the intent has no
	 * 'cardremark' extra.
	 */
	private String cardRemark = "";
	/** Fragment管理器 */
	private FragmentManager fragmentManager = null;

	/**
	 * Extras are read before initViews and initEvents because the title, the tab count and the
	 * starting tab all come from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipian_info_other);
		// switchTab does nothing while fragmentManager is null, so it has to be assigned before
		// initEvents opens the first tab.
		if (savedInstanceState == null || fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		readIntentExtras();
		initViews();
		initEvents();
	}

	/**
	 * 获取从其他activity传过来的数据
	 */
	private void readIntentExtras() {
		// Without a 'cardinfo' extra cardInfo stays null, yet initEvents and layoutBottomLine read
		// it directly, so launching code is expected to supply it.
		if (getIntent().hasExtra("cardinfo")) {
			cardInfo = (CardDetail) getIntent().getSerializableExtra("cardinfo");
			// With sendFlag 4 the card id is kept, and if the local store has that card, the
			// stored copy replaces the intent copy and supplies userId. With sendFlag 3 the id is
			// forced empty, so the intent copy stays. Any other value leaves cardId null.
			if (cardInfo.sendFlag == 4) {
				cardId = cardInfo.getJob();
			} else if (cardInfo.sendFlag == 3) {
				cardId = "";
			}
			// The title is taken from the intent copy before that copy may be replaced by the
			// stored card below.
			title = cardInfo.getSortKey();
			if (!TextUtils.isEmpty(cardId)) {
				if (DataHelper.hasCard(cardId)) {
					cardInfo = DataHelper.getCard(cardId);
					userId = cardInfo.getUserId();
				}
			}
		}
		// The intent's userId is used only when the stored card did not already supply one.
		if (TextUtils.isEmpty(userId) && getIntent().hasExtra("userId")) {
			userId = getIntent().getStringExtra("userId");
		}
		if (getIntent().hasExtra("from")) {
			sourceType = getIntent().getIntExtra("from", 1);
		}
		if (getIntent().hasExtra("status")) {
			status = getIntent().getIntExtra("status", 0);
		}
		if (getIntent().hasExtra("company")) {
			company = (PageData) getIntent().getSerializableExtra("company");
		}
		if (getIntent().hasExtra("viewfromtype")) {
			viewFromType = getIntent().getIntExtra("viewfromtype", 0);
			// 10 is the only value that changes viewTypeOverride; other values leave it at -1.
			if (viewFromType == 10) {
				viewTypeOverride = 6;
			}
		}
		if (getIntent().hasExtra("cardremark")) {
			cardRemark = getIntent().getStringExtra("cardremark");
		}
		if (getIntent().hasExtra("groupid")) {
			groupId = getIntent().getStringExtra("groupid");
		}
		if (getIntent().hasExtra("position")) {
			int position = getIntent().getIntExtra("position", -1);
			// A 'position' of -1 counts the same as a missing extra: hasPosition stays false.
			if (position == -1) {
				hasPosition = false;
			} else {
				hasPosition = true;
			}
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(title);

		contentContainer = (LinearLayout) findViewById(R.id.content_vp);
		micardTab = (TextView) findViewById(R.id.mipianinfo_micard);
		detailsTab = (TextView) findViewById(R.id.mipianinfo_details);
		supplyDemandTab = (TextView) findViewById(R.id.mipianinfo_supply_demand);
		remarkTab = (TextView) findViewById(R.id.mipianinfo_remark);
		// With sourceType 2 the fourth tab is relabelled; the same value makes switchTab put
		// RemarkListFragment into mode 1 with the company.
		if (sourceType == 2) {
			remarkTab.setText(R.string.t_organization_text_contacthistory);
		}
		LinearLayout dividerLayout = (LinearLayout) findViewById(R.id.divider_layout);
		bottomLine = (ImageView) dividerLayout.findViewById(R.id.bottom_line_iv);

		// Runs last because it needs remarkTab and bottomLine, found above.
		layoutBottomLine();
	}

	/**
	 * Disables up to three tab headers, skipping null arguments; the headers stay visible but stop
	 * taking clicks.
	 */
	private void disableTabs(TextView v1, TextView v2, TextView v3) {
		if (v1 != null) {
			v1.setEnabled(false);
		}
		if (v2 != null) {
			v2.setEnabled(false);
		}
		if (v3 != null) {
			v3.setEnabled(false);
		}
	}

	/**
	 * Sets which more-popup items show, and acts only in portrait, so in landscape the items keep
	 * their earlier visibility. Ownership decides reply and message, sourceType 0 decides the
	 * own-card items, and isEditable decides edit.
	 */
	private void updateBottomMenu() {
		Configuration c = getResources().getConfiguration();
		if (c.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (cardInfo.getUserId().equals(DataHelper.getCurrentUserId())) {
				int cardsource = cardInfo.getCardSource();
				// For the owner, forward is hidden here only when the source is above 100 and is a
				// mail-address source.
				if (cardsource > 100) {
					if (CardDetail.isMailAddressSource(cardsource)) {
						/** 隐藏转发名片按钮 */
						forwardItem.setVisibility(View.GONE);
					}
				}
				/** 不能回复自己的名片 */
				replyItem.setVisibility(View.GONE);
				/** 不能给自己发消息 */
				messageItem.setVisibility(View.GONE);
			} else {
				replyItem.setVisibility(View.VISIBLE);
				messageItem.setVisibility(View.VISIBLE);
			}
			// This branch calls miCardFragment.getCardView(), so it relies on the 750 tab having
			// been opened before the popup is built.
			if (sourceType == 0) {
				String defaultId = DataHelper.getDefaultCardId();
				if (TextUtils.equals(cardInfo.getJob(), defaultId)) {
					editDefItem.setVisibility(View.GONE);
				} else
					editDefItem.setVisibility(View.VISIBLE);
				// The send-template item shows only when the card kind is not 1 and the card view,
				// if present, has no masked field.
				if (StringUtils.getCardKind(cardInfo.getType()) != 1
						&& !(miCardFragment.getCardView() != null && miCardFragment.getCardView().hasMaskedField())) {
					sendTemplateItem.setVisibility(View.VISIBLE);
				} else {
					sendTemplateItem.setVisibility(View.GONE);
				}
				foldItem.setVisibility(View.GONE);
				forwardItem.setVisibility(View.GONE);
				replaceCardItem.setVisibility(View.VISIBLE);
			} else {
				editDefItem.setVisibility(View.GONE);
				sendTemplateItem.setVisibility(View.GONE);
				replaceCardItem.setVisibility(View.GONE);
				foldItem.setVisibility(View.VISIBLE);
			}
			if (isEditable()) {
				editCardItem.setVisibility(View.VISIBLE);
			} else {
				editCardItem.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only when every check passes: the current user owns the card, its source is 100 or
	 * less, its type is not 48 and its source is not marked uneditable. Example: an own card with
	 * source 101 returns false without its type being checked.
	 */
	protected boolean isEditable() {
		if (cardInfo.getUserId().equals(DataHelper.getCurrentUserId())) {
			int cardsource = cardInfo.getCardSource();
			if (cardsource <= 100) {
				if (cardInfo.getType() == 48) {
					return false;
				}
				if (CardDetail.isUneditableSource(cardsource)) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 标记符的元素宽度设置
	 */
	private void layoutBottomLine() {
		// Splits the screen width over the visible tabs: four when the remark tab shows, three
		// otherwise. Example: 1080 pixels, four tabs and tabMargin 0 give itemWidth 270.
		int screenWidth = QuavovoApplication.displayMetrics.widthPixels;
		/** label有四个的时候平分 */
		int widthFactor;
		// The remark tab never shows when sourceType is 0; otherwise it shows when the card is in
		// the local store, or when all the group and company conditions on the left hold.
		if (sourceType != 0
				&& ((viewFromType != 10
						&& (viewFromType != 11) && (viewFromType != 12))
				&& TextUtils.isEmpty(groupId)

				&& company != null && !TextUtils.isEmpty(company.id) && (company == null || sourceType == 2)
				|| DataHelper.hasCard(cardInfo.getJob()))) {
			widthFactor = 4;
			remarkTab.setVisibility(View.VISIBLE);
		} else {
			widthFactor = 3;
			remarkTab.setVisibility(View.GONE);
		}
		// Example with tabMargin 5, three tabs and 1080 pixels: 360 minus 2 times 5 gives 350.
		itemWidth = (screenWidth / widthFactor) - (widthFactor - 1) * tabMargin;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth,
				getResources().getDimensionPixelSize(R.dimen.bottom_indi_height));
		linearParams.setMargins(tabMargin, 0, tabMargin, 0);
		bottomLine.setLayoutParams(linearParams);
	}

	@Override
	protected void initEvents() {
		micardTab.setTag(750);
		micardTab.setOnClickListener(clickListener);

		detailsTab.setTag(751);
		detailsTab.setOnClickListener(clickListener);

		supplyDemandTab.setTag(753);
		supplyDemandTab.setOnClickListener(clickListener);

		remarkTab.setTag(752);
		remarkTab.setOnClickListener(clickListener);
		// Only sendFlag 4 and 3 open a tab. For any other value no tab is selected and the
		// indicator stays unplaced.
		if (cardInfo.sendFlag == 4) {
			switchTab(750);
			// When the first tab opens, the supply-demand tab is disabled if the viewer owns the
			// card and sourceType is not 0.
			if (cardInfo.getUserId().equals(DataHelper.getCurrentUserId()) && sourceType != 0) {
				if (supplyDemandTab != null) {
					supplyDemandTab.setEnabled(false);
				}
			}
		} else if (cardInfo.sendFlag == 3) {
			switchTab(751);
			// When the details tab opens first, every other tab is disabled, so it is the only
			// page reachable.
			disableTabs(micardTab, remarkTab, supplyDemandTab);
		}
	}

	/**
	 * Adds a message action in the first branch or the 'more' item in the second; with a status
	 * other than 0 or 1, a card found locally and sourceType not 2, nothing is added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (status == 1 || QuavovoApplication.getInstance().findCard(cardId) == null
				|| sourceType == 2) {
			boolean isMailAddressCard = false;
			if (cardInfo != null) {
				int cardsource = cardInfo.getCardSource();

				if (CardDetail.isMailAddressSource(cardsource)) {
					isMailAddressCard = true;
				}
			}

			if (menuEnabled && !isMailAddressCard) {
				// Needs menuEnabled, a card that is not a mail-address card, and either another
				// user's id or a group id; && binds tighter than ||, so a non-empty groupId alone
				// is enough.
				if (!TextUtils.isEmpty(userId) && !userId.equals(DataHelper.getCurrentUserId())
						|| !TextUtils.isEmpty(groupId)) {
					MenuItem messageItem = menu.add(Menu.NONE, 1, 0,
							getString(R.string.message));
					setActionViewAlways(messageItem, getIconMenuItem(509, R.drawable.actionbar_ic_chat_normal, clickListener));
				}
			}
		} else if (status == 0) {
			MenuItem moreItem = menu.add(Menu.NONE, 2, 0,
					getString(R.string.more));
			// The view is kept across menu rebuilds so the anchor used by showMoreMenu stays the
			// same view.
			if (moreActionView == null) {
				moreActionView = getIconMenuItem(123,
						R.drawable.actionbar_ic_more, clickListener);
			}
			setActionViewAlways(moreItem, moreActionView);
			if (cardInfo.sendFlag == 4) {
				moreItem.setVisible(true);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shared by the tabs, the action views and both popups; each view passed to it carries its own
	 * integer tag.
	 */
	View.OnClickListener clickListener = new MipianInfoOtherClickListener(this);

	/** 切换标签页 */
	protected void switchTab(int viewId) {
		if (currentTab == viewId) {
			return;
		}
		if (fragmentManager == null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		// An id outside 750 to 753 matches no case: all fragments stay hidden and the indicator
		// moves to slot 0 through tabIndex.
		switch (viewId) {
		case 750: {
			micardTab.setSelected(true);
			miCardFragment = (CardDetailFragment) fragmentManager.findFragmentByTag("750");
			if (miCardFragment == null) {
				miCardFragment = new CardDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("company", company);
				bundle.putSerializable("cardinfo", cardInfo);
				bundle.putInt("type", sourceType);
				bundle.putInt("from", viewFromType);
				bundle.putString(ExtendedParamKeys.CARD_REMARK, cardRemark);
				bundle.putString("groupid", groupId);
				bundle.putBoolean("boolean", hasPosition);
				miCardFragment.setArguments(bundle);
				transaction.add(R.id.content_vp, miCardFragment, "750");
			} else
				transaction.show(miCardFragment);
			break;
		}
		case 751: {
			detailsTab.setSelected(true);
			detailsFragment = (CardDetailsFragment) fragmentManager.findFragmentByTag("751");
			if (detailsFragment == null) {
				detailsFragment = new CardDetailsFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", cardInfo);
				bundle.putInt("type", sourceType);
				detailsFragment.setArguments(bundle);
				transaction.add(R.id.content_vp, detailsFragment, "751");
			} else
				transaction.show(detailsFragment);
			break;
		}
		case 752: {
			remarkTab.setSelected(true);
			remarkFragment = (RemarkListFragment) fragmentManager.findFragmentByTag("752");
			if (remarkFragment == null) {
				remarkFragment = new RemarkListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", cardInfo);
				remarkFragment.setArguments(bundle);
				if (sourceType == 2) {
					remarkFragment.setMode(1);
					remarkFragment.setCompany(company);
				}

				transaction.add(R.id.content_vp, remarkFragment, "752");
			} else
				transaction.show(remarkFragment);
			break;
		}
		case 753: {
			supplyDemandTab.setSelected(true);
			supplyDemandFragment = (CardInfoFragment) fragmentManager.findFragmentByTag("753");
			if (supplyDemandFragment == null) {
				supplyDemandFragment = new CardInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putString(ExtendedParamKeys.CARD_ID, cardInfo.getJob());
				supplyDemandFragment.setArguments(bundle);
				transaction.add(R.id.content_vp, supplyDemandFragment, "753");
			} else {
				transaction.show(supplyDemandFragment);
			}
		}
		}
		// commitAllowingStateLoss lets the switch run even after state was saved, at the cost of
		// losing it on restore; moveIndicator then records the new tab in currentTab, which the
		// early return above depends on.
		transaction.commitAllowingStateLoss();
		moveIndicator(viewId);
	}

	/** 隐藏所有Fragment */
	private void hideAllFragments(FragmentTransaction fragmentTransaction) {
		miCardFragment = (CardDetailFragment) fragmentManager.findFragmentByTag("750");
		if (miCardFragment != null) {
			fragmentTransaction.hide(miCardFragment);
		}
		detailsFragment = (CardDetailsFragment) fragmentManager.findFragmentByTag("751");
		if (detailsFragment != null) {
			fragmentTransaction.hide(detailsFragment);
		}
		remarkFragment = (RemarkListFragment) fragmentManager.findFragmentByTag("752");
		if (remarkFragment != null) {
			fragmentTransaction.hide(remarkFragment);
		}
		supplyDemandFragment = (CardInfoFragment) fragmentManager.findFragmentByTag("753");
		if (supplyDemandFragment != null) {
			fragmentTransaction.hide(supplyDemandFragment);
		}

		micardTab.setSelected(false);
		detailsTab.setSelected(false);
		supplyDemandTab.setSelected(false);
		remarkTab.setSelected(false);
	}

	/** 移动游标 */
	public void moveIndicator(int swipeTo) {
		int oneTabWidth = itemWidth + 2 * tabMargin;
		int fromIndex = tabIndex(currentTab);
		currentTab = swipeTo;// 切换全局变量
		int toIndex = tabIndex(currentTab);
		Animation lineAnimation = new TranslateAnimation(fromIndex * oneTabWidth,
				toIndex * oneTabWidth, 0, 0);
		// setFillAfter keeps the line drawn at the end position, since the animation moves only
		// the drawing and not the layout.
		lineAnimation.setFillAfter(true);
		lineAnimation.setDuration(200);
		bottomLine.startAnimation(lineAnimation);
	}

	/** 将tab index 转化成 数组的索引 */
	private int tabIndex(int tabIndex) {
		int index=0;
		switch (tabIndex) {
		case 750:
			index = 0;
			break;
		case 751:
			index = 1;
			break;
		case 753:
			index = 2;
			break;
		case 752:
			index = 3;
			break;
		}
		return index;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (currentTab) {
		case 752:
			if (remarkFragment != null)
				result = remarkFragment.handleBackKey(keyCode, event);
			break;
		}
		if (!result) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/** 弹出更多选项菜单 */
	protected void showMoreMenu() {
		if (moreMenuPopup == null)
			initMoreMenu();
		if (moreActionView != null) {
			moreMenuPopup.showAsDropDown(moreActionView);
		}
	}

	/** 隐藏更多选项菜单 */
	final void hideMoreMenu() {
		if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
			moreMenuPopup.dismiss();
		}
	}

	/**
	 * Shows the replace popup docked at the bottom of the tab container, building it on first use.
	 */
	protected void showReplaceMenu() {
		if (replaceMenuPopup == null) {
			initReplaceMenu();
		}
		replaceMenuPopup.showAtLocation(contentContainer, Gravity.BOTTOM, 0, 0);
	}

	public void hideReplaceMenu() {
		if (replaceMenuPopup != null && replaceMenuPopup.isShowing()) {
			replaceMenuPopup.dismiss();
		}
	}

	/**
	 * Creates the items, tags them for the shared listener and adds them in display order;
	 * updateBottomMenu must run last because it sets the visibility of the items created here.
	 */
	private void initMoreMenu() {
		moreMenuPopup = new MorePopupWindow(this);
		/** 编辑成默认名片 */
		editDefItem = new MoreButtonView(this);
		editDefItem.setIcon(R.drawable.more_ic_commoncard);
		editDefItem.setTitle(R.string.edit_def);
		/** 发送名片模板 */
		sendTemplateItem = new MoreButtonView(this);
		sendTemplateItem.setIcon(R.drawable.more_ic_sendtemplate);
		sendTemplateItem.setTitle(R.string.send_template);
		/** 收起名片 */
		foldItem = new MoreButtonView(this);
		foldItem.setIcon(R.drawable.detail_ic_fold);
		foldItem.setTitle(R.string.fold);
		/** 回复名片 */
		replyItem = new MoreButtonView(this);
		replyItem.setIcon(R.drawable.detail_ic_reply);
		replyItem.setTitle(R.string.reply);
		/** 转发名片 */
		forwardItem = new MoreButtonView(this);
		forwardItem.setIcon(R.drawable.detail_ic_forward);
		forwardItem.setTitle(R.string.forward);
		/** 发送消息 */
		messageItem = new MoreButtonView(this);
		messageItem.setIcon(R.drawable.detail_ic_msg);
		messageItem.setTitle(R.string.message);
		/** 删除名片 */
		deleteItem = new MoreButtonView(this);
		deleteItem.setIcon(R.drawable.detail_ic_delete);
		deleteItem.setTitle(R.string.delete_card);
		/** 替换名片 */
		replaceCardItem = new MoreButtonView(this);
		replaceCardItem.setIcon(R.drawable.more_ic_replace_card);
		replaceCardItem.setTitle(R.string.t_exchange_more_replace_card);
		/** 编辑名片 */
		editCardItem = new MoreButtonView(this);
		editCardItem.setIcon(R.drawable.detail_ic_edit);
		editCardItem.setTitle(R.string.edit_card);
		editDefItem.setTag(462);
		sendTemplateItem.setTag(236);
		foldItem.setTag(3012);
		replyItem.setTag(3013);
		forwardItem.setTag(3014);
		messageItem.setTag(3015);
		deleteItem.setTag(3016);
		replaceCardItem.setTag(3018);
		editCardItem.setTag(511);
		editDefItem.setOnClickListener(clickListener);
		sendTemplateItem.setOnClickListener(clickListener);
		foldItem.setOnClickListener(clickListener);
		replyItem.setOnClickListener(clickListener);
		forwardItem.setOnClickListener(clickListener);
		messageItem.setOnClickListener(clickListener);
		deleteItem.setOnClickListener(clickListener);
		replaceCardItem.setOnClickListener(clickListener);
		editCardItem.setOnClickListener(clickListener);
		moreMenuPopup.addItemView(editDefItem);
		moreMenuPopup.addItemView(sendTemplateItem);
		moreMenuPopup.addItemView(foldItem);
		moreMenuPopup.addItemView(replyItem);
		moreMenuPopup.addItemView(forwardItem);
		moreMenuPopup.addItemView(messageItem);
		moreMenuPopup.addItemView(editCardItem);
		moreMenuPopup.addItemView(replaceCardItem);
		moreMenuPopup.addItemView(deleteItem);
		updateBottomMenu();
	}

	private void initReplaceMenu() {
		replaceMenuPopup = new MorePopupWindow(this);
		// Full width so the three buttons span the screen when the popup is shown at the bottom.
		replaceMenuPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selectReplaceItem = new BottomButton(this);
		selectReplaceItem.setTitle(R.string.tip_replace_card_item_select);
		selectReplaceItem
				.setTag(3019);
		selectReplaceItem.setOnClickListener(clickListener);
		replaceMenuPopup.addItemView(selectReplaceItem);

		createReplaceItem = new BottomButton(this);
		createReplaceItem.setTitle(R.string.tip_replace_card_item_create);
		createReplaceItem.setTag(3020);
		createReplaceItem.setOnClickListener(clickListener);
		replaceMenuPopup.addItemView(createReplaceItem);

		cancelReplaceItem = new BottomButton(this);
		cancelReplaceItem.setTitle(R.string.cancel);
		cancelReplaceItem
				.setTag(3021);
		cancelReplaceItem.setOnClickListener(clickListener);
		replaceMenuPopup.addItemView(cancelReplaceItem);
	}

	@Override
	public void setData(int requestCode, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(requestCode, data);
			menuEnabled = false;
			return;
		}
		switch (requestCode) {
		/** 修改名片默认属性 */
		case 1128: {
			toast(R.string.edit_def_succ);
			editDefItem.setVisibility(View.GONE);
		}
			break;
		/** 确认删除自己名片 */
		case 1040: {
			// Deleting the default card also clears the stored default id, before the sync and the
			// delete event.
			String defaultId = DataHelper.getDefaultCardId();
			if (TextUtils.equals(cardInfo.getJob(), defaultId)) {
				DataHelper.setDefaultCardId("");
			}
			startSyncMiSelfService();
			notifyCardDeleted(Actor.SELF);
			break;
		}
		/** 删除他人名片 */
		case 1032:
			notifyCardDeleted(Actor.OTHER);
			break;
		// 1033 only shows a toast and keeps the screen open, unlike the delete cases.
		case 1033:
			CustomToast.makeCustomTextResource(mContext, R.string.reply_succ,
					Toast.LENGTH_SHORT).show();
			break;
		// Syncs, posts a MODIFY event without a card id, and closes the screen.
		case 1041: {
			startSyncMiSelfService();
			toast(R.string.edit_save_succ);
			EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.MODIFY));
			finish();
			break;
		}
		default:
			super.setData(requestCode, data);
			break;
		}
	}

	/**
	 * The DELETE event carries the card id and is posted only when that id is not null; the toast
	 * and finish happen either way.
	 */
	private void notifyCardDeleted(Actor actor) {
		if (cardInfo.getJob() != null) {
			EventBus.getDefault().post(new ActionEvent(actor, ChangeKind.DELETE, cardInfo.getJob()));
		}
		toast(R.string.delete_card_succ);
		finish();
	}

	/**
	 * Last dialog built by onCreateDialog; one still showing is dismissed before a new one is
	 * built.
	 */
	AlertDialog optionsDialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		if (optionsDialog != null) {
			if (optionsDialog.isShowing())
				optionsDialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		switch (id) {
		case 518:
		case 520:
			builder.setTitle(id == 520 ? R.string.deny_card : R.string.delete_card);
			builder.setMessage(id == 520 ? R.string.deny_card_hint : R.string.delete_card_hint);
			builder.setNegativeButton(R.string.ok,
					new DeleteCardConfirmListener(this));
			builder.setPositiveButton(R.string.cancel,
					new DeleteCardCancelListener(this));
			optionsDialog = builder.create();
			return optionsDialog;
		default:
			return super.onCreateDialog(id);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are applied only for RESULT_OK with data; super is called in every case.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			// The alias is replaced only when both the returned alias and the current one are
			// non-empty; a non-empty returned remark replaces the current remark.
			case 511:
				String alias = data.getStringExtra(ExtendedParamKeys.ALIAS);
				if (!TextUtils.isEmpty(alias)) {
					if (!TextUtils.isEmpty(cardInfo.getAlias())) {
						cardInfo.setAlias(alias);
					}
				}
				String remark = data.getStringExtra(ExtendedParamKeys.REMARK);
				if (!TextUtils.isEmpty(remark)) {
					cardInfo.setRemark(remark);

				}
				break;
			// A returned card starts the task that links the shown card's id to the new card's id.
			case 516:
				CardDetail card = (CardDetail) data.getSerializableExtra("cardinfo");
				if (card != null) {
					applyCardUpdate(card);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds an Album holding the shown card's id as source and the new card's id as target, and
	 * hands it to TaskDispatcher.
	 */
	void applyCardUpdate(CardDetail newCardDetail) {
		Album album = new Album();
		album.setSourceCardId(cardInfo.getJob());
		album.setTargetCardId(newCardDetail.getJob());
		TaskDispatcher.dispatch(this, album);
	}

	@Override
	public void onEventMainThread(Event event) {
		if (event instanceof ActionEvent) {
			if (((ActionEvent) event).kind == ChangeKind.MODIFY) {
				refreshIfCurrent(((ActionEvent) event).note);
			}
		} else if (event instanceof ActorTextEvent) {
			refreshIfCurrent(((ActorTextEvent) event).text);
		}
		super.onEventMainThread(event);
	}

	/**
	 * A null or empty id refreshes unconditionally, while a non-empty id refreshes only when it
	 * matches the shown card's id. Only fragments that have been created are refreshed.
	 */
	private void refreshIfCurrent(String cardID) {
		if (!TextUtils.isEmpty(cardID)) {
			if (!TextUtils.equals(cardInfo.getJob(), cardID)) {
				return;
			}
		}
		try {
			if (detailsFragment != null) {
				detailsFragment.refresh();
			}
			if (miCardFragment != null) {
				miCardFragment.refreshCardIfLocal();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Null or empty remarks are ignored; otherwise only the cardInfo held by this activity is
	 * changed.
	 */
	public void applyRemark(String remark) {
		if (!TextUtils.isEmpty(remark)) {
			cardInfo.setRemark(remark);

		}
	}

}
