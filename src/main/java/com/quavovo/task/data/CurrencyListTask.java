/*
 * Builds a currency list without executing any request. A fixed JSON object holding a moneytypes
 * array of name and code pairs plus a tcount is parsed here and handed to
 * MoneyTypeListRequest.parseBody, whose returned list becomes the payload.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.MoneyTypeListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CurrencyListTask extends BaseTask {

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, so all instances report the same parameter value.
		return 0;
	}

	@Override
	protected int getDefaultId() {
		return 2115;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		MoneyTypeListRequest tRequest = new MoneyTypeListRequest();
		int tResult = 0;
		// Stays null if the try block throws, so the payload can be null alongside the error code.
		ArrayList tList = null;

		JSONObject tObj = null;
		try {
			// The array has 15 entries, with codes RMB through NOK, and the tcount field is 15 to
			// match.
			tObj = new JSONObject("{\"moneytypes\":[{\"name\":\"\u4eba\u6c11\u5e01\",\"code\":\"RMB\"},{\"name\":\"\u7f8e\u5143\",\"code\":\"USD\"},{\"name\":\"\u6b27\u5143\",\"code\":\"EUR\"},{\"name\":\"\u6e2f\u5e01\",\"code\":\"HKD\"},{\"name\":\"\u82f1\u9551\",\"code\":\"GBP\"},{\"name\":\"\u65e5\u5143\",\"code\":\"JPY\"},{\"name\":\"\u52a0\u62ff\u5927\u5143\",\"code\":\"CAD\"},{\"name\":\"\u65b0\u52a0\u5761\u5143\",\"code\":\"SGD\"},{\"name\":\"\u4fc4\u7f57\u65af\u5362\u5e03\",\"code\":\"SUR\"},{\"name\":\"\u97e9\u56fd\u5143\",\"code\":\"KRW\"},{\"name\":\"\u6fb3\u5927\u5229\u4e9a\u5143\",\"code\":\"AUD\"},{\"name\":\"\u6fb3\u95e8\u5143\",\"code\":\"MOP\"},{\"name\":\"\u53f0\u5e01\",\"code\":\"TWD\"},{\"name\":\"\u4e39\u9ea6\u514b\u6717\",\"code\":\"DKK\"},{\"name\":\"\u632a\u5a01\u514b\u6717\",\"code\":\"NOK\"}],\"tcount\":15}}");
			tList = (ArrayList) tRequest.parseBody(tObj);
		} catch (JSONException e) {
			// A JSONException from this block sets the code to -80005; otherwise the code stays 0.
			tResult = -80005;
		}

		taskData.setReturnCode(tResult);
		taskData.setPayload(tList);
		return taskData;
	}
}
