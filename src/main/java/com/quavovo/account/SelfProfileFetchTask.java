/*
 * Fetches a CardDetail through an EmptyTask and sets it as the payload. If the card's job value is
 * non-empty and differs from DataHelper.getCurrentAccountKey(), it calls DataHelper.createAccount
 * with that value and posts an ActionEvent(Actor.SELF, ChangeKind.DEFAULT) on the default
 * EventBus.
 */
package com.quavovo.account;

import android.text.TextUtils;

import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.k.b.request.EmptyTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import de.greenrobot.event.EventBus;

public class SelfProfileFetchTask extends BaseTask {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	public int getParamValue() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	public int getDefaultId() {
		return 1004;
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
		EmptyTask task = new EmptyTask();
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try {
			// The cast, the payload write and the job check share one try. A null result, an item
			// that is not a CardDetail, or a null card is swallowed silently, and the return code
			// is still returned.
			CardDetail cardDetail = (CardDetail) task.getResult()
					.getFirstData();
			taskData.setPayload(cardDetail);
			if (!TextUtils.isEmpty(cardDetail.getJob())
					&& !TextUtils.equals(DataHelper.getCurrentAccountKey(),
							cardDetail.getJob())) {
				DataHelper.createAccount(cardDetail.getJob());
				EventBus.getDefault().post(
						new ActionEvent(Actor.SELF, ChangeKind.DEFAULT));
			}
		} catch (Exception e) {
		}
		return taskData;
	}

}
