/*
 * Sends a list of albums in one CardBatchRequest and stores the return code and the raw result
 * object.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardBatchRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class FetchCardListTask extends BaseTask {

	@Override
	public int getParamValue() {
		// A list hash combines its elements' hashes in order, so the same albums in another order
		// usually give a different value; a null list throws.
		return cards.hashCode();
	}

	List<Album> cards = null;

	public FetchCardListTask(List<Album> cards) {
		this.cards = cards;
	}

	@Override
	public int getDefaultId() {
		return 1042;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardBatchRequest request = new CardBatchRequest(cards);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		try {
			// The wrapper, not its data, becomes the payload, whatever the return code.
			taskData.setPayload(request.getResult());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return taskData;
	}
}
