/*
 * Deletes a card from the personal card library. It reuses the constructor and cardid of
 * TaskDeleteCard_s, sends the request through NetDeleteCard_o, and removes the card from the local
 * library through DBManager.
 */
package com.quavovo.task.othermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetDeleteCard_o;
import com.quavovo.task.DBManager;
import com.quavovo.task.selfmanage.TaskDeleteCard_s;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 功能描述：删除个人名片库中的名片
 */
public class TaskDeleteCard_o extends TaskDeleteCard_s {

	public TaskDeleteCard_o(String cardid) {
		super(cardid);
	}

	@Override
	public int setTaskID() {
		return 1032;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDeleteCard_o netDeleteCard_o = new NetDeleteCard_o(cardid);
		int result = netDeleteCard_o.excute();
		// This is set before the try, so the caller gets the code even when reading the reply
		// fails.
		taskData.setResultCode(result);
		try {
			taskData.setData(netDeleteCard_o.getEmResult().getReturnValueObj());

			// Runs only when the server delete succeeded; it is also skipped when reading the reply throws.
			if (result == 0) {
				DBManager.delCardLib(cardid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
