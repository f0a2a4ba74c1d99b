/*
 * Lists wave entries for a card, starting from an id and limited by a count, with one network
 * request. The three fields drive both the request and the check value, and data is stored in the
 * inherited taskData only on result code 0.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetEnumwave;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumwave extends Task {

	/**
	 * Package-private and mutable; all three fields feed hashCode, equals and the request.
	 */
	String cardId;
	String startId;
	int count;

	public TaskEnumwave(String cardId, String startId, int count) {
		this.cardId = cardId;
		this.startId = startId;
		this.count = count;
	}

	/**
	 * Mixes the fields in the order cardId, count, startId, with null counted as 0. Both ids null
	 * and count 5 give 31 * 1 = 31, then 31 * 31 + 5 = 966, then 31 * 966 = 29946.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		result = prime * result + count;
		result = prime * result + ((startId == null) ? 0 : startId.hashCode());
		return result;
	}

	/**
	 * Compares the same three fields as hashCode, so equal tasks always hash alike; the getClass
	 * check means an instance of a subclass never equals a plain TaskEnumwave.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskEnumwave other = (TaskEnumwave) obj;
		if (cardId == null) {
			if (other.cardId != null)
				return false;
		} else if (!cardId.equals(other.cardId))
			return false;
		if (count != other.count)
			return false;
		if (startId == null) {
			if (other.startId != null)
				return false;
		} else if (!startId.equals(other.startId))
			return false;
		return true;
	}

	@Override
	protected int getParamCheckValue() {
		// Uses the overridden hashCode, so tasks with equal fields give equal check values.
		return hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1114;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumwave netEnumwave = new NetEnumwave(cardId, startId, count);
		int result = netEnumwave.excute();

		taskData.setResultCode(result);
		// Data is read only on success, and an exception while reading it is printed and
		// swallowed.
		if (result == 0) {
			try {
				taskData.setData(netEnumwave.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
