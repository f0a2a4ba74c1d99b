package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;

import com.quavovo.l.sync.SelfContactSyncTask;
import com.manager.task.constant.ParamKeys;

/**
 * Brings my own cards and their folder changes up to date with the server.
 */
public class SyncSelfService extends IntentService {

	public SyncSelfService() {
		super("SyncSelfService");
	}

	/**
	 * Runs on the service's worker thread, one request at a time.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		new SelfContactSyncTask().buildData(null);
		// 通知名片列表刷新
		Intent done = new Intent("com.quavovo.mipian");
		done.putExtra(ParamKeys.type, 0);
		sendBroadcast(done);
	}
}
