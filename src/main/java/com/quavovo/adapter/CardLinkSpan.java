/*
 * Clickable span over the name in a send-log sentence. It opens MipianInfoOtherActivity for the
 * entry's card and starts it with the owning SendLogAdapter's context.
 */
package com.quavovo.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.model.LogItem;

class CardLinkSpan extends ClickableSpan {
	final SendLogAdapter adapter;
	
	private final LogItem card;
	
	CardLinkSpan(SendLogAdapter sendLogAdapter, LogItem card) {
		this.adapter = sendLogAdapter;
		this.card = card;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Keeps the theme's link colour but drops the usual underline.
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		String cardId = card.cardId;
		int type = card.type;
		
		// Only the card id is put on the detail, as its job. Type 0 passes from 0 and type 1
		// passes from 1. Any other type opens nothing.
		CardDetail cardDetail = new CardDetail();
		cardDetail.setJob(cardId);
		if (type == 0) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, MipianInfoOtherActivity.class);
			intent.putExtra("cardinfo", cardDetail);
			intent.putExtra("from", 0);
			adapter.context.startActivity(intent);
		}
		if (type == 1) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, MipianInfoOtherActivity.class);
			intent.putExtra("cardinfo", cardDetail);
			intent.putExtra("from", 1);
			adapter.context.startActivity(intent);
		}
	}

}
