/*
 * Uploads a list of CardDetail objects in one UploadCardListTask call and sets the whole
 * ResultList as the payload. For each card whose job value maps to code 0 in that list, it calls
 * DataHelper.markCardChanged with the job value.
 */
package com.quavovo.card;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.k.b.card.UploadCardListTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

public class BatchCardTask extends BaseTask {

	List<CardDetail> cards = new ArrayList<CardDetail>();

	public BatchCardTask(List<CardDetail> cards) {
		this.cards = cards;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */

	@Override
	public int getParamValue() {
		// Under the List contract this hash depends on every card and their order, so reordering
		// the same cards usually changes it.
		return cards.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */

	@Override
	public int getDefaultId() {
		return 1060;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.manager.task.core.BaseTask#buildData(com.manager.task.handle.TaskHandle
	 * )
	 */

	@Override
	public TaskData buildData(TaskHandle handle) {
		UploadCardListTask uploadCardTask = new UploadCardListTask(cards);
		int rc = uploadCardTask.execute();
		taskData.setReturnCode(rc);
		ResultList resList = uploadCardTask.getResult();
		// Codes are looked up per card by its job value, whatever the overall return code. This
		// loop runs outside the try, so an exception here leaves buildData.
		for (int i = 0; i < cards.size(); i++) {
			String userId = cards.get(i).getJob();
			if (resList.getCodeByName(userId) == 0) {
				DataHelper.markCardChanged(userId);
			}
		}
		try {
			taskData.setPayload(resList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
