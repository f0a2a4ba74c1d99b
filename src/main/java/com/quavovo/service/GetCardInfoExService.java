/*
 * Handles an intent carrying a card id by queuing two tasks on one ProgressTaskHandler: saving the
 * contact for that card, then sending a message built with the intent's type value. The handler is
 * then started with startFrom(1). Nothing happens when the card id is empty.
 */
package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavovo.data.user.MessageSendTask;
import com.quavovo.l.sync.ContactSaveTask;
import com.quavovo.task.ProgressTaskHandler;
import com.manager.task.constant.ParamKeys;

public class GetCardInfoExService extends IntentService {

	public GetCardInfoExService() {
		super("GetCardInfoExService");	
	}

	@Override
	protected void onHandleIntent(Intent intent) {	
		if(intent!=null){
			Bundle data = intent.getExtras();
			String cardID = data.getString(ParamKeys.cardId);
			if(!TextUtils.isEmpty(cardID)){
				ProgressTaskHandler handler = new ProgressTaskHandler();
				//任务1保存名片
				ContactSaveTask saveTask = new ContactSaveTask(cardID);
				handler.addTask(saveTask);
				// Bundle.getInt returns 0 when the type extra is missing.
				int needChat = data.getInt(ParamKeys.type);
				//任务2
				MessageSendTask task = new MessageSendTask(cardID, needChat);
				handler.addTask(task);
				handler.startFrom(1);
			}
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

}
