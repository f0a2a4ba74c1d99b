/*
 * Schedules a page or service through AlarmScheduler's repeating schedule, but only while the
 * current account has a user ID, and cancels it by the same class and action.
 */
package com.quavovo.util;

import android.content.Context;
import android.text.TextUtils;

import com.melmerix.util.AlarmScheduler;
import com.quavovo.data.DataHelper;

public class ActivityLauncher extends AlarmScheduler {
	/**
	 * 当前账号有效时调度打开指定页面
	 */
	public static void launchPage(Context context, Class<?> launcherActivity, String mapId) {
		// With an empty or null user ID the call does nothing.
		if (!TextUtils.isEmpty(DataHelper.getCurrentAccount().getUserId())) {
			scheduleRepeating(context, 160, launcherActivity, mapId);
		}
	}

	/** Starts the service now and keeps restarting it while an account is signed in. */
	public static void start(Context context, Class<?> serviceClass, String action) {
		launchPage(context, serviceClass, action);
	}

	public static void cancelPage(Context context, Class<?> serviceClass, String action) {
		cancelAlarm(context, serviceClass, action);
	}
}
