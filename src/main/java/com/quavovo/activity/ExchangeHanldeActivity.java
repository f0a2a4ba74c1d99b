/*
 * Shows one exchange request as a card face and lets the user reply, save or refuse it. initData
 * picks mode 11 for a card or card id, or mode 10 for a company id, then sends an update request.
 * Its task 1034 reply is parsed into card.photo and drawn by showCard. Replying opens a picker
 * (request 516) whose chosen card is sent by saveCard. Success of task 1033, or an item result of
 * 0 in task 1042, closes with RESULT_OK and starts the sync service.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.dialog.SignListDialog;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.Pagination;
import com.quavovo.model.ResultList;
import com.quavovo.model.ItemList;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.service.SyncOtherService;
import com.quavovo.tip.hint.WatchTip;
import com.quavovo.util.XmlParser;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 交换详情页
 */
public class ExchangeHanldeActivity extends BaseActivity {

	private ActionBar actionBar;
	private MenuItem reverseMenuItem;

	private LinearLayout cardLayout;
	private LinearLayout bottomLayout;
	private ImageView signImage;
	private Button anotherSideButton;
	private TabItem replyTab;
	private TabItem saveTab;
	private TabItem refuseTab;
	CardFaceView cardView;

	CardDetail card;
	AlertDialog dialog;
	private Context context;
	private ViewGroup.LayoutParams layoutParams;

	Window window;

	private final int TYPE_CARD = 1;
	private final int TYPE_NONE = 0;

	private List<ContactEntry> signList = new ArrayList<>();
	private int exchangeType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exchange_handle);
		context = this;
		initViews();
		initEvents();
		initData();
		

	}

	/**
	 * 传过来的id可能是交换人或者交换人单位
	 */
	@Override
	protected void initData() {
		// The extras are checked in order cardinfo, id, companyid, so only the first one present
		// is used.
		if (getIntent().hasExtra("cardinfo")) {
			card = (CardDetail) getIntent().getSerializableExtra("cardinfo");
			mode = 11;
		} else if (getIntent().hasExtra("id")) {
			cardId = getIntent().getStringExtra(ParamKeys.id);
			cardKey = getIntent().getStringExtra(ParamKeys.authCode);
			cardRemark = getIntent().getStringExtra("cardremark");
			// If no cached card matches the id, card stays null and exchangeId stays empty, so no
			// request is sent below.
			card = DataHelper.getCardById(cardId);
			mode = 11;
		} else if (getIntent().hasExtra("companyid")) {
			exchangeId = getIntent().getStringExtra(ParamKeys.id);
			companyId = getIntent().getStringExtra("companyid");
			mode = 10;
		}
		if (card != null) {
			cardTypeId = card.getCardType();
		}
		if (mode == 11 && card != null) {
			this.exchangeId = card.getJob();
			// For a personal exchange the save tab is hidden, leaving only the reply and deny
			// tabs.
			updateTabTitles();
		}

		// In mode 10, exchangeId comes from the id extra and the company id travels with the
		// request.
		if (!TextUtils.isEmpty(exchangeId)) {
			TaskDispatcher.runUpdateRequest(this, exchangeId, mode, companyId);
		}

	}

	private void updateTabTitles() {
		saveTab.setVisibility(View.GONE);
		replyTab.setTitle(R.string.reply_exch);
		refuseTab.setTitle(R.string.deny_exch);
	}

	private String cardId = "";
	private String cardKey = "";
	private String cardRemark = "";
	
	String exchangeId = "";
	private String companyId = "";
	private int mode = 0;
	/**
	 * The value stays -1 when no card was resolved.
	 */
	int cardTypeId = -1;

	public void showCard() {

		// This needs card.photo, which is filled from task 1034. If it is null, only an error
		// toast is shown.
		if (card.photo != null) {
			cardView = new CardFaceView(context, card);
			cardLayout.removeAllViews();

			cardLayout.addView(cardView, layoutParams);
			cardLayout.setGravity(Gravity.CENTER);
			// The posted runnable runs after the face view has been added to the layout.
			cardView.post(new ExchangeHanldeFaceRunnable(this));
			String name = cardView.getS101();
			name = PhoneValidator.formatPhone(name, 10);
			actionBar.setTitle(name);
			// The reverse action is made visible only for cards with more than one face; it is
			// hidden in onCreateOptionsMenu.
			if (cardView.getFaceSize() > 1){
				reverseMenuItem.setVisible(true);
			}
			new WatchTip(context, exchangeType, card.getSource()).showTip();
		} else {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.card_err, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);

		switch (id) {

		case 518:
			builder.setTitle(R.string.delete_card);
			builder.setMessage(R.string.delete_card_hint);
			// Both dialogs put the confirming action on the negative button and cancel or back on
			// the positive one.
			builder.setNegativeButton(R.string.ok, new ExchangeHanldeConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new ExchangeHanldeCancelListener(this));
			break;
		case 520:
			builder.setTitle(R.string.deny_card);
			builder.setMessage(R.string.deny_card_hint);
			builder.setNegativeButton(R.string.ok, new ExchangeHanldeSendListener(this));
			builder.setPositiveButton(R.string.back, new ExchangeHanldeDismissListener(this));
			break;

		default:
			return super.onCreateDialog(id);
		}

		// The built dialog is kept in the field as well as being returned.
		dialog = builder.create();

		return dialog;
	}

	@Override
	protected void onDestroy() {
		if (cardView != null) {
			// The face view is released and cleared before the base teardown.
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}

	@Override
	public void setData(int taskid, TaskData data) {

		int code = data.getReturnCode();
		// Codes -80000 and -1001 are also sent to the switch below; any other nonzero code goes to
		// the base class.
		if (code != 0 && code != -80000 && code != -1001) {
			super.setData(taskid, data);
		} else {
			switch (taskid) {
			case 310:
				// Task 310 is also the tag of the reverse action view; here it advances to the
				// next card face.
				cardView.setNextFace(true);
				break;

			case 1033:
				toast(R.string.operate_succ);
				setResult(RESULT_OK);
				startService(new Intent(this, SyncOtherService.class));
				this.finish();
				break;
			case 1034:
				Pagination page = (Pagination) data.getPayload();
				// The page number is stored as the card's group index, and the page title is the
				// XML that is parsed into the photo.
				card.setGroupIndex(page.getPageNo());
				XmlParser parser = new XmlParser(this, page.getPageTitle());
				card.photo = parser.getResult();
				if (card.photo != null) {
					showCard();
				} else {
					toast(R.string.card_err);
				}
				break;
			case 1042:
				// Here -80000 is read as a per-item result. If the item for exchangeId has code 0,
				// the request succeeded. Any other code, say -5, is copied into the return code so
				// the base class reports it.
				if (data.getReturnCode() == -80000) {
					ResultList result = (ResultList) data.getPayload();
					int line = result.getCodeByName(exchangeId);
					if (line == 0) {
						toast(R.string.operate_succ);
						setResult(RESULT_OK);
						startService(new Intent(this, SyncOtherService.class));
						this.finish();
					} else {
						data.setReturnCode(line);
						super.setData(taskid, data);
					}
				} else {
					// For task 1042, a code of 0 or -1001 goes straight to the base handling.
					super.setData(taskid, data);
				}
				break;
			case 1098:
				showSignInfo(data);
				break;

			}
		}
	}

	/**
	 * 显示签到信息
	 */
	private void showSignInfo(TaskData data) {
		signList = ((ItemList) data.getPayload()).entries;
		if (signList != null && signList.size() > 0) {
			signImage.setVisibility(View.VISIBLE);
			// The dialog lists every sign-in entry. The icon is switched to the valid drawable
			// once, at the first entry whose count is 0.
			SignListDialog dialog = SignListDialog.newInstance(signList);
			dialog.show(getSupportFragmentManager(), "");
			for (int i = 0; i < signList.size(); i++) {
				ContactEntry entry = signList.get(i);
				if (entry.count == 0) {
					signImage.setBackgroundResource(R.drawable.icon_sign_valid);
					break;
				}
			}
		} else {
			toast(R.string.sign_info_no);
		}
	}

	View.OnClickListener clickListener = new ExchangeHanldeClickListener(this);

	@Override
	protected void initEvents() {
		// Tags 516, 512 and 520 let the shared listener tell the reply, save and refuse tabs
		// apart; 520 is also the deny dialog's id.
		replyTab.setTag(Integer.valueOf(516));
		replyTab.setOnClickListener(clickListener);
		saveTab.setTag(Integer.valueOf(512));
		saveTab.setOnClickListener(clickListener);
		refuseTab.setTag(Integer.valueOf(520));
		refuseTab.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		signImage = (ImageView) findViewById(R.id.sign_iv);
		anotherSideButton = (Button) findViewById(R.id.another_side_btn);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		saveTab = (TabItem) findViewById(R.id.save_ti);
		saveTab.setTitle(R.string.receive);
		replyTab = (TabItem) findViewById(R.id.reply_ti);
		replyTab.setTitle(R.string.save_and_reply);
		refuseTab = (TabItem) findViewById(R.id.refuse_ti);
		refuseTab.setTitle(R.string.refuse);
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		window = getWindow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		reverseMenuItem = menu.add(getString(R.string.reverse));
		final View reverseActionView = getTextMenuItem(310,
				R.string.reverse, clickListener);

		setActionViewAlways(reverseMenuItem, reverseActionView);
		// It stays hidden until showCard finds a card with more than one face.
		reverseMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 516 returns the card the user chose to reply with. A cancelled or empty result
		// sends nothing.
		case 516:
			if (resultCode == RESULT_OK && data != null) {
				CardDetail card = (CardDetail) data.getSerializableExtra("cardinfo");
				if (card != null) {
					saveCard(card);
				}

			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	void saveCard(CardDetail toCard) {
		// The first album carries the exchange id with sort order 0. The second links the exchange
		// id, as version, to the chosen card's job, as name. Both go in one request.
		Album entry = new Album();
		entry.setName(exchangeId);
		entry.setSortOrder(0);
		Album contact = new Album();
		contact.setVersion(exchangeId);
		contact.setName(toCard.getJob());
		TaskDispatcher.runTwoEntryRequest(this, entry, contact);
	}
}
