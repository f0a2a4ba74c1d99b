/*
 * Unbound service that copies an upload flag, a string list and a fold flag from each start
 * intent's extras into its fields. It then runs an upload task that is given this service.
 */
package com.quavovo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Map;

public class GetUserService extends Service {

    ArrayList<String> list = null;
    boolean uploadFlag = false;
    Map<String, String> userMap = null;
    boolean fold = true;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without extras, leaves the fields untouched and starts no task.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// A missing upload_flag defaults to false and a missing fold defaults to true;
				// each start overwrites the previous values.
				uploadFlag = extras.getBoolean("upload_flag", false);
				list = extras.getStringArrayList("list");
				fold = extras.getBoolean("fold", true);
				// Replaces a missing list with an empty one, so the fields never hold a null list
				// after this point.
				if (list == null) {
					list = new ArrayList<String>();
				}
				UserUploadTask task = new UserUploadTask(this);
				task.execute(new Void[0]);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
