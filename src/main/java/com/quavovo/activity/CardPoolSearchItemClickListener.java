/*
 * Opens card details from a search result row, copying the row's ImageInfo fields into a
 * CardDetail sent as "cardinfo" with "from" 2 and the company. Unlike the card-pool list handler,
 * no "userId" extra is added.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;
import com.quavovo.model.ImageInfo;

class CardPoolSearchItemClickListener implements AdapterView.OnItemClickListener {
	final OrgCardPoolCardsSearchActivity activity;

	CardPoolSearchItemClickListener(OrgCardPoolCardsSearchActivity activ) {
		activity = activ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing can be opened until the search has produced an adapter.
		if (activity.adapter == null) {
			return;
		}
		if (activity.adapter.getCount() >= position) {
			ImageInfo image = activity.adapter.getCard(position);
			CardDetail card = new CardDetail();
			card.setJob(image.url);
			card.setSortKey(image.title);
			card.setPrimaryName(image.remark);
			card.setStarLevel(image.top);
			Intent intent = new Intent();
			intent.setClass(activity, MipianInfoOtherActivity.class);
			intent.putExtra("cardinfo", card);
			intent.putExtra("from", 2);
			intent.putExtra("company", activity.company);
			activity.startActivity(intent);
		}
	}

}
