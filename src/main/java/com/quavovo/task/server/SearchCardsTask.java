/*
 * Searches a company's client links by keyword and flag, one page at a time, through
 * ClientLinkListRequest. The list is stored as the payload when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.ClientLinkListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class SearchCardsTask extends BaseTask {

	/**
	 * 公司号
	 */
	private String companyId;

	private String clientId;

	/**
	 * 搜索关键字
	 */
	private String like = "";

	/**
	 * Passed unchanged to the request as its fourth argument.
	 */
	private int flag;
	
	/**
	 * 每页显示数量
	 */
	private int countPerPage;
	
	/**
	 * 页码
	 */
	private int pageNo;

	public SearchCardsTask(String companyId, String clientId, String like,
			int flag, int pageNo, int countPerPage) {
		this.companyId = companyId;
		this.clientId = clientId;
		this.like = like;
		this.flag = flag;
		this.pageNo = pageNo;
		this.countPerPage = countPerPage;
	}

	// 固定的hash值，与参数无关
	@Override
	protected int getParamValue() {
		// The string only names the parameters and no field is read, so every instance returns the
		// same value.
		return "sCompanyId+sPclientid+sLike+flag+iPageNo+iCountperPage".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3038;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		ArrayList links;
		ClientLinkListRequest request = new ClientLinkListRequest(companyId,
				clientId, like, flag, pageNo, countPerPage);
		int ret = request.execute();
		if (ret == 0) {
			// Any other code leaves the payload unset by this call.
			links = (ArrayList) request.getResult().getData();
			taskData.setPayload(links);
		}
		taskData.setReturnCode(ret);
		return taskData;
	}
}
