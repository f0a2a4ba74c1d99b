package com.quavovo.task.query;

import com.quavovo.task.remote.user.ModeRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 按关键字搜索名片
 */
public class SearchCardTask extends BaseTask {
	
	/**
	 * Only keyword is hashed, so every page of one keyword shares a parameter value.
	 */
	@Override
	public int getParamValue() {
		return keyword.hashCode();
	}

	private String keyword = "";
	private int page = 1;

	public SearchCardTask(String keyword, int page) {
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public int getDefaultId() {
		return 1131;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		ModeRequest request = new ModeRequest(keyword, page);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);
		// Unlike the other tasks there is no catch here. A null result leaves the payload unset
		// after the return code is set.
		if (request.getResult() != null) {
			taskData.setPayload(request.getResult().getData());
		}
		return taskData;
	}

}
