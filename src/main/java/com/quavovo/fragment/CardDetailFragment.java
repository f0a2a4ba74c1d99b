/*
 * Shows another person's card inside MipianInfoOtherActivity. It reads the card, the company and
 * several mode values from its arguments, builds the bottom tabs, and asks TaskDispatcher for the
 * card content. Results come back through setData, which switches on the request code, stores the
 * parsed face data in cardInfo.photo and calls showCard to build a CardFaceView, set the action
 * bar title and show a tip. Android calls onCreate, onCreateView and onViewCreated in that order,
 * so activity and every view field are set before setListeners and loadCardData use them. Long
 * presses on the card view open an options menu through onItemSelected, and activity results 516
 * and 521 start an exchange or a save-and-reply with the card picked in another screen.
 */
package com.quavovo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.SignListDialog;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.ItemList;
import com.quavovo.model.PageData;
import com.quavovo.model.Pagination;
import com.quavovo.model.ResultList;
import com.quavovo.model2.FieldGroup;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.service.SyncOtherService;
import com.quavovo.tip.hint.WatchTip;
import com.quavovo.util.StringUtils;
import com.quavovo.util.XmlParser;
import com.quavovo.util.XmlWriter;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.OnPageSelectListener;
import com.quavovo.view.TabItem;
import com.quavovo.constant.QuavovoError;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

public class CardDetailFragment extends BaseFragment implements OnPageSelectListener {

	/**
	 * Parsed from cardInfo's group index in requestCardData; isEditable treats 48 as not editable
	 * and showCard passes the value to WatchTip.
	 */
	private int statusCode = 0;
	/**
	 * Replaced by the payload list in handleSignResult, which may be null.
	 */
	private List<ContactEntry> signList = new ArrayList<ContactEntry>();

	private LinearLayout bottomLayout = null;

	/**
	 * Set in onCreate. The host must be a MipianInfoOtherActivity or that cast throws.
	 */
	MipianInfoOtherActivity activity;
	private LinearLayout cardLayout;
	CardFaceView cardView;

	private ImageView signImage;
	private Button anotherSideButton;

	private TabItem saveTab;
	private TabItem saveReplyTab;
	private TabItem historyTab;
	private TabItem exchangeTab;
	private TabItem refuseTab;
	private TabItem agreeTab;

	Window window;
	ActionBar actionBar;
	AlertDialog optionsDialog;

	/** 数据源类型 */
	private int sourceType = 1;

	/** 查看人名片所来源的activity类型 */
	private int fromType = 0;
	/**
	 * 1 lets initViews show the save or exchange tabs; onCreateView sets 2 for local cards or
	 * teen-range card types, which keeps those tabs hidden.
	 */
	private int editMode = 1;
	/**
	 * Read from the arguments and written into the reply card's display name by copyCard;
	 * Bundle.getString gives null when the key is absent.
	 */
	private String sourceKey = "";
	CardDetail cardInfo;

	/**
	 * When it has a non-empty id and the card has no corporation, requestCardData loads the card
	 * in this company's context.
	 */
	PageData company;
	private int anchorY;

	String currentAccount = "";

	/**
	 * Null and empty both mean no group, since every check uses TextUtils.isEmpty; a non-empty
	 * value shows the history tab and selects the group request.
	 */
	String groupId = "";

	boolean fromOther = false;

	/**
	 * One listener instance serves every control wired in setListeners; each control carries its
	 * own integer tag.
	 */
	View.OnClickListener clickListener = new CardActionClickListener(this);
	
	/**
	 * Rebuilt on every onItemSelected call with the menu chosen there.
	 */
	ArrayAdapter<String> optionsAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (MipianInfoOtherActivity) getActivity();
		window = getActivity().getWindow();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// setListeners needs the views that initViews found, which onCreateView has already done
		// by the time this runs.
		setListeners();

		// A saved card replaces the one from the arguments, so a recreated fragment shows the
		// state written in onSaveInstanceState; editMode was still computed from the argument
		// card.
		if (null != savedInstanceState) {
			cardInfo = (CardDetail) savedInstanceState.getSerializable("card_info");
		}
		loadCardData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.watch_other_micard_fragment, container, false);
		// Bundle.getInt gives 0 for a missing key, so an absent "type" makes sourceType 0 rather
		// than the field's initial 1. The "cardinfo" argument must be present, since its job is
		// read below.
		company = (PageData) getArguments().getSerializable("company");
		cardInfo = (CardDetail) getArguments().getSerializable("cardinfo");
		sourceType = getArguments().getInt("type");
		fromType = getArguments().getInt("from");
		sourceKey = getArguments().getString(ExtendedParamKeys.sourceKey);
		groupId = getArguments().getString("groupid");
		fromOther = getArguments().getBoolean("boolean");

		if (DataHelper.isLocalCard(cardInfo.getJob()) || CardDetail.isTeenRange(cardInfo.getCardType())) {
			editMode = 2;
		}
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("card_info", cardInfo);
	}

	/**
	 * Must run after initViews; each view gets a distinct tag and the shared clickListener.
	 */
	protected void setListeners() {
		signImage.setTag(514);
		signImage.setOnClickListener(clickListener);

		anotherSideButton.setTag(310);
		anotherSideButton.setOnClickListener(clickListener);

		saveTab.setTag(512);
		saveTab.setOnClickListener(clickListener);

		saveReplyTab.setTag(521);
		saveReplyTab.setOnClickListener(clickListener);

		historyTab.setTag(253);
		historyTab.setOnClickListener(clickListener);

		exchangeTab.setTag(338);
		exchangeTab.setOnClickListener(clickListener);

		agreeTab.setTag(459);
		agreeTab.setOnClickListener(clickListener);

		refuseTab.setTag(520);
		refuseTab.setOnClickListener(clickListener);
	}

	protected void initViews() {

		// activity was set in onCreate, which runs before onCreateView.
		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		signImage = (ImageView) rootView.findViewById(R.id.sign_iv);
		anotherSideButton = (Button) rootView.findViewById(R.id.another_side_btn);
		cardLayout = (LinearLayout) rootView.findViewById(R.id.card_layout);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.ti_bottom_linearLayout);

		saveTab = (TabItem) rootView.findViewById(R.id.ti_save);
		saveTab.setTitle(R.string.save);
		saveReplyTab = (TabItem) rootView.findViewById(R.id.ti_save_and_reply);
		saveReplyTab.setTitle(R.string.save_and_reply);

		historyTab = (TabItem) rootView.findViewById(R.id.ti_record);
		historyTab.setTitle(R.string.group_member_message_history);

		exchangeTab = (TabItem) rootView.findViewById(R.id.ti_exchange);
		exchangeTab.setTitle(R.string.exch_request);
		refuseTab = (TabItem) rootView.findViewById(R.id.ti_refuse);
		refuseTab.setTitle(R.string.deny_exch);
		agreeTab = (TabItem) rootView.findViewById(R.id.ti_agree);
		agreeTab.setTitle(R.string.reply_exch);

		// Example: fromType 11 with editMode 1 shows save and save-and-reply; any other fromType
		// with editMode 1 shows exchange. fromType 12 takes the else branch, so exchange can be
		// shown here and hidden again below, leaving refuse and agree.
		if (fromType == 11) {
			if (editMode == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
				saveTab.setVisibility(View.VISIBLE);
				saveReplyTab.setVisibility(View.VISIBLE);
			}

		} else {
			if (editMode == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
				exchangeTab.setVisibility(View.VISIBLE);
			}
		}

		// The history tab depends only on groupId, not on editMode.
		if (!TextUtils.isEmpty(groupId)) {
			bottomLayout.setVisibility(View.VISIBLE);
			historyTab.setVisibility(View.VISIBLE);
		}

		if (fromType == 12) {
			bottomLayout.setVisibility(View.VISIBLE);
			exchangeTab.setVisibility(View.GONE);
			refuseTab.setVisibility(View.VISIBLE);
			agreeTab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取当前名片的姓名
	 */
	public String getCardName() {
		// Null until showCard has built a card view, and again after onDestroy.
		return (cardView == null ? null : cardView.getName());
	}

	public CardFaceView getCardView() {
		return cardView;
	}

	/**
	 * 加载数据
	 */
	protected void loadCardData() {
		// Does nothing when no card is known; otherwise the request is sent first and the badge is
		// drawn from data already held in cardInfo.
		if (null != cardInfo) {
			String sortKey = cardInfo.getSortKey();
			if (!TextUtils.isEmpty(sortKey)) {
				cardInfo.setSortKey(sortKey);
			}
			requestCardData();
			showSignBadge();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		currentAccount = DataHelper.getCurrentAccountKey();
	}

	/**
	 * 本地名片时重新加载数据
	 */
	public void refreshCardIfLocal() {
		// Only cards with a non-empty job that DataHelper reports as local are reloaded; others
		// stay as shown.
		if (cardInfo != null) {
			if (!TextUtils.isEmpty(cardInfo.getJob())) {
				if (DataHelper.isLocalCard(cardInfo.getJob())) {
					loadCardData();
				}
			}
		}
	}

	private void requestCardData() {
		// Recomputed before each request from the group index that the last load stored on
		// cardInfo.
		statusCode = StringUtils.toInt(cardInfo.getGroupIndex());

		// A non-empty corporation always takes the contact request at the end. Otherwise the first
		// match wins: a local card, then a company with an id, then fromType 10, then 11 or 12,
		// then a group id, and last a contact action in mode 2. Example: no corporation, not
		// local, no company, fromType 12 gives an update request with 11 and an empty string.
		if (TextUtils.isEmpty(cardInfo.getCorporation())) {
			if (DataHelper.isLocalCard(cardInfo.getJob())) {
				TaskDispatcher.runContactAction(this, cardInfo);
			} else {
				if (null != company && !TextUtils.isEmpty(company.id)) {
					// sourceType 2 uses the pair request with 1 and 0; every other type sends an
					// update with 10 and the company id.
					if (2 == sourceType) {
						TaskDispatcher.runPairIntIntRequest(this, company.id, cardInfo.getJob(), 1, 0);
					} else {

						TaskDispatcher.runUpdateRequest(this, cardInfo.getJob(),
								10,
								company.id);
					}
				} else if (10 == fromType) {
					TaskDispatcher.runUpdateRequest(this, cardInfo.getJob(),
							0, "");
				} else if (12 == fromType
						|| 11 == fromType) {
					TaskDispatcher.runUpdateRequest(this, cardInfo.getJob(),
							11, "");
				} else if (!TextUtils.isEmpty(groupId)) {
					TaskDispatcher.runUpdateRequest(this, cardInfo.getJob(),
							9,
							groupId);
				}else{
					TaskDispatcher.runContactActionWithMode(this, cardInfo, 2);
				}
			}
		} else {
			TaskDispatcher.runContactRequest(this, cardInfo);
		}
	}

	/**
	 * 显示“已签名”标示
	 */
	private void showSignBadge() {
		// The badge is only set in portrait and only when rating is above 0; this method never
		// hides it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (cardInfo.getRating() > 0) {
				signImage.setVisibility(View.VISIBLE);
				signImage.setBackgroundResource(R.drawable.icon_sign_valid);
			}
		}
	}

	public void showCard() {
		// Needs parsed face data and the fragment attached to its activity; otherwise a card error
		// toast is shown instead.
		if (null != cardInfo.photo && isAdded()) {
			// A new card view is built on every call, and attachCardView replaces the previous one
			// in the layout.
			cardView = new CardFaceView(activity, cardInfo);
			cardView.setOnItemLongClickListener(this);

			attachCardView();
			// The other-side button appears only for a card with more than one face and is never
			// hidden here.
			if (cardView.getFaceSize() > 1) {
				anotherSideButton.setVisibility(View.VISIBLE);
			}

			String displayName = "";
			// For sourceType 1 or 2 the title is the sort key, else the card view's S101 text,
			// else a fixed photo label when cardType is above 100; for 0 it is the phonetic text,
			// else S101. Any other sourceType, or no match, leaves it empty. Each text goes
			// through PhoneValidator.truncate with 10.
			if (1 == sourceType || 2 == sourceType) {
				if (null != cardInfo && !TextUtils.isEmpty(cardInfo.getSortKey())) {
					displayName = PhoneValidator.truncate(cardInfo.getSortKey(), 10);
				} else if (null != cardView && !TextUtils.isEmpty(cardView.getS101())) {
					displayName = PhoneValidator.truncate(cardView.getS101(), 10);
				} else if (cardInfo.getCardType() > 100) {
					displayName = getResources().getString(R.string.mipian_photo);
				}
			} else if (0 == sourceType) {
				if (null != cardInfo && !TextUtils.isEmpty(cardInfo.getPhoneticText())) {
					displayName = PhoneValidator.truncate(cardInfo.getPhoneticText(), 10);
				} else if (null != cardView && !TextUtils.isEmpty(cardView.getS101())) {
					displayName = PhoneValidator.truncate(cardView.getS101(), 10);
				}
			}
			actionBar.setTitle(displayName);

			// statusCode here is the value computed in the last requestCardData.
			new WatchTip(QuavovoApplication.getAppContext(), statusCode, cardInfo.getCardType()).showTip();
		} else {
			CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * getLocationOnScreen fills x then y, so index 1 is the view's top edge in screen pixels.
	 */
	int getViewScreenY(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}

	private void attachCardView() {
		// Clearing first keeps exactly one card view in the layout after repeated showCard calls.
		cardLayout.removeAllViews();

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cardLayout.addView(cardView, layoutParams);

		if (null != cardView) {
			// post queues the runnable to run later on the UI thread, not inside this call.
			cardView.post(new CardPreviewRunnable(this));
		}
	}

	@Override
	public void onDestroy() {
		// Releases the card view before super.onDestroy() and clears the field. Later getCardName and
		// submitCard calls then see null.
		if (null != cardView) {
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both handled codes need RESULT_OK and a "cardinfo" extra; 516 sends an exchange request
		// and 521 saves and replies. super is called for every code.
		switch (requestCode) {
		case 516:
			if (resultCode == Activity.RESULT_OK && data != null) {
				CardDetail detail = (CardDetail) data.getSerializableExtra("cardinfo");
				if (null != detail) {
					requestExchange(detail);
				}
			}

			break;
		case 521:
			/** 保存并回复名片 */
			if (resultCode == Activity.RESULT_OK && data != null) {
				CardDetail detail = (CardDetail) data.getSerializableExtra("cardinfo");
				if (null != detail) {
					copyCard(detail);
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setData(int requestCode, TaskData result) {
		// Three return codes count as success: 0, -80000 and EXTCARD_EXIST. Any other goes to the
		// base class before the request code is looked at.
		if (result.getReturnCode() == 0 || result.getReturnCode() == -80000
				|| result.getReturnCode() == QuavovoError.EXTCARD_EXIST) {
			switch (requestCode) {
			// Success ends the screen: RESULT_OK goes back to the caller and SyncOtherService is
			// started before finish.
			case 1033:
				showToast(R.string.operate_succ);
				activity.setResult(Activity.RESULT_OK);

				Intent intentService = new Intent(activity, SyncOtherService.class);

				activity.startService(intentService);
				activity.finish();
				break;
			/** 获取人名片信息 */
			case 1034:
				// The page number becomes the card's group index, and the page title holds the XML
				// that XmlParser turns into the card's face data.
				Pagination pagination = (Pagination) result.getPayload();
				cardInfo.setGroupIndex(pagination.getPageNo());

				XmlParser xmlParser = new XmlParser(activity, pagination.getPageTitle());
				cardInfo.photo = xmlParser.getResult();
				if (null != cardInfo.photo) {
					showCard();
				} else {
					showToast(R.string.card_err);
				}
				setAnchorY(pagination.getPageSize());
				break;
			/** 更新备注 */
			case 1038:
				((MipianInfoOtherActivity) getActivity()).applyRemark(cardView.getName());
				showToast(R.string.edit_save_succ);
				break;
			case 1041:
				showToast(R.string.edit_save_succ);
				break;
			case 1042:
				// -80000 carries a ResultList with a code per card, and the code for this card's
				// job decides. Example: code 0 finishes like 1033; code 5 is written into the
				// result and the base class handles it as that error. A plain 0 or EXTCARD_EXIST
				// also goes to the base class.
				if (result.getReturnCode() == -80000) {
					ResultList resultList = (ResultList) result.getPayload();

					int resultCode = resultList.getCodeByName(cardInfo.getJob());
					if (resultCode == 0) {
						showToast(R.string.operate_succ);
						activity.setResult(Activity.RESULT_OK);
						Intent intentService1 = new Intent(activity, SyncOtherService.class);

						activity.startService(intentService1);
						activity.finish();
					} else {
						result.setReturnCode(resultCode);
						super.setData(requestCode, result);
					}
				} else {
					super.setData(requestCode, result);
				}
				break;
			case 1087:
			case 1088:
				// These results carry the face data directly, with no XML to parse.
				cardInfo.photo = (FieldGroup) result.getPayload();
				showCard();
				break;
			/** 签名列表查看 */
			case 1098:
				handleSignResult(result);
				break;
			case 1122:
				showToast(R.string.operate_success);

				// 1122 syncs through the activity's own method and closes; 1123 only shows a
				// toast.
				activity.startSyncMiOtherService();
				activity.finish();

				break;
			case 1123:
				showToast(R.string.operate_success);
				break;
			case 3045:
				// Same handling as 1034 without the page size; a null parse result is caught in
				// showCard, which shows the error toast.
				Pagination pagination1 = (Pagination) result.getPayload();
				cardInfo.setGroupIndex(pagination1.getPageNo());

				XmlParser xmlParser1 = new XmlParser(getActivity(), pagination1.getPageTitle());
				cardInfo.photo = xmlParser1.getResult();
				showCard();
				break;
			// Other request codes that succeed are ignored.
			default:
				break;
			}
		} else {
			super.setData(requestCode, result);
		}

	}

	/**
	 * 处理签名结果
	 */
	private void handleSignResult(TaskData result) {
		// The payload's list replaces signList even when it is null or empty.
		signList = ((ItemList) result.getPayload()).entries;
		if (signList != null && signList.size() > 0) {
			signImage.setVisibility(View.VISIBLE);

			SignListDialog.newInstance(signList).show(getChildFragmentManager(), "");

			// The valid-sign icon is set as soon as one entry has a count of 0; if none does, the
			// badge keeps the background it already had.
			for (int i = 0; i < signList.size(); i++) {
				if (signList.get(i).count == 0) {
					signImage.setBackgroundResource(R.drawable.icon_sign_valid);
					break;
				}
			}
		} else {
			CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.sign_info_no, Toast.LENGTH_SHORT).show();
		}
	}

	public FieldGroup getCardImage() {
		// Null until a card load has stored face data.
		return cardInfo.photo;
	}

	/**
	 * 保存并回复对方名片
	 */
	void copyCard(CardDetail card) {
		// The passed card is changed in place: its note takes this card's job, its language is
		// cleared and its display name becomes sourceKey.
		card.setNote(cardInfo.getJob());
		card.setLanguage("");
		card.setDisplayName(sourceKey);

		TaskDispatcher.runContactUpdate(this, card);
	}

	/**
	 * 请求交换名片
	 */
	void requestExchange(CardDetail card) {
		// Both albums carry this card's job, as a name and as a version; the remote one is named
		// after the job of the card picked in the other screen.
		Album myAlbum = new Album();
		myAlbum.setName(cardInfo.getJob());
		myAlbum.setSortOrder(0);

		Album remoteAlbum = new Album();
		remoteAlbum.setVersion(cardInfo.getJob());
		remoteAlbum.setName(card.getJob());

		TaskDispatcher.runTwoEntryRequest(this, myAlbum, remoteAlbum);
	}

	public void setAnchorY(int anchor) {
		anchorY = anchor;
	}

	@Override
	public void onItemSelected(int position, final String text) {

		// The menu dialog is rebuilt on each long press and kept in optionsDialog; its items go to
		// a MenuItemClickListener holding the pressed field's text.
		AlertDialog.Builder builder = new CustomAlertBuilder(getActivity());
		builder.setTitle(R.string.options);
		// The layout has a message view and a list; only the list is used here.
		View layout = View.inflate(getActivity().getApplicationContext(), R.layout.view_alert_common, null);

		TextView message = (TextView) layout.findViewById(R.id.message_tv);
		final ListView listView = (ListView) layout.findViewById(R.id.common_listview);

		message.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		String[] menuArray = null;
		// Positions 179 and 181 get the phone menu unless cardInfo.sendFlag is 3. Each menu has an
		// edit variant chosen by isEditable.
		if (position != 179 && position != 181) {
			if (isEditable()) {
				menuArray = getResources().getStringArray(R.array.card_details_option_normal_edit);
			} else {
				menuArray = getResources().getStringArray(R.array.card_details_option_normal);
			}

		} else {
			if (3 == cardInfo.sendFlag) {
				if (isEditable()) {
					menuArray = getResources().getStringArray(R.array.card_details_option_normal_edit);
				} else {
					menuArray = getResources().getStringArray(R.array.card_details_option_normal);
				}
			} else {
				if (isEditable()) {
					menuArray = getResources().getStringArray(R.array.card_details_option_phone_edit);
				} else {
					menuArray = getResources().getStringArray(R.array.card_details_option_phone);
				}
			}
		}

		optionsAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.view_simple_item, menuArray);
		listView.setAdapter(optionsAdapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this, text));

		optionsDialog = builder.create();
		// Zero spacing lets the custom layout fill the dialog; touching outside cancels it.
		optionsDialog.setView(layout, 0, 0, 0, 0);
		optionsDialog.setCanceledOnTouchOutside(true);
		optionsDialog.show();
	}

	/**
	 * 提交编辑名片信息
	 */
	public void submitCard() {
		// Checks run in order and stop at the first failure: a missing card view, a masked field,
		// then a missing person name.
		if (null == cardView) {
			CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.tip_data_error,
					Toast.LENGTH_SHORT).show();
		} else {
			if (cardView.hasMaskedField()) {
				// A multi-face card and a single-face card get different messages about masked
				// fields.
				if (cardView.getFaceSize() > 1) {
					CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.temp_star_err,
							Toast.LENGTH_SHORT).show();
				} else {
					CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.temp_star_first_err,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}

			/** 必须保证进行了指定姓名的编辑 */
			if (!cardView.hasPersonName()) {
				CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.card_person_name_err,
						Toast.LENGTH_SHORT).show();
				return;
			}

			XmlWriter xmlWriter = new XmlWriter();

			CardDetail info = new CardDetail();
			try {
				// The edited faces are serialized to XML and sent along with this card's job.
				info.setPhoneticGiven(xmlWriter.toXml(cardView.getFaceList()));
				info.setJob(cardInfo.getJob());

				// sourceType 0 uses the batch call and 1 the status call; other types build the
				// data but send nothing.
				switch (sourceType) {
				case 0:
					TaskDispatcher.runContactBatch(this, info);
					break;
				case 1:
					TaskDispatcher.runContactStatus(this, info);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// A failure while building or sending is printed and shown as a toast. Nothing is
				// retried.
				e.printStackTrace();
				CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.tip_data_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public boolean isEditable() {
		boolean result = false;
		// getDepartment must not be null here. Editable needs all four: department equal to the
		// current user id, cardType at most 100, statusCode not 48, and a card type that
		// isSingularForm rejects. Example: own card, type 5, statusCode 48 gives false.
		if (cardInfo.getDepartment().equals(DataHelper.getCurrentUserId()) && cardInfo.getCardType() <= 100) {
			result = statusCode != 48;
			if (CardDetail.isSingularForm(cardInfo.getCardType())) {
				result = false;
			}
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	/**
	 * 复制内容到剪贴板
	 * @param clipContent
	 */
	void copyToClipboard(String clipContent) {
		ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		// This is the older android.text.ClipboardManager, hence the deprecation suppression;
		// setText replaces the clipboard contents.
		cmb.setText(clipContent);

		CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.copy_succ, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 插入到联系人中。
	 * 
	 * @param data
	 */
	void insertContact(String data) {
		// ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
		// or create one, with the text passed as the "phone" extra.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/contact");
		intent.putExtra("phone", data);

		// If canHandleIntent returns false, nothing is started and no message is shown.
		if (QuavovoApplication.canHandleIntent(intent)) {
			startActivity(intent);
		}
	}

}
