/*
 * Starts the new-card screen only when no card is selected and the scroller sits on the page just
 * past the last card. That is, the page index equals cards.size(); with 3 cards this is page 3.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class GroupApplyAddCardListener implements View.OnClickListener{
    final GroupApplyActivity activity;

    GroupApplyAddCardListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
	    if(activity.selectedCard == null && activity.mipianScroll.getCurrentPage() == activity.cards.size()){
	        
	        Intent intent = new Intent(activity, NewMiPianActivity.class);
	        activity.startActivity(intent);
	    }
	}

}
