/*
 * Updates MainActivity from broadcasts in two independent passes. An integer type extra selects a
 * badge update, and the intent action then handles screen on or off, closing the screen, reloading
 * after a card type change, and badge refreshes. Both passes run for every intent, so one intent
 * can trigger both.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.manager.task.constant.ParamKeys;

public class MainActivityReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	public MainActivityReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int type;
		// A missing type extra gives 0, which matches no branch, so broadcasts that carry only an
		// action skip all badge logic.
		type = intent.getIntExtra(ParamKeys.type, 0);

		if (1 == type) {
			// With no count extra, the badgeNumber stored earlier is shown again unchanged.
			if (intent.hasExtra(ParamKeys.count)) {
				activity.badgeNumber = intent.getIntExtra(ParamKeys.count, 0);
			}
			activity.updateCardBadge(activity.badgeNumber);
		}
		if(2 == type
				|| 6 == type){
			activity.refreshMessageBadge();
		}
		if (4 == type) {
			if (intent.hasExtra(ParamKeys.count)) {
				MainActivity.unreadBadgeBonus = intent.getIntExtra(ParamKeys.count, 0);
			}
			activity.refreshMessageBadge();
		}
		if (5 == type) {
			if (intent.hasExtra(ParamKeys.count)) {
				activity.spareCount = intent.getIntExtra(ParamKeys.count, 0);
			}
			activity.updateCardBadge(activity.spareCount);
		}
		
		String action = intent.getAction();
		if(Intent.ACTION_SCREEN_OFF.equals(action)){
			// 锁屏
			QuavovoApplication.screenOnAction = "ACTION_SCREEN_OFF";
		}
		if(Intent.ACTION_SCREEN_ON.equals(action)){
			// 开屏
			QuavovoApplication.screenOnAction = "ACTION_SCREEN_ON";
		}
		if("com.quavovo.closemainactivity".equals(action)){
			// 关闭主界面
			activity.finish();
		}
		if("quavovo_card_type_change".equals(action)){
			activity.progressDialog.show();
			// The progress dialog shown here stays up until MainInitRunnable dismisses it after
			// the 2000 ms delay.
			activity.handler.postDelayed(new MainInitRunnable(activity), 2000L);
		}
		if("com.quavovo.mipian.phone.refresh".equals(action)){
			activity.refreshMessageBadge();
		}
		if ("new_friend_contacts".equals(action)) {
			activity.refreshMessageBadge();
		}
	}
}
