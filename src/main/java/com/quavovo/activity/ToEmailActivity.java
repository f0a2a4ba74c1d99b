/*
 * Supplies the mail version of ToReceiversActivity's hooks. canReceive sorts each card during the
 * parent's onCreate, the other methods give the words, tag and listeners, and sendMail turns every
 * receiver's addresses into one mail intent.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;

import java.util.ArrayList;

/**
 * Mails the holders of the chosen cards. Cards without an e-mail address are listed apart.
 */
public class ToEmailActivity extends ToReceiversActivity {

	/**
	 * A card takes part when it holds at least one e-mail address.
	 */
	@Override
	boolean canReceive(CardDetail card) {
		// Replaces the card's emails with the database result for getJob() and 133; sendMail later
		// reads this list.
		card.setEmails(QuavovoApplication.getDatabase().queryDistinctItemValues(card.getJob(), 133));
		// A null result or an empty list both send the card to unableList.
		return card.getEmails() != null && !card.getEmails().isEmpty();
	}

	@Override
	int titleId() {
		return R.string.mail;
	}

	@Override
	int sendTextId() {
		return R.string.send;
	}

	@Override
	int sendTag() {
		return 311;
	}

	@Override
	int unableTextId() {
		return R.string.send_unable;
	}

	@Override
	View.OnClickListener newClickListener() {
		return new ToEmailClickListener(this);
	}

	@Override
	AdapterView.OnItemLongClickListener newItemLongClickListener() {
		return new ToEmailItemLongClickListener(this);
	}

	@Override
	View.OnClickListener newEditClickListener() {
		return new ToEmailEditClickListener(this);
	}

	@Override
	DialogInterface.OnClickListener newCancelListener() {
		return new ToEmailCancelListener(this);
	}

	@Override
	DialogInterface.OnClickListener newDeleteListener() {
		return new ToEmailDeleteListener(this);
	}

	/**
	 * Hands the addresses of all receivers to a mail app.
	 */
	final void sendMail() {
		ArrayList<String> addresses = new ArrayList<String>();
		for (CardDetail card : receivers) {
			// Addresses keep receiver order; one address on two cards is added twice.
			addresses.addAll(card.getEmails());
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, addresses.toArray(new String[addresses.size()]));
		// resolveActivity is null when no app handles mailto:, where startActivity would throw
		// ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			toast(R.string.no_mail_app);
		}
	}
}
