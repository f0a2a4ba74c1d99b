package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;

import com.quavovo.l.sync.FullSyncTask;
import com.manager.task.constant.ParamKeys;

/**
 * Brings folders, groups and contacts up to date with the server, as after a card was moved between
 * folders.
 */
public class SyncFolderService extends IntentService {

	public SyncFolderService() {
		super("SyncFolderService");
	}

	/**
	 * Runs on the service's worker thread, one request at a time.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		new FullSyncTask().buildData(null);
		// 通知名片列表刷新
		Intent done = new Intent("com.quavovo.mipian");
		done.putExtra(ParamKeys.type, 0);
		sendBroadcast(done);
	}
}
