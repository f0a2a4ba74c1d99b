/*
 * Lets the user pick one of their own cards from a scrolling card view, in one of five modes read
 * from the intent's type extra; the mode sets the title and OK button text. Cards are reloaded
 * from DataHelper on every resume and on event-bus events whose actor is SELF. If the list is
 * empty, a managed dialog offers to add a card. Selection changes and clicks are handled by
 * separate listener classes that are given this activity. The result is either returned to the
 * caller or sent as a request, and a successful task 1143 closes the screen.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.ActorTextEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.scrollmipian.MiPianScroll;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChoiceMyMiPianActivity extends BaseActivity {

	private ActionBar actionBar;
	private Button okButton;

	MiPianScroll miPianScroll;
	private String exchangeCardId;
	private String targetId;

	List<CardDetail> cardList;
	CardDetail selectedCard;
	AlertDialog replaceDialog;
	AlertDialog noCardDialog = null;
	boolean initialized = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mipian);
		initViews();
		initEvents();
		initCloseReceiver();
	}

	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);
		// Only events whose actor is SELF trigger a reload; every event still goes to the base
		// handler first.
		if (event instanceof ActionEvent) {
			if (Actor.SELF.equals(((ActionEvent) event).actor))
				loadCards();
		} else if (event instanceof ActorTextEvent) {
			if (Actor.SELF.equals(((ActorTextEvent) event).actor)) {
				loadCards();
				// The sticky text event is removed after it is handled, so a later subscriber does
				// not receive it again and reload a second time.
				EventBus.getDefault().removeStickyEvent(event);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCards();
	}

	/**
	 * Mode 0 is the default when the intent has no type extra; refreshModeViews maps values 0 to 4
	 * to titles and button text, and any other value leaves both unchanged.
	 */
	private int mode = 0;

	@Override
	public void setData(int taskid, TaskData data) {
		// A nonzero return code is left to the base class. On success only task 1143 is acted on:
		// the base class still sees it, then the screen closes.
		if (data.getReturnCode() != 0) {
			super.setData(taskid, data);
		} else {
			switch (taskid) {
			case 1143:
				super.setData(taskid, data);
				this.finish();
				break;
			}
		}
	}

	private void loadCards() {
		// The extras are read again on each load, which runs from onResume and from bus events, so
		// the fields always reflect the current intent.
		if (getIntent().hasExtra(ParamKeys.cardId))
			targetId = getIntent().getStringExtra(ParamKeys.cardId);

		if (getIntent().hasExtra(ParamKeys.type))
			mode = getIntent().getIntExtra(ParamKeys.type, 0);

		if (getIntent().hasExtra("exchangeCardID"))
			exchangeCardId = getIntent().getStringExtra("exchangeCardID");

		refreshModeViews();

		cardList = DataHelper.getCardList();
		miPianScroll.setCardList(cardList);
		// showDialog uses Android's managed dialogs, so onCreateDialog builds the -92000 dialog
		// only the first time; later empty loads show the same instance again.
		if (cardList.size() == 0) {
			showDialog(-92000);
		}
	}

	private void refreshModeViews() {
		switch (mode) {
		case 0:
			actionBar.setTitle(R.string.reply_select_mi);
			okButton.setText(R.string.ok);
			break;
		case 1:
			actionBar.setTitle(R.string.group_change_mipian);
			okButton.setText(R.string.group_change);
			break;
		case 2:
			actionBar.setTitle(R.string.default_set);
			okButton.setText(R.string.edit_def);
			// In mode 2 the target is always the current account key, which replaces any card id
			// passed in the intent.
			targetId = DataHelper.getCurrentAccountKey();
			break;
		case 3:
			actionBar.setTitle(R.string.reply_select_mi_contacts);
			okButton.setText(R.string.ok);
			break;
		case 4:
			actionBar.setTitle(R.string.t_organization_btn_replace);
			okButton.setText(R.string.t_organization_btn_replace);
			// Tag 3018 matches the replace-dialog id in onCreateDialog. It overrides the 322 set
			// in initEvents because this method runs later, from onResume.
			okButton.setTag(Integer.valueOf(3018));
			break;
		}

	}

	/**
	 * 根据选中的名片启用或禁用确定按钮
	 */
	final void updateOkButton() {

		// When a target id exists, the button is disabled if nothing is selected or if the
		// selected card's job equals the target. For example, target "A" with selected job "A" is
		// disabled.
		if (!TextUtils.isEmpty(targetId)) {
			if (selectedCard != null) {
				if (targetId.equals(selectedCard.getJob())) {
					okButton.setEnabled(false);
				} else {
					okButton.setEnabled(true);
				}
			} else {
				okButton.setEnabled(false);
			}
		}
		// Modes 0 and 3 check again after that, so there only a non-null selection matters: target
		// "A" with selected job "A" is enabled again here. With an empty target in other modes,
		// the button keeps its current state.
		if (mode == 0 || mode == 3) {
			if (selectedCard == null) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
		}
	}

	View.OnClickListener clickListener = new ChoiceMyMiPianClickListener(this);

	@Override
	protected void initEvents() {
		miPianScroll.setClickListener(clickListener);
		miPianScroll.setOnChangeListener(new ChoiceMyMiPianCardListener(this));
		miPianScroll.setClickListener(clickListener);
		// Tag 322 marks the plain OK action for the shared listener; refreshModeViews can replace
		// it.
		okButton.setTag(Integer.valueOf(322));
		okButton.setOnClickListener(clickListener);
	}

	final void sendCard() {
		// This needs a selected card. It sends the card's job together with targetId, which in
		// mode 2 is the account key.
		TaskDispatcher.runPairNRequest(this, selectedCard.getJob(), targetId);
	}

	/**
	 * It hands the chosen card and the exchange card id back to the caller as RESULT_OK and
	 * closes. Without a selection nothing happens and the screen stays open.
	 */
	protected void returnSelectedCard() {
		if (selectedCard != null) {
			Intent intent = new Intent();
			intent.putExtra("cardinfo", selectedCard);
			intent.putExtra("exchangeCardID", exchangeCardId);
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		miPianScroll = (MiPianScroll) findViewById(R.id.mipian_mps);
		miPianScroll.setType(0);
		okButton = (Button) findViewById(R.id.ok_btn);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);

		Dialog dialog;
		// The no-card dialog puts "add now" on the negative button and "add later" on the positive
		// one. It can be dismissed by back or an outside touch, and a dismiss listener is attached
		// for those cases.
		if (-92000 == id) {
			builder.setTitle(R.string.tips);
			builder.setMessage(R.string.user_nocard);
			builder.setNegativeButton(R.string.add_now, new ChoiceMyMiPianCreateListener(
					this));
			builder.setPositiveButton(R.string.add_later,
					new ChoiceMyMiPianCancelListener(this));
			this.noCardDialog = builder.create();
			noCardDialog.setCancelable(true);
			noCardDialog.setCanceledOnTouchOutside(true);
			noCardDialog.setOnDismissListener(new ChoiceMyMiPianDismissListener(this));
			dialog = noCardDialog;
		} else if (3018 == id) {
			View layout = LayoutInflater.from(this).inflate(
					R.layout.view_alertdialog_replace, null);
			TextView tipsTextView = (TextView) layout.findViewById(R.id.message_tv);
			builder.setTitle(R.string.t_organization_btn_replace);
			tipsTextView.setText(R.string.tip_replace_card);
			builder.setPositiveButton(R.string.t_organization_btn_replace,
					new ChoiceMyMiPianConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, new ChoiceMyMiPianCloseListener(this));
			replaceDialog = builder.create();
			// The custom layout is set with zero padding, so the message view fills the dialog
			// body; the title and buttons come from the builder.
			replaceDialog.setView(layout, 0, 0, 0, 0);
			dialog = replaceDialog;
		} else {
			// Any other id goes to the base activity's dialogs.
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

}
