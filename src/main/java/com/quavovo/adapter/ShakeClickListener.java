/*
 * Handles a click on a ShakeAdapter request button. The card key comes from the adapter's item at
 * the bound position, but the branch is chosen by the captured card's rank. Rank 2 opens
 * MipianInfoOtherActivity with a CardDetail carrying the key. Ranks -1, 0 and 1 start a contact
 * request and reset the key's count to 0. Any other rank does nothing.
 */
package com.quavovo.adapter;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SavedCard;
import com.quavovo.navigation.TaskDispatcher;

class ShakeClickListener implements View.OnClickListener {
	
	final ShakeAdapter owner;
	private final SavedCard item;
	private final int parentPos;
	
	ShakeClickListener(ShakeAdapter parent, int parentPosition,
			SavedCard current) {
		
		owner = parent;
		this.parentPos = parentPosition;
		this.item = current;
	}

	@Override
	public void onClick(View v) {
		
		String selKey = owner.items.get(parentPos).getCardKey();
		
		if (item.getSortRank() == 2) {
			
			Intent jump = new Intent(owner.context, MipianInfoOtherActivity.class);
			CardDetail cd = new CardDetail();
			cd.setJob(selKey);
			jump.putExtra("cardinfo", cd);
			owner.context.startActivity(jump);
			
		} else if (item.getSortRank() == -1
				|| item.getSortRank() == 1
				|| item.getSortRank() == 0) {
		
			// The adapter's context must be a BaseActivity, or this cast fails.
			TaskDispatcher.runContactTypeRequest((BaseActivity) owner.context, owner.fromName, selKey, 1);
			DataHelper.updateCountFor(selKey, 0);
		}
	}
}
