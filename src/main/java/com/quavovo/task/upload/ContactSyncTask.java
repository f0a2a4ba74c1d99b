/*
 * Passes an account and a list of CardDetail to FilteredFetchTask. It reports code 0, the loaded
 * data as the payload and the account as the result.
 */
package com.quavovo.task.upload;

import com.quavovo.model.CardDetail;
import com.quavovo.request.fetch.FilteredFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class ContactSyncTask extends BaseTask {

	/**
	 * The constructor always overwrites this default, so a null account makes getParamValue throw.
	 */
	private String account = "";

	private ArrayList<CardDetail> contacts;

	public ContactSyncTask(String account, ArrayList<CardDetail> contacts) {
		this.account = account;
		this.contacts = contacts;
	}

	@Override
	protected int getParamValue() {
		return account.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 6005;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		FilteredFetchTask syncTask = new FilteredFetchTask(account, contacts);
		taskData.setReturnCode(0);
		taskData.setPayload(syncTask.loadData());
		taskData.setResult(account);
		return taskData;
	}
}
