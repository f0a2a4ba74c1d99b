package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

/**
 * Forwards the chosen cards to receivers picked next. Cards that are not on the server cannot be forwarded and are listed apart.
 */
public class ToForwardActivity extends ToReceiversActivity {

	/**
	 * A card can be forwarded when it has a card id on the server.
	 */
	@Override
	boolean canReceive(CardDetail card) {
		return !TextUtils.isEmpty(card.getJob());
	}

	@Override
	int titleId() {
		return R.string.forward;
	}

	@Override
	int sendTextId() {
		return R.string.forward;
	}

	@Override
	int sendTag() {
		return 506;
	}

	@Override
	int unableTextId() {
		return R.string.forward_mipian_unable;
	}

	@Override
	View.OnClickListener newClickListener() {
		return new ForwardClickListener(this);
	}

	@Override
	AdapterView.OnItemLongClickListener newItemLongClickListener() {
		return new ForwardItemLongClickListener(this);
	}

	@Override
	View.OnClickListener newEditClickListener() {
		return new ForwardEditClickListener(this);
	}

	@Override
	DialogInterface.OnClickListener newCancelListener() {
		return new ForwardCancelListener(this);
	}

	@Override
	DialogInterface.OnClickListener newDeleteListener() {
		return new ForwardDeleteListener(this);
	}
}
