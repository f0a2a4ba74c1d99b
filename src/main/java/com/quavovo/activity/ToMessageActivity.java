package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

/**
 * Writes one message to the holders of the chosen cards. Cards whose holder has no account are listed apart.
 */
public class ToMessageActivity extends ToReceiversActivity {

	/**
	 * A card takes part when its holder has an account to send to.
	 */
	@Override
	boolean canReceive(CardDetail card) {
		return !TextUtils.isEmpty(card.getUserId());
	}

	@Override
	int titleId() {
		return R.string.message_send;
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
		return new MessageClickListener(this);
	}

	@Override
	AdapterView.OnItemLongClickListener newItemLongClickListener() {
		return new MessageItemLongClickListener(this);
	}

	@Override
	View.OnClickListener newEditClickListener() {
		return new MessageEditClickListener(this);
	}

	@Override
	DialogInterface.OnClickListener newCancelListener() {
		return new MessageCancelListener(this);
	}

	@Override
	DialogInterface.OnClickListener newDeleteListener() {
		return new MessageDeleteListener(this);
	}
}
