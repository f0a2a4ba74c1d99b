/*
 * Sends the given card with a mode through UserInfoCopyRequest and reports the return code and
 * result data through taskData. On code 0 it checks the stored account for the card's font family
 * and sets the preference int to 1. The public card field is also what getParamValue hashes, so it
 * must be non-null whenever getParamValue or buildData is called.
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
 * 接受名片
 */
public class SendCardSilentTask extends BaseTask {
	private int mode = 1;

	public SendCardSilentTask(CardStyle card, int mode) {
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
		return 1951;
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
			// An empty font family skips the account lookup, but the preference is still set.
			if (!TextUtils.isEmpty(macCard)) {
				CardStyle defaultCard = DataHelper.getAccount(macCard);
				if (StringUtils.isValid(defaultCard.getFontName())) {
					FileUtils.openFile(StoragePaths.userInfoFile);
				}
			}
			QuavovoApplication.setPrefInt(1);
		}

		return taskData;
	}
}
