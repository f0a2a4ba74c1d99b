/*
 * Formats card data through NetFormatCard, sending the card data string with a flag, and stores
 * the result code and returned object in taskData. equals and hashCode compare both fields, and
 * getParamCheckValue reuses hashCode, so tasks with the same data and flag yield the same check
 * value.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetFormatCard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 格式化名片信息
 */

public class TaskFormatCard extends Task {
	String cardData;
	int flag;

	public TaskFormatCard(String cardData, int flag) {
		this.cardData = cardData;
		this.flag=flag;
	}

	/**
	 * Example: cardData null and flag 2 give 31*1+0=31, then 31*31+2=963.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cardData == null) ? 0 : cardData.hashCode());
		result = prime * result + flag;
		return result;
	}

	/**
	 * Exact class match is required, so a subclass instance never equals a TaskFormatCard.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskFormatCard other = (TaskFormatCard) obj;
		if (cardData == null) {
			if (other.cardData != null)
				return false;
		} else if (!cardData.equals(other.cardData))
			return false;
		if (flag != other.flag)
			return false;
		return true;
	}

	@Override
	public int getParamCheckValue() {

		return this.hashCode();
	}

	@Override
	public int setTaskID() {

		return 1021;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetFormatCard netFormatCard = new NetFormatCard(cardData,flag);
		int result = netFormatCard.excute();
		this.taskData.setResultCode(result);
		try {
			this.taskData.setData(netFormatCard.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this.taskData;
	}

}
