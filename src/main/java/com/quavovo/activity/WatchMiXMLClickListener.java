/*
 * Click handler for the card-viewing screen that switches on each view's Integer tag and acts on
 * the activity's fields: it flips the card, sends a contact request, opens a session, updates a
 * contact, or chooses one of the user's own cards. It reads state the activity must have filled
 * before a click, and unknown tags do nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;

/**
 * OnClickListener implementation for the WatchMiXMLActivity.
 * Handles flipping the card, the contact request, opening a session, saving and choosing one's own card.
 */
class WatchMiXMLClickListener implements View.OnClickListener {
	final WatchMiXMLActivity activity;

	WatchMiXMLClickListener(WatchMiXMLActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
        // The view must carry an Integer tag; a missing tag throws on unboxing.
        int type = (Integer)(v.getTag());
        switch (type) {
        case 310:
        	activity.cardView.showNextFace();
        	break;
        case 338:
        	// Sends the request with the company's user id when companyInfo and both ids are
        	// present, otherwise with currentUserId; without a cardId nothing is sent in either
        	// branch.
        	if (activity.companyInfo != null
        			&& !TextUtils.isEmpty(activity.companyInfo.userId) 
        			&& !TextUtils.isEmpty(activity.cardId)) {
                TaskDispatcher.runContactTypeRequest(activity,
                        activity.companyInfo.userId, activity.cardId,
                        9);
            } else {
                if (!TextUtils.isEmpty(activity.currentUserId)
                        && !TextUtils.isEmpty(activity.cardId)) {
                    TaskDispatcher.runContactTypeRequest(activity, activity.currentUserId,
                            activity.cardId, 9);
                }
            }
        	break;
        case 509:
        	if (!TextUtils.isEmpty(activity.userId)) {
        		// Mode 6 opens a type 6 session named from the card view; every other mode opens
        		// type 4 and reads companyInfo.addition, so companyInfo must be set on that path.
        		if (activity.mode == 6) {
        			Intent intent = new Intent(activity, SessionActivity.class);
       				intent.putExtra(ParamKeys.userId, activity.userId);
       				intent.putExtra(ParamKeys.username, activity.cardView.getS101());
         			intent.putExtra("type", 6);
           			activity.startActivity(intent);
        		} else {
            		Intent intent = new Intent(activity, SessionActivity.class);
            		intent.putExtra(ParamKeys.userId, activity.userId);  
            		intent.putExtra("type", 4);
            		intent.putExtra(ParamKeys.addition, activity.companyInfo.addition);
            		// The username comes from the card's sort key, else from the action bar title,
            		// else it is left out of the intent.
            		if(activity.cardInfo != null && !TextUtils.isEmpty(activity.cardInfo.getSortKey())){
            			intent.putExtra(ParamKeys.username, activity.cardInfo.getSortKey());
            		}else if(activity.actionBar != null && !TextUtils.isEmpty(activity.actionBar.getTitle())){
            			intent.putExtra(ParamKeys.username, activity.actionBar.getTitle());
            		}
             		activity.startActivity(intent);
        		}
         	}
        	break;
        case 512:
        	// Packs cardId, authCode and cardRemark into a CardDetail with an empty job and hands
        	// it to the contact update.
        	CardDetail mycardInfo = new CardDetail();
        	mycardInfo.setJob("");
        	mycardInfo.setNote(activity.cardId);
        	mycardInfo.setLanguage(activity.authCode);
        	mycardInfo.setDisplayName(activity.cardRemark);
        	TaskDispatcher.runContactUpdate(activity, mycardInfo);          	
        	break;
        case 521:
        	// With exactly one card, it is saved straight from the current user info; with
        	// several, the chooser opens with request code 521, the tag itself; with none, dialog
        	// -92000 is shown.
        	int count = DataHelper.getCardCount();
        	if(count > 0){
        		if(count == 1){
        			String currentUserInfo = DataHelper.getCurrentUserInfo();
    				CardDetail cardInfo = new CardDetail();
    				cardInfo.setJob(currentUserInfo);
    				activity.saveScannedCard(cardInfo);
      				return;
        		}
            	Intent intent = new Intent(activity, ChoiceMyMiPianActivity.class);
            	intent.putExtra("type", 0);
        		activity.startActivityForResult(intent, type);	
        	}else{
        		activity.showDialog(-92000);				
        	}

        	break;
        }
    }
}
