/*
 * Sends one UserInfoCopyRequest and puts its return code and result data in taskData. On code 0 it
 * checks the stored account for the card's font family and sets the preference int to 1. When the
 * card also has a background color, it runs an AccountLoginRetryTask inline.
 */
package com.quavovo.task.query;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.task.remote.user.UserInfoCopyRequest;
import com.quavovo.util.FileUtils;
import com.quavovo.util.StringUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 转赠/转发名片
 */
public class SendCardTask extends BaseTask {
	private int mode = 1;

	public SendCardTask(CardStyle card, int mode) {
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
		return 1950;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {

		UserInfoCopyRequest request = new UserInfoCopyRequest(card, mode);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);

		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rtn == 0) {

			String macCard = card.getFontFamily();
			if (!TextUtils.isEmpty(macCard)) {
				CardStyle defaultCard = DataHelper.getAccount(macCard);
				if (StringUtils.isValid(defaultCard.getFontName())) {
					FileUtils.openFile(StoragePaths.userInfoFile);
				}
			}

			QuavovoApplication.setPrefInt(1);

			if (!TextUtils.isEmpty(this.card.getBgColor())) {
				// Runs synchronously with a null handler, and its TaskData is discarded, so its
				// outcome never changes this task's return code or payload.
				new AccountLoginRetryTask(card.getBgColor(), card.getSubtitle(),
						true).buildData(null);
			}

		}

		return taskData;
	}
}
