/*
 * Sends the card and mode as a UserInfoRequest and returns the code and result data through
 * taskData. On code 0 it sets the preference int to 1. If the card also has a background color, it
 * then runs an AccountLoginRetryTask inline with that color, the card's subtitle and true.
 */
package com.quavovo.task.query;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardStyle;
import com.quavovo.task.remote.user.UserInfoRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 创建或修改名片
 */
public class UploadCardTask extends BaseTask {

	private int mode = 1;

	public UploadCardTask(CardStyle card, int mode) {
		this.card = card;
		this.mode = mode;
	}

	public CardStyle card;

	@Override
	public int getParamValue() {
		return card.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1017;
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
			if (!TextUtils.isEmpty(this.card.getBgColor())) {
				// Its result is discarded, and this task still returns its own taskData.
				new AccountLoginRetryTask(card.getBgColor(), card.getSubtitle(),
						true).buildData(null);
			}
		}
		return taskData;
	}
}
