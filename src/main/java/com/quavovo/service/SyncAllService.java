package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;

import com.quavovo.l.sync.FullSyncTask;
import com.quavovo.l.sync.OtherContactSyncTask;
import com.quavovo.l.sync.SelfContactSyncTask;
import com.quavovo.l.sync.ShakeExchangeTask;
import com.manager.task.constant.ParamKeys;

/**
 * Full sync after login or a pull to refresh: my cards, the cards I hold, the cards exchanged by
 * shaking, then folders, groups and contacts.
 */
public class SyncAllService extends IntentService {

	public SyncAllService() {
		super("SyncAllService");
	}

	/**
	 * Runs on the service's worker thread, one request at a time.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		new SelfContactSyncTask().buildData(null);
		new OtherContactSyncTask().buildData(null);
		new ShakeExchangeTask().buildData(null);
		new FullSyncTask().buildData(null);
		// 通知名片列表刷新
		Intent done = new Intent("com.quavovo.mipian");
		done.putExtra(ParamKeys.type, 0);
		sendBroadcast(done);
	}
}
