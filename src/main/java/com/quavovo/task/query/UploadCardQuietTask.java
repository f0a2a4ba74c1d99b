/*
 * Sends the given card and mode as a UserInfoRequest and reports the return code and result data
 * through taskData. It sets the preference int to 1 when the code is 0.
 */
package com.quavovo.task.query;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardStyle;
import com.quavovo.task.remote.user.UserInfoRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 创建或修改名片
 */
public class UploadCardQuietTask extends BaseTask {

	private int mode = 1;

	public UploadCardQuietTask(CardStyle card, int mode) {
		this.card = card;
		this.mode = mode;
	}

	public CardStyle card;

	@Override
	public int getParamValue() {
		// card is hashed directly, so it must be non-null when the parameter value is read.
		return card.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1910;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		UserInfoRequest request = new UserInfoRequest(card, mode);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 存储名片信息成功后，切换至个人模式
		if (rtn == 0) {
			QuavovoApplication.setPrefInt(1);
		}
		return taskData;
	}
}
