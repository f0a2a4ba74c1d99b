/*
 * Shows one card, looked up locally by id, together with its latest remarks, plus bottom actions
 * to delete, fold, reply, forward, message and edit. Portrait builds the full screen, while
 * landscape binds only card_layout and shows the card face alone. initCardDisplay requests the
 * card photo; the 1087 or 1088 reply stores it on cardInfo and builds a CardFaceView. The remark
 * count requested in onResume returns as 1094 and either starts a sync, whose 1095 reply reloads
 * the remarks, or reloads the local ones at once. Clicks reach WatchMiOtherClickListener through
 * view tags, dialogs 514 and 518 are built in onCreateDialog, and onConfigurationChanged rebuilds
 * the layout on rotation.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.adapter.SignListAdapter;
import com.quavovo.model2.FieldGroup;
import com.quavovo.data.DataHelper;
import com.quavovo.model.Album;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CounterMap;
import com.quavovo.model.ItemList;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.tip.hint.WatchTip;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览他人的觅片
 */
@Deprecated
public class WatchMiOtherActivity extends BaseActivity{

	private Context context;

	Window window;
	/** 顶部bar */
	private ActionBar actionBar;

	/** 签名按钮 */
	private ImageView signIcon;
	/** 觅片及评注布局 */
	private LinearLayout cardLayout, remarkLayout, remarkContentLayout;
	/** 评注内容 */
	private TextView remarkTime1, remarkContent1, remarkTime2, remarkContent2, moreText;
	/** 评注分割线 */
	private ImageView remarkDivider, moreIcon;
	/** 底部栏 */
	private LinearLayout bottomLayout;
	/** 删除按钮 */
	private TabItem deleteItem;
	/** 收藏按钮 */
	private TabItem foldItem;
	/** 回复按钮 */
	private TabItem replyItem;
	/** 转发按钮 */
	private TabItem forwardItem;
	/** 会话按钮 */
	private TabItem messageItem;
	/** 编辑按钮 */
	private TabItem editItem;

	/**
	 * Created in onCreateOptionsMenu and null before that; shown only when the card view has more
	 * than one face.
	 */
	private MenuItem reverseMenuItem;

	private List<RequestOptions> dataList = null;
	/**
	 * Derived from the card's group index in initCardDisplay and passed to WatchTip when the card
	 * is shown.
	 */
	private int mipianType = 0;
	/**
	 * Updated from the ParamKeys.remark extra of a RESULT_OK 507 result, defaulting to 0.
	 */
	private int remarkIndex = 0;

	CardFaceView cardView;
	/** 评注列表 */
	List<SyncRecord> remarkList;
	CardDetail cardInfo;

	/**
	 * Replaced by each 1098 reply; dialog 514 builds its list adapter from it.
	 */
	private List<ContactEntry> signRecords = new ArrayList<>();
	/**
	 * Full width and wrap-content height, used each time refreshCardLayout adds the card view.
	 */
	private ViewGroup.LayoutParams cardLayoutParams;

	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_mi_other);

		context = this;

		// Landscape binds only card_layout, so the remark views, tab items and listeners stay
		// unset in that orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_watch_mi_other);
			cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			initViews();
			initEvents();
		}
		// Runs in both orientations and is the step that issues the photo request.
		initData();

		cardLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window = getWindow();
	}

	@Override
	protected void initData() {
		// The id comes from the "cardinfo" extra's job or from the ParamKeys.id extra. The card is
		// then always reloaded from DataHelper, and only the passed sort key is carried over to
		// it.
		String cardId = "";
		String sortKey = "";
		if (getIntent().hasExtra("cardinfo")) {
			cardInfo = (CardDetail) getIntent().getSerializableExtra(
					"cardinfo");
			cardId = cardInfo.getJob();
			sortKey = cardInfo.getSortKey();
		} else if (getIntent().hasExtra(ParamKeys.id)) {
			cardId = getIntent().getStringExtra(ParamKeys.id);
		}
		cardInfo = DataHelper.getCardById(cardId);
		if (!TextUtils.isEmpty(sortKey) && cardInfo != null) {
			cardInfo.setSortKey(sortKey);
		}

		// When no stored card matches, no photo is requested and the screen stays empty.
		if (cardInfo != null) {
			initCardDisplay();
			updateCardVisibility();
		}
	}

	@Override
	protected void onResume() {
		// Portrait shows local remarks right away and also asks for the remark count, whose 1094
		// reply may start a sync.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& cardInfo != null) {
			TaskDispatcher.requestRemarkCount(this,
					cardInfo.getJob());
			loadRemarks();
		}
		super.onResume();
	}

	/**
	 * 请求觅片数据
	 */
	private void initCardDisplay() {
		mipianType = StringUtils.getMipianType(cardInfo.getGroupIndex());
		// An empty corporation downloads the card photo; otherwise the photo is requested by the
		// corporation-based route.
		if (TextUtils.isEmpty(cardInfo.getCorporation())) {
			TaskDispatcher.downloadCardPhoto(this, cardInfo);
		} else {
			TaskDispatcher.requestCardPhoto(this, cardInfo);
		}
	}

	private void updateCardVisibility() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The card counts as one's own when its department equals the current user id. Type
			// codes above 100 in the teen range hide forward and edit, group index 48 hides only
			// edit, and any other own card shows edit.
			if (cardInfo.getDepartment().equals(DataHelper.getCurrentUserId())) {
				// 自己的觅片不显示回复和会话按钮
				int cardTypeCode = cardInfo.getCardTypeCode();
				if (cardTypeCode > 100 && CardDetail.isTeenRange(cardTypeCode)) {
					forwardItem.setVisibility(View.GONE);
					editItem.setVisibility(View.GONE);
				} else if (cardInfo.getGroupIndex() == 48) {
					editItem.setVisibility(View.GONE);
				} else {
					editItem.setVisibility(View.VISIBLE);
				}
				replyItem.setVisibility(View.GONE);
				messageItem.setVisibility(View.GONE);
			} else {
				// 非自己的觅片不显示编辑按钮
				editItem.setVisibility(View.GONE);

				replyItem.setVisibility(View.VISIBLE);
				messageItem.setVisibility(View.VISIBLE);
			}
			// A positive rating shows the sign icon with its valid image; a zero rating leaves the
			// icon as it was.
			if (cardInfo.getRating() > 0) {
				signIcon.setVisibility(View.VISIBLE);
				signIcon.setBackgroundResource(R.drawable.icon_sign_valid);
			}
		}
	}

	/**
	 * Returns the view's on-screen y position in pixels, the second entry that getLocationOnScreen
	 * fills.
	 */
	int getViewScreenY(View v) {
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * 显示觅片
	 */
	public void bindCardView() {
		// A missing photo shows card_err instead. Any previous card view is released before it is
		// replaced.
		if (cardInfo.photo != null) {
			if (cardView != null) {
				cardView.release();
			}
			cardView = new CardFaceView(context, cardInfo);

			refreshCardLayout();
			// The reload task is queued on the new view, so it runs after the view has been added
			// to the layout.
			cardView.post(new WatchMiOtherReloadTask(this));

			// The menu may not exist yet; onCreateOptionsMenu checks the face count again when it
			// does.
			if (cardView.getFaceSize() > 1 && reverseMenuItem != null)
				reverseMenuItem.setVisible(true);

			// The title is the sort key cut by PhoneValidator.truncate with 10, else the view's
			// getS101 value cut the same way, else empty.
			String title = "";
			if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getSortKey())) {
				title = PhoneValidator.truncate(cardInfo.getSortKey(), 10);
			} else if (cardView != null
					&& !TextUtils.isEmpty(cardView.getS101())) {
				title = PhoneValidator.truncate(cardView.getS101(), 10);
			}
			actionBar.setTitle(title);

			new WatchTip(context, mipianType, cardInfo.getCardTypeCode()).showTip();
		} else {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.card_err, Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshCardLayout() {
		cardLayout.removeAllViews();
		cardLayout.addView(cardView, cardLayoutParams);
	}

	/**
	 * 加载评注信息
	 */
	public void loadRemarks() {
		// A stored sub-remark id takes precedence over the card's exchange id (the job id when
		// the card has none), the key the remark sync and RemarkMoreActivity use.
		String subRemarkID = DataHelper.getStoredText(cardInfo
				.getJob());
		remarkList = DataHelper.getDetailsByType(
				TextUtils.isEmpty(subRemarkID) ? (TextUtils.isEmpty(cardInfo.getCorporation()) ? cardInfo.getJob() : cardInfo.getCorporation()) : subRemarkID, 2);

		// The first line shows remark 0. With two or more remarks, remark 1 fills the second line
		// with its divider and the "more" text replaces the "more" icon; with none, the remark
		// block is hidden.
		if (remarkList != null && remarkList.size() > 0) {
			remarkContentLayout.setVisibility(View.VISIBLE);
			String amPmDateTime = FileSizeFormatter
					.formatSize(remarkList.get(0).getLastSync(), 100);
			remarkTime1.setText(amPmDateTime);
			remarkContent1.setText(remarkList.get(0).getExtraInfo());
			if (remarkList.size() >= 2) {
				moreText.setVisibility(View.VISIBLE);
				moreIcon.setVisibility(View.GONE);
				amPmDateTime = FileSizeFormatter.formatSize(remarkList
						.get(1).getLastSync(), 100);
				remarkTime2.setText(amPmDateTime);
				remarkContent2.setText(remarkList.get(1).getExtraInfo());
				remarkTime2.setVisibility(View.VISIBLE);
				remarkContent2.setVisibility(View.VISIBLE);
				remarkDivider.setVisibility(View.VISIBLE);
			} else {
				remarkTime2.setVisibility(View.GONE);
				remarkContent2.setVisibility(View.GONE);
				remarkDivider.setVisibility(View.GONE);
			}
		} else {
			moreText.setVisibility(View.GONE);
			moreIcon.setVisibility(View.VISIBLE);
			remarkContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 以选中的觅片回复当前觅片
	 * 
	 * @param card
	 */
	void forwardCard(CardDetail card) {
		// The album's version holds the current card's job and its name holds the job of the card
		// chosen as the reply.
		Album deck = new Album();
		deck.setVersion(cardInfo.getJob());
		deck.setName(card.getJob());

		TaskDispatcher.replyCard(this, deck);
	}

	private void showSignInfo(TaskData data) {
		// Replaces signRecords and opens dialog 514 before scanning. The icon switches to the
		// valid image as soon as one record has a count of 0, and the scan stops there.
		List<ContactEntry> recordsList = ((ItemList) data.getPayload()).entries;
		signRecords = recordsList;
		if (recordsList != null && recordsList.size() > 0) {
			signIcon.setVisibility(View.VISIBLE);

			showDialog(514);

			for (int i = 0; i < recordsList.size(); i++) {
				if (recordsList.get(i).count == 0) {
					signIcon.setBackgroundResource(R.drawable.icon_sign_valid);
					return;
				}
			}
		} else {
			CustomToast.makeCustomTextResource(context,
					R.string.sign_info_no, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// An open dialog is dismissed before the new one is built. Through showDialog, the
		// Activity creates a dialog once per id and reuses it, so the 514 adapter keeps the list
		// signRecords held on first creation.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View dialogView;
		switch (id) {
		case 514: // 签名记录展示
			dialogView = LayoutInflater.from(this).inflate(
					R.layout.view_alert_common, null);
			TextView messageView = (TextView) dialogView.findViewById(R.id.message_tv);
			ListView listView = (ListView) dialogView.findViewById(R.id.common_listview);
			builder.setTitle(R.string.sign_title);
			messageView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new SignListAdapter(context, signRecords));
			builder.setNegativeButton(R.string.ok, new SignDialogOkListener(this));
			builder.setPositiveButton(R.string.cancel, new SignDialogCancelListener(this));
			break;
		case 518: // 删除数据
			dialogView = LayoutInflater.from(this).inflate(
					R.layout.view_alert_common, null);
			messageView = (TextView) dialogView.findViewById(R.id.message_tv);
			listView = (ListView) dialogView.findViewById(R.id.common_listview);
			builder.setTitle(R.string.delete_card);
			listView.setVisibility(View.GONE);
			messageView.setText(R.string.delete_card_hint);
			builder.setNegativeButton(R.string.ok, new DeleteConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new DeleteCancelListener(this));
			break;
		default:
			return super.onCreateDialog(id);
		}

		alertDialog = builder.create();
		alertDialog.setView(dialogView, 0, 0, 0, 0);
		return alertDialog;
	}

	@Override
	protected void onDestroy() {
		if (cardView != null) {
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}

	@Override
	public void setData(int what, TaskData taskData) {
		// Only return code 0 gets through, except that task 1094 may also carry -80003; everything
		// else goes to BaseActivity's handling.
		if (taskData.getReturnCode() == 0
				|| (1094 == what && taskData.getReturnCode() == -80003)) {
			switch (what) {
			case 1087:
			case 1088:
				// The photo is stored on cardInfo. Landscape builds a bare card view with
				// arguments 1 and false, while portrait runs the full bindCardView path.
				cardInfo.photo = (FieldGroup) taskData.getPayload();
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (cardView != null) {
						cardView.release();
					}
					cardView = new CardFaceView(context, cardInfo, 1,
							false);

					refreshCardLayout();
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					bindCardView();
				}
				break;
			case 1032:
				// Broadcasts "com.quavovo.mipian" with type 0 and the card id, then deletes the
				// card locally and closes the screen.
				BroadCastIntent broadCastIntent = new BroadCastIntent(
						"com.quavovo.mipian");
				broadCastIntent.putExtra("type", 0);
				broadCastIntent.putExtra(ParamKeys.cardId,
						cardInfo.getJob());
				sendBroadcast(broadCastIntent);

				CustomToast.makeCustomTextResource(context,
						R.string.delete_card_succ, Toast.LENGTH_SHORT).show();

				DataHelper.deleteCard(cardInfo.getJob());

				finish();
				break;
			case 1033:
				CustomToast.makeCustomTextResource(context,
						R.string.reply_succ, Toast.LENGTH_SHORT).show();
				break;
			case 1098:
				// 收到签名记录，显示签名记录列表
				showSignInfo(taskData);
				break;
			case 1094:
				CounterMap map = (CounterMap) taskData.getPayload();
				// Counters are keyed by the card's job id; a present, non-zero count starts a
				// remark sync, while a missing map or a zero count loads the local remarks.
				if ((map != null
						&& map.getCounters().get(cardInfo.getJob()) != null
						&& map.getCounters().get(cardInfo.getJob()) != 0)) {
					// 有新的评注，同步评注详情
					TaskDispatcher.syncRemarks(
							this, cardInfo.getJob());
				} else {
					// 加载本地评注
					loadRemarks();
				}
				break;
			case 1095:
				// 加载评注
				loadRemarks();
				break;
			default:
				break;
			}
		} else {
			super.setData(what, taskData);
		}
	}

	@Override
	protected void initEvents() {
		// The tags match the dialog ids and request codes used in onCreateDialog and
		// onActivityResult, e.g. 514 for signs, 518 for delete, 507 for remarks, 516 for reply and
		// 511 for edit.
		signIcon.setTag(514);
		signIcon.setOnClickListener(clickListener);

		remarkLayout.setTag(507);
		remarkLayout.setOnClickListener(clickListener);

		deleteItem.setTag(518);
		deleteItem.setOnClickListener(clickListener);

		foldItem.setTag(515);
		foldItem.setOnClickListener(clickListener);

		replyItem.setTag(516);
		replyItem.setOnClickListener(clickListener);

		forwardItem.setTag(506);
		forwardItem.setOnClickListener(clickListener);

		messageItem.setTag(509);
		messageItem.setOnClickListener(clickListener);

		editItem.setTag(511);
		editItem.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		signIcon = (ImageView) findViewById(R.id.sign_iv);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		moreText = (TextView) findViewById(R.id.more_tv);
		moreIcon = (ImageView) findViewById(R.id.more_iv);
		remarkContentLayout = (LinearLayout) findViewById(R.id.remark_content_layout);
		remarkTime1 = (TextView) findViewById(R.id.remark_time1);
		remarkContent1 = (TextView) findViewById(R.id.remark_content1);
		remarkTime2 = (TextView) findViewById(R.id.remark_time2);
		remarkContent2 = (TextView) findViewById(R.id.remark_content2);
		remarkDivider = (ImageView) findViewById(R.id.remark_divider);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		deleteItem = (TabItem) findViewById(R.id.delete_ti);
		deleteItem.setTitle(R.string.delete);
		foldItem = (TabItem) findViewById(R.id.fold_ti);
		foldItem.setTitle(R.string.fold);
		replyItem = (TabItem) findViewById(R.id.reply_ti);
		replyItem.setTitle(R.string.reply);
		forwardItem = (TabItem) findViewById(R.id.forward_ti);
		forwardItem.setTitle(R.string.forward);
		messageItem = (TabItem) findViewById(R.id.message_ti);
		messageItem.setTitle(R.string.watch_other_message);
		editItem = (TabItem) findViewById(R.id.edit_ti);
		editItem.setTitle(R.string.edit);
	}

	View.OnClickListener clickListener = new WatchMiOtherClickListener(this);

	/**
	 * 反转按钮
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added hidden unless the card view already has more than one face; its action
		// view is tagged 310 for the click listener.
		reverseMenuItem = menu.add(getString(R.string.reverse));
		if (cardView != null && cardView.getFaceSize() > 1) {
			reverseMenuItem.setVisible(true);
		} else {
			reverseMenuItem.setVisible(false);
		}
		View actionView = getTextMenuItem(310, R.string.reverse, clickListener);
		setActionViewAlways(reverseMenuItem, actionView);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 507 records the returned remark index, 511 closes the screen after a successful edit,
		// and 516 replies with the card the user picked.
		switch (requestCode) {
		case 507:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					remarkIndex = data.getIntExtra(ParamKeys.remark, 0);
				}
			}
		    break;
		case 511: // 编辑觅片
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case 516: // 回复
			if (resultCode == RESULT_OK) {
				if (data != null) {
					CardDetail mi = (CardDetail) data
							.getSerializableExtra("cardinfo");
					if (mi != null) {
						forwardCard(mi);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape sets the layout again, binds only card_layout and rebuilds the card view,
		// moving to the next face when needsRefresh is set.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_watch_mi_other);
			cardLayout = (LinearLayout) findViewById(R.id.card_layout);

			if (cardView != null) {
				cardView.release();
			}
			cardView = new CardFaceView(context, cardInfo, 1,
					false);
			if (needsRefresh) {
				cardView.showNextFace();
			}

			refreshCardLayout();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait clears needsRefresh and then repeats the full setup; initData reloads
			// cardInfo and requests the photo again before the card view is rebuilt.
			needsRefresh = false;

			setContentView(R.layout.activity_watch_mi_other);

			initViews();
			initEvents();
			initData();

			updateCardVisibility();

			loadRemarks();

			bindCardView();
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Read only when rotating to landscape and cleared when rotating back to portrait.
	 */
	boolean needsRefresh = false;
}
