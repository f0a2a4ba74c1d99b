/*
 * Refreshes MipianFragment when broadcasts arrive. A card type change rebuilds the content
 * fragment, and a logo refresh reloads the user's own card. Phone or new-friend events reload
 * folders only in folder mode. Other broadcasts fall to the type switch.
 */
package com.quavovo.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.manager.task.constant.ParamKeys;

public class HomeDataReceiver  extends BroadcastReceiver {

	final MipianFragment owner;

	public HomeDataReceiver(final MipianFragment owner) {
		super();
		this.owner = owner;
	}
		@Override
		public void onReceive(Context context, Intent intent) {
 
			String action = intent.getAction();
			if("quavovo_card_type_change".equals(action)){
 
				owner.initContentFragment();
			}
			// This is not an else-if, so a card type change also runs the type switch below.
			if("com.quavovo.refreshlogo".equals(action)){
				
				owner.contentFragment.loadMyCard();
				return;
			}else if("com.quavovo.mipian.phone.refresh".equals(action)||
					"new_friend_contacts".equals(action)){

				if(owner.contentFragment.isFolderMode()){
					owner.loadFolder();
				}
				return;
			}
			// A missing type extra reads as 0. Type 0 saves the mobile when a cardId is given,
			// otherwise it reloads folders; either way it then requests the card list.
			switch (intent.getIntExtra(ParamKeys.type, 0)) {
			case 0:
				String cardId=null;
				if(intent.hasExtra(ParamKeys.cardId)){
					cardId = intent.getStringExtra(ParamKeys.cardId);
					owner.saveMobile(cardId);
				}else{
					owner.loadFolder();	
				}
				owner.requestCardList();
 
				break;
  
			}

		}
	}
