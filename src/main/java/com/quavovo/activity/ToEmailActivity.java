package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
 * Mails the holders of the chosen cards. Cards without an e-mail address are listed apart.
 */
public class ToEmailActivity extends BaseActivity {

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
	View.OnClickListener clickListener = new ToEmailClickListener(this);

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
	 * A card takes part when it holds at least one e-mail address.
	 */
	private boolean canReceive(CardDetail card) {
		return card.getEmails() != null && !card.getEmails().isEmpty();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.mail);
		listView = (ListView) findViewById(R.id.to_receivers_lv);
		unableView = (TextView) findViewById(R.id.to_unable_tv);
		sendButton = (Button) findViewById(R.id.to_send_btn);
		sendButton.setText(R.string.send);
		adapter = new ExcardAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemLongClickListener(new ToEmailItemLongClickListener(this));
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

	/**
	 * Hands the addresses of all receivers to a mail app.
	 */
	final void sendMail() {
		ArrayList<String> addresses = new ArrayList<String>();
		for (CardDetail card : receivers) {
			addresses.addAll(card.getEmails());
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, addresses.toArray(new String[addresses.size()]));
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			toast(R.string.no_mail_app);
		}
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
			deleteItem.setOnClickListener(new ToEmailEditClickListener(this));
			builder.setView(deleteItem);
			builder.setNegativeButton(R.string.cancel, new ToEmailCancelListener(this));
			return builder.create();
		case 518:
			builder.setTitle(R.string.delete);
			builder.setNegativeButton(R.string.ok, new ToEmailDeleteListener(this));
			builder.setPositiveButton(R.string.cancel, new ToEmailCancelListener(this));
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
