/*
 * Builds a business card from locally saved field data, shows it, and lets the user save or change
 * it. loadFaces turns the stored fields into pages, writes them as XML and sends a generate
 * request. A successful 1021 reply returns an id that loadCard parses and draws. Results come back
 * through setData by action number: 1023 stores the card as the user's own and opens exchange.
 * 1022 clears data type 11 and opens the main screen. cardId links the steps, so the change, save
 * and upload calls need a prior 1021 result.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.card.element.FieldData;
import com.quavovo.card.element.Page;
import com.quavovo.card.element.PageList;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.XmlParser;
import com.quavovo.util.XmlWriter;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片预览界面
 */
public class PreviewActivity extends BaseActivity {

	private ActionBar actionBar;

	Window window;
	private ViewGroup.LayoutParams layoutParams;

	private Button changeButton;
	private Button saveButton;
	private Button anotherSideButton;

	private LinearLayout cardLayout;

	CardFaceView cardView;
	private XmlParser cardHelper;
	String cardKey;

	private String cardId = null;
	
	AlertDialog aliasDialog;

	/**
	 * Type 1 selects field data types 10 and 11. Any other value selects types 0 and 1.
	 */
	int previewType = 0;

	View.OnClickListener clickListener = new PreviewClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_mipian_preview);
		initViews();
		initEvents();
		// Must run before loadFaces, because previewType chooses which data types are read.
		readTypeExtra();
		loadFaces();
	}

	private void readTypeExtra() {
		if (getIntent().hasExtra("type")) {
			previewType = getIntent().getIntExtra(
					"type", 0);
		}
	}

	/**
	 * Builds at most two pages from a pair of data types, and empty types are skipped. Example:
	 * with previewType 1, types 10 and 11 are read. If only 10 has data, one page is made and the
	 * other-side button is hidden.
	 */
	private void loadFaces() {
		List<Page> pages = new ArrayList<Page>();
		int from = 0;
		if (previewType == 1) {
			from = 10;
		} else {
			from = 0;
		}
		int to = from + 1;

		List<FieldData> data;
		for (int type = from; type <= to; type++) {
			data = DataHelper.getListByType(type);
			if (data == null || data.size() <= 0) {
				continue;
			}
			// The low bit picks the side: types 0 and 10 become side 1, and types 1 and 11 become
			// side 2.
			pages.add(new Page(data, (type & 1) + 1));
		}

		if (pages.size() > 1) {
			anotherSideButton.setVisibility(View.VISIBLE);
		} else {
			anotherSideButton.setVisibility(View.GONE);
		}
		PageList pl = new PageList(pages);

		// If writing the XML throws, the error is only logged. The generate request below it is
		// then never sent, and the change and save buttons stay hidden.
		try {
			writeFaces(pl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs cardId from a 1021 reply. If the parse yields no photo data, a card_err toast shows
	 * and the buttons stay hidden.
	 */
	public void loadCard() {
		cardHelper = new XmlParser(this, cardId);
		CardDetail cardHandler = new CardDetail();
		cardHandler.photo = cardHelper.getResult();
		if (cardHandler.photo != null) {
			cardHandler.setGroupIndex(0);
			cardView = new CardFaceView(mContext, cardHandler);
			// Clears the layout first, so a second load replaces the card view instead of adding
			// another.
			cardLayout.removeAllViews();
			cardLayout.addView(cardView, layoutParams);
			cardLayout.setGravity(Gravity.CENTER);
			// The runnable runs on the UI thread after this view has been added to the layout.
			cardView.post(new PreviewLoadRunnable(this));
			// This check only reveals the button. It never hides a button that loadFaces already
			// showed.
			if (cardView.getFaceSize() > 1) {
				anotherSideButton.setVisibility(View.VISIBLE);
			}
			changeButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
		} else {
			CustomToast.makeCustomTextResource(this.getApplicationContext(),
					R.string.card_err, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The generated XML is the whole input to the generate request. Its reply arrives in setData
	 * as action 1021.
	 */
	protected void writeFaces(PageList pl) throws IOException {
		String xml = XmlWriter.toXmlFromInfo(pl);
		// 生成名片
		TaskDispatcher.runStringIntAction(this, xml, 1);
	}

	@Override
	public void setData(int action, TaskData data) {
		// Any non-zero return code goes to the base class before the action is checked.
		if (data.getReturnCode() != 0) {
			super.setData(action, data);
		} else {
			switch (action) {
			case 1022:
				// Clears the stored data of type 11 once that card has been added, then announces
				// it and syncs.
				DataHelper.removeItems(11);
				EventBus.getDefault().post(
						new ActionEvent(Actor.OTHER, ChangeKind.ADD, (String) data.getPayload()));
				startSyncMiOtherService();
				openMain();
				break;

			case 1021:
				// 生成名片
				cardId = (String) data.getPayload();
				loadCard();
				break;

			case 1023:
				// 保存名片
				String savedId = (String) data.getPayload();
				// The card is stored locally before its id is recorded as the user's own card. The
				// notify flag and the SELF event follow after that.
				saveCard(savedId);
				QuavovoApplication.getDatabase().setSelfCardId(savedId);
				QuavovoApplication.setNotifyEnabled(true);

				// Clears the type 1 data used for the user's own card.
				DataHelper.removeItems(1);
				EventBus.getDefault().post(
						new ActionEvent(Actor.SELF, ChangeKind.ADD, savedId));
				startSyncMiSelfService();
				openExchange();
				break;

			default:
				super.setData(action, data);
				break;
			}
		}
	}

	/**
	 * Finishes this screen, then sends the close broadcast after the exchange screen has been
	 * started.
	 */
	final void openExchange() {
		Intent intent = new Intent(this, ExchangeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		sendCloseBroadcast();
	}

	private void openMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);

		switch (id) {
		case 512:
			View view = LayoutInflater.from(this).inflate(
					R.layout.view_alert_modify, null);
			builder.setTitle(R.string.preview_card_alias);

			EditText aliasEditText = (EditText) view
					.findViewById(R.id.itemContent);
			// Confirm sits on the negative button, labelled ok, and cancel sits on the positive
			// one. PreviewNameDialogListener gets the EditText so it can read the alias the user
			// typed.
			builder.setNegativeButton(R.string.ok, new PreviewNameDialogListener(this,aliasEditText));
			builder.setPositiveButton(R.string.cancel, new PreviewDialogListener(this));
			aliasEditText.setText(R.string.preview_card_name);
			// Puts the cursor at index 4, so the preview_card_name text must be at least four
			// characters long. EditText.setSelection throws when the index is past the end of the
			// text.
			aliasEditText.setSelection(4);
			aliasDialog = builder.create();
			// The view is set after create with zero spacing, so the inflated layout fills the
			// dialog body.
			aliasDialog.setView(view, 0, 0, 0, 0);
			return aliasDialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Sends cardId and cardKey in the phonetic fields of a bare CardDetail.
	 */
	protected void updateCard() {
		CardDetail card = new CardDetail();
		card.setPhoneticGiven(cardId);
		card.setPhoneticText(cardKey);
		TaskDispatcher.runContactRemove(this, card);
	}

	@Override
	protected void initEvents() {
		changeButton.setTag(403);
		changeButton.setOnClickListener(clickListener);

		saveButton.setTag(512);
		saveButton.setOnClickListener(clickListener);

		anotherSideButton.setTag(510);
		anotherSideButton.setOnClickListener(clickListener);

	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.preview);

		anotherSideButton = (Button) findViewById(R.id.another_side_btn);
		cardLayout = (LinearLayout) findViewById(R.id.cardlayout_pre);
		changeButton = (Button) findViewById(R.id.chg_pre_btn);
		saveButton = (Button) findViewById(R.id.save_pre_btn);

		layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		window = this.getWindow();
		changeButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
	}

	protected void uploadCard() {
		CardDetail card = new CardDetail();
		card.setPhoneticGiven(cardId);
		// Star level 11 travels with the card id in the batch request.
		card.setStarLevel(11);

		TaskDispatcher.runBatchRequest(this, card);
	}

	@Override
	protected void onDestroy() {
		// Releases the card view before the base teardown, and clears the field so it is not used
		// again.
		if (cardView != null) {
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}

	private void saveCard(String id) {
		// Parses the generated card by cardId, together with the saved id and cardKey, into the
		// record that is written to the database.
		XmlParser helper = new XmlParser(this, cardId, id, cardKey);
		CardDetail card = helper.getInfo();
		QuavovoApplication.getDatabase().insertCard(card);
	}

	
}
