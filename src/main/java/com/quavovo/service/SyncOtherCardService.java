/*
 * Runs a card sync each time the service is started: IntentService handles each start intent on a
 * worker thread, one at a time, in onHandleIntent. It first posts a status-bar notification, then
 * builds two TaskHandle chains: one tagged with broadcast TYPE 0 holding the two card-fetch tasks
 * and the contacts-broadcast task, and one tagged with TYPE 1 holding the folder task. It starts
 * each chain and then removes the notification. initNotification must run before cancelNotify,
 * because it stores the NotificationManager that cancelNotify reads.
 */
package com.quavovo.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.constant.ExtraName;
import com.quavovo.task.general.TaskSendBroadcastSyncContacts;
import com.quavovo.task.sync.TaskSyncFolder;
import com.quavovo.task.sync.TaskSyncGetExCard;
import com.quavovo.task.sync.TaskSyncGetExitCard;
import com.manager.task.handle.BroadCastIntent;
import com.quavovo.taskhandle.TaskHandle;

public class SyncOtherCardService extends IntentService{

	private NotificationManager mMessageNotificatioManager;
	
	public SyncOtherCardService(){
		// The string only names the worker thread; it is the same name that SyncService passes.
		super("SyncService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		initNotification();
		//同步自己名片之后 同步浮层中的收藏名片
		TaskHandle cardTaskHandle = new TaskHandle();
		// Tagged TYPE 0 so receivers of this action can tell this chain apart from the folder
		// chain below, which uses TYPE 1.
		BroadCastIntent cardBroadcast = new BroadCastIntent("com.quavovo.mipian");
		cardBroadcast.putExtra(ExtraName.TYPE, 0);
		cardTaskHandle.addBroadcast(cardBroadcast);
		TaskSyncGetExCard taskSyncGetExCard = new TaskSyncGetExCard();
		cardTaskHandle.addTask(taskSyncGetExCard);
		TaskSyncGetExitCard taskSyncGetExitCard = new TaskSyncGetExitCard();
		cardTaskHandle.addTask(taskSyncGetExitCard);
		//发来同步名片的广播
		TaskSendBroadcastSyncContacts taskSyncContacts = new TaskSendBroadcastSyncContacts();
		cardTaskHandle.addTask(taskSyncContacts);
		// Called only after the broadcast and every task have been added to this handle.
		cardTaskHandle.startTask(1);
		
		
		//同步名片盒
		TaskHandle taskHandle = new TaskHandle();
		TaskSyncFolder taskSyncFolder = new TaskSyncFolder();
		BroadCastIntent folderBroadcast = new BroadCastIntent("com.quavovo.mipian");
		folderBroadcast.putExtra(ExtraName.TYPE, 1);
		taskHandle.addBroadcast(folderBroadcast);
		taskHandle.addTask(taskSyncFolder);
		taskHandle.startTask(1);
		
		// Runs once both startTask calls have returned.
		cancelNotify();
	}
	
	private void initNotification(){
		Notification mMessageNotification = new Notification();  
		mMessageNotification.icon = R.drawable.notify_newmsg;   
		 /* 设置顶部提示滚动的信息，如果接受大量信息，这一步做一下处理，通过音效提示、圆角矩形闪动可已提高用户体验*/ 
		mMessageNotification.iconLevel = 1;  
		mMessageNotification.tickerText = getString(R.string.sync_ing);
		RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notify_bar);  
		mMessageNotification.contentView = mContentView; 
		// FLAG_AUTO_CANCEL makes the notification disappear when the user taps it.
		mMessageNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mMessageNotificatioManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mMessageIntent = new Intent(this, MainActivity.class);
		mMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 for this
		// intent before creating the new one.
		PendingIntent mMessagePendingIntent = PendingIntent.getActivity(this, 0, mMessageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mMessageNotification.contentIntent = mMessagePendingIntent; 
		// Uses id 2001, distinct from the 2000 that SyncService uses, so the two notifications do
		// not replace each other; cancelNotify must use the same id.
		mMessageNotificatioManager.notify(2001, mMessageNotification);
	}
	
	private void cancelNotify(){
		// Stays null if initNotification failed before assigning the manager.
		if(mMessageNotificatioManager != null){
			mMessageNotificatioManager.cancel(2001);
		}
	}
}
