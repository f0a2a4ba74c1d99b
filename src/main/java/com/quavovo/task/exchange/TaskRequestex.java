/*
 * Sends one NetRequestex request built from a CardInfo, then returns taskData with excute()'s int
 * as result code and the card's getsPeercarid() value as data, rather than anything from the
 * network result.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetRequestex;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 请求交换
 *
 */
public class TaskRequestex extends Task {
	
	private CardInfo	cardInfo;
	

	public TaskRequestex(CardInfo cardInfo) {
		super();
		this.cardInfo = cardInfo;
	}

	/**
	 * Both overrides here are protected, unlike in the sibling tasks.
	 */
	@Override
	protected int getParamCheckValue() {
		return this.cardInfo.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1123;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetRequestex exNetReplycard = new NetRequestex(this.cardInfo);
		int nReturn = exNetReplycard.excute();
		
		this.taskData.setResultCode(nReturn);
		try{
			this.taskData.setData(this.cardInfo.getsPeercarid());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
