/*
 * Sends the source album alone in a CardBatchRequest. When that returns -80000 and its result
 * status is 0, a CardStatusRequest for the target follows and its code replaces the first. Only
 * the final code is returned; no payload is set.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardBatchRequest;
import com.quavovo.net.request.CardStatusRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

public class MergeCardTask extends BaseTask {

	public MergeCardTask(Album source, Album target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public int getParamValue() {
		// Keyed on the target only, so tasks with the same target and different sources share a
		// value.
		return target.hashCode();
	}

	private Album source = null;
	private Album target = null;

	@Override
	public int getDefaultId() {
		// Same default id as FetchCardTask.
		return 1033;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		List<Album> cards = new ArrayList<Album>();
		cards.add(source);
		CardBatchRequest request = new CardBatchRequest(cards);
		int retCode = request.execute();

		// on -80000 with a zero status, continue with a status request for the target
		if (retCode == -80000 && request.getResult().getStatus() == 0) {
			request.getResult();
			CardStatusRequest statusRequest = new CardStatusRequest(target);
			retCode = statusRequest.execute();
		}

		taskData.setReturnCode(retCode);
		return taskData;
	}
}
