/*
 * Sends a NetReceivecard request for one received ExchangeParam and, only when it succeeds, a
 * NetReplycard request for the reply ExchangeParam; the result code is that of the last request
 * run, and execute sets no data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.EMResult;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetReceivecard;
import com.quavovo.provider.net.exchange.NetReplycard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 收名片以后响应
 *
 */
public class TaskSaveAndReplycard extends Task {
	
	private ExchangeParam	rcvExchange;
	private ExchangeParam	repExchange;
	
	
	public TaskSaveAndReplycard(ExchangeParam rcvExchangeParam,ExchangeParam exchangeParam) {
		super();
		rcvExchange = rcvExchangeParam;
		this.repExchange = exchangeParam;
	}

	@Override
	public int getParamCheckValue() {
		return this.repExchange.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1033;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		// NetReceivecard takes a list, so the one parameter is wrapped.
		List<ExchangeParam> exchangeList = new ArrayList<ExchangeParam>();
		exchangeList.add( rcvExchange );
		
		NetReceivecard rcv = new NetReceivecard(exchangeList);
		int nReturn = rcv.excute();
		// reply only after the receive request went through
		if( nReturn == -10000 ){
			EMResult result = rcv.getEmResult();
			// Example: excute() gives -10000 and the return code is 0, so the reply runs and its
			// int replaces nReturn; any other return code leaves -10000 as the result.
			if( result.getReturnCode() == 0 ){
				rcv.getEmResult();
				NetReplycard exNetReplycard = new NetReplycard(this.repExchange);
				nReturn = exNetReplycard.excute();
			}
		}
		
		this.taskData.setResultCode(nReturn);
		return this.taskData;
	}

}
