/*
 * Runs a full sync each time the service is started: IntentService handles each start intent on a
 * worker thread in onHandleIntent. initNotification posts a notification and immediately sends a
 * TYPE 4 broadcast. A single TaskHandle is then built with a TYPE 1 broadcast and five tasks: own
 * card, folders, the two exchange-card fetches, and the contacts broadcast. The handle is started,
 * and the notification is removed afterwards. The manager field written by initNotification is the
 * one cancelNotify reads.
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
import com.quavovo.task.sync.TaskSyncGetMyCard;
import com.manager.task.handle.BroadCastIntent;
import com.quavovo.taskhandle.TaskHandle;

public class SyncService extends IntentService{

	private NotificationManager mMessageNotificatioManager;
	private static NotificationManager mStaticMessageNotificatioManager = null;
	
	public SyncService(){
		// The string only names the worker thread.
		super("SyncService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		//启动通知栏
		initNotification();
		//实例化任务链
		TaskHandle taskHandle = new TaskHandle();
		//任务开始发送广播
		BroadCastIntent broadcast = new BroadCastIntent("com.quavovo.mipian");
		broadcast.putExtra(ExtraName.TYPE, 1);
		// TYPE 1 is the same type that SyncOtherCardService attaches to its folder-only chain.
		taskHandle.addBroadcast(broadcast);
		// Tasks are added in this order: own card, folder, exchange card, exit card, contacts
		// broadcast. This is every task SyncOtherCardService uses, plus TaskSyncGetMyCard.
		TaskSyncGetMyCard taskSyncGetMyCard = new TaskSyncGetMyCard();
		taskHandle.addTask(taskSyncGetMyCard);
		TaskSyncFolder taskSyncFolder = new TaskSyncFolder();
		taskHandle.addTask(taskSyncFolder);
		TaskSyncGetExCard taskSyncGetExCard = new TaskSyncGetExCard();
		taskHandle.addTask(taskSyncGetExCard);
		TaskSyncGetExitCard taskSyncGetExitCard = new TaskSyncGetExitCard();
		taskHandle.addTask(taskSyncGetExitCard);
		//发来同步名片的广播
		TaskSendBroadcastSyncContacts taskSyncContacts = new TaskSendBroadcastSyncContacts();
		taskHandle.addTask(taskSyncContacts);
		// Called only after the broadcast and all five tasks have been added.
		taskHandle.startTask(1);
		//关闭提示信息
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
		mMessageNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Stored in the field so cancelNotify can cancel the same notification later.
		mMessageNotificatioManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mMessageIntent = new Intent(this, MainActivity.class);
		mMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
		PendingIntent mMessagePendingIntent = PendingIntent.getActivity(this, 0, mMessageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mMessageNotification.contentIntent = mMessagePendingIntent; 
		// Id 2000 keeps this notification separate from SyncOtherCardService's 2001; cancelNotify
		// cancels 2000.
		mMessageNotificatioManager.notify(2000, mMessageNotification);
		//任务启动广播
		BroadCastIntent startBroadcast = new BroadCastIntent("com.quavovo.mipian");
		// TYPE 4 is sent straight away through sendBroadcast, before any task is added, whereas
		// the TYPE 1 intent is handed to the TaskHandle.
		startBroadcast.putExtra(ExtraName.TYPE, 4);
		sendBroadcast(startBroadcast);
	}
	
	private void cancelNotify(){
		if(mMessageNotificatioManager != null){
			// Skipped when initNotification never assigned the manager.
			mMessageNotificatioManager.cancel(2000);
		}
	}
}
