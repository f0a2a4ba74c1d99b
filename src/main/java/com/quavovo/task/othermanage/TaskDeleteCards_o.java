/*
 * Deletes several cards from the personal card library in one NetDeleteCards_o call and returns
 * its result code. Unlike the other tasks here, the data is the whole EMResult rather than its
 * return value, which leaves callers to read it themselves.
 */
package com.quavovo.task.othermanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetDeleteCards_o;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：删除个人名片库中的多张名片
 */
public class TaskDeleteCards_o extends Task {

	/**
	 * The empty initial list is replaced by the constructor argument.
	 */
	List<CardInfo> cardList = new ArrayList<CardInfo>();

	public TaskDeleteCards_o(List<CardInfo> cardList) {
		this.cardList = cardList;
	}

	@Override
	public int getParamCheckValue() {
		return cardList.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1060;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDeleteCards_o netGetDefaultCard = new NetDeleteCards_o(cardList);
		int result = netGetDefaultCard.excute();
		taskData.setResultCode(result);
		try {
			taskData.setData(netGetDefaultCard.getEmResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
