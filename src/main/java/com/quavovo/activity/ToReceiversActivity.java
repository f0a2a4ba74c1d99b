package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.ExcardAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomAlertBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen cards as receivers of one action (forward, message, mail): the cards that can take
 * part are listed, the others are counted apart. The screens differ in which cards take part, their
 * words and their listeners.
 */
public abstract class ToReceiversActivity extends BaseActivity {

	private ActionBar actionBar;
	private ListView listView;
	private TextView unableView;
	private Button sendButton;
	ExcardAdapter adapter;

	ArrayList<CardDetail> receivers = new ArrayList<CardDetail>();
	ArrayList<CardDetail> unableList = new ArrayList<CardDetail>();
	CardDetail selectedCard;
	/**
	 * The dialog on screen: the options of a long-pressed card (313) or the confirmation to drop
	 * it (518).
	 */
	AlertDialog editDialog;
	View.OnClickListener clickListener = newClickListener();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_receivers);
		initViews();
		initEvents();
		List<CardDetail> cards = (List<CardDetail>) getIntent().getSerializableExtra("list");
		if (cards != null) {
			for (CardDetail card : cards) {
				if (canReceive(card)) {
					receivers.add(card);
				} else {
					unableList.add(card);
				}
			}
		}
		updateView();
	}

	/** Whether a chosen card can take part. */
	abstract boolean canReceive(CardDetail card);

	/** The title, the send button's word and tag, and the word for the cards that can't take part. */
	abstract int titleId();

	abstract int sendTextId();

	abstract int sendTag();

	abstract int unableTextId();

	abstract View.OnClickListener newClickListener();

	abstract AdapterView.OnItemLongClickListener newItemLongClickListener();

	abstract View.OnClickListener newEditClickListener();

	abstract DialogInterface.OnClickListener newCancelListener();

	abstract DialogInterface.OnClickListener newDeleteListener();

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(titleId());
		listView = (ListView) findViewById(R.id.to_receivers_lv);
		unableView = (TextView) findViewById(R.id.to_unable_tv);
		sendButton = (Button) findViewById(R.id.to_send_btn);
		sendButton.setText(sendTextId());
		adapter = new ExcardAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemLongClickListener(newItemLongClickListener());
		unableView.setTag(312);
		unableView.setOnClickListener(clickListener);
		sendButton.setTag(sendTag());
		sendButton.setOnClickListener(clickListener);
	}

	/**
	 * Shows the cards left to send to, and how many of the chosen cards cannot take part.
	 */
	final void updateView() {
		adapter.setItems(receivers);
		if (unableList.size() > 0) {
			unableView.setText(getString(unableTextId()) + "(" + unableList.size() + ")");
			unableView.setVisibility(View.VISIBLE);
		} else {
			unableView.setVisibility(View.GONE);
		}
		sendButton.setEnabled(receivers.size() > 0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		switch (id) {
		case 313:
			builder.setTitle(R.string.options);
			TextView deleteItem = new TextView(this);
			deleteItem.setText(R.string.delete);
			int padding = (int) (16 * getResources().getDisplayMetrics().density);
			deleteItem.setPadding(padding, padding, padding, padding);
			deleteItem.setOnClickListener(newEditClickListener());
			builder.setView(deleteItem);
			builder.setNegativeButton(R.string.cancel, newCancelListener());
			return builder.create();
		case 518:
			builder.setTitle(R.string.delete);
			builder.setNegativeButton(R.string.ok, newDeleteListener());
			builder.setPositiveButton(R.string.cancel, newCancelListener());
			return builder.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 313 || id == 518) {
			editDialog = (AlertDialog) dialog;
		}
	}
}
