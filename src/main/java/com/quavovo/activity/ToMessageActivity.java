package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.ExcardAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomAlertBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes one message to the holders of the chosen cards. Cards whose holder has no account are listed apart.
 */
public class ToMessageActivity extends BaseActivity {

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
	View.OnClickListener clickListener = new MessageClickListener(this);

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

	/**
	 * A card takes part when its holder has an account to send to.
	 */
	private boolean canReceive(CardDetail card) {
		return !TextUtils.isEmpty(card.getUserId());
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.message_send);
		listView = (ListView) findViewById(R.id.to_receivers_lv);
		unableView = (TextView) findViewById(R.id.to_unable_tv);
		sendButton = (Button) findViewById(R.id.to_send_btn);
		sendButton.setText(R.string.send);
		adapter = new ExcardAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		unableView.setTag(312);
		unableView.setOnClickListener(clickListener);
		sendButton.setTag(311);
		sendButton.setOnClickListener(clickListener);
	}

	/**
	 * Shows the cards left to send to, and how many of the chosen cards cannot take part.
	 */
	final void updateView() {
		adapter.setItems(receivers);
		if (unableList.size() > 0) {
			unableView.setText(getString(R.string.send_unable) + "(" + unableList.size() + ")");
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
			deleteItem.setOnClickListener(new MessageEditClickListener(this));
			builder.setView(deleteItem);
			builder.setNegativeButton(R.string.cancel, new MessageCancelListener(this));
			return builder.create();
		case 518:
			builder.setTitle(R.string.delete);
			builder.setNegativeButton(R.string.ok, new MessageDeleteListener(this));
			builder.setPositiveButton(R.string.cancel, new MessageCancelListener(this));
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
