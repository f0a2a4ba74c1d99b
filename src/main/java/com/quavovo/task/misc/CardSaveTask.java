/*
 * Saves one AlbumInfo through CardSaveRequest and returns its code with the result data as
 * payload. The parameter value is the album's own hash, so card must be non-null.
 */
package com.quavovo.task.misc;

import com.quavovo.model.AlbumInfo;
import com.quavovo.request.card.CardSaveRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardSaveTask extends BaseTask {

	private AlbumInfo card;

	public CardSaveTask(AlbumInfo card) {
		super();
		this.card = card;
	}

	@Override
	public int getParamValue() {
		return card.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1105;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		CardSaveRequest cardRequest = new CardSaveRequest(card);
		int tResult = cardRequest.execute();

		taskData.setReturnCode(tResult);
		try {
			// Any exception while reading the result data is caught and printed, so the task still
			// returns with the code already set and the payload left as it was.
			taskData.setPayload(cardRequest.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
