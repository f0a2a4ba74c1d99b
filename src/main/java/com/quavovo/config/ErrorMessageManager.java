/*
 * Turns a numeric result code into display text through a string resource id looked up in one
 * shared ErrorMessageTable. A code with no entry gets the unknown_err_count format filled with the
 * code itself, since SparseIntArray.get returns 0 for a missing key.
 */
package com.quavovo.config;

import android.util.SparseIntArray;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.manager.task.base.AbstractTaskHolder;

public final class ErrorMessageManager extends AbstractTaskHolder{
	private static ErrorMessageManager instance = null;
	private static final SparseIntArray messageMap = new ErrorMessageTable();
	
	public static ErrorMessageManager getInstance() {
		if (instance == null) {
			instance = new ErrorMessageManager();
		}
		return instance;
	}

	public String getErrorMessage(int code) {
		int resId = messageMap.get(code);
		String message;
		if (resId == 0) {
			message = String.format(QuavovoApplication.getAppContext().getString(R.string.unknown_err_count) , code);
		} else {
			message = QuavovoApplication.getAppContext().getString(resId);
		}
		return message;
	}
}
