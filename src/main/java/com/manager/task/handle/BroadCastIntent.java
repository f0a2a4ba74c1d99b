/*
 * An Intent that carries the task status codes it should be broadcast for. It starts with success,
 * failure and cancel (2, 3 and 4). The first addSendType call clears those defaults and later
 * calls add to the set, which getStatuses returns as the live list.
 */
package com.manager.task.handle;

import android.content.Intent;

import java.util.ArrayList;

public class BroadCastIntent extends Intent {

	private boolean isFirstAddType = true;
	private ArrayList<Integer> sendType = new ArrayList<Integer>();

	public BroadCastIntent() {
		super();
		sendType.add(2);
		sendType.add(3);
		sendType.add(4);
	}

	public BroadCastIntent(String action) {
		super(action);
		sendType.add(2);
		sendType.add(3);
		sendType.add(4);
	}

	/**
	 * 
	 * @param type
	 * STATUS_FAIL = 3; STATUS_SUCC = 2; STATUS_CANCEL = 4;
	 */
	public void addSendType(int type){
		// Only the first call clears the defaults, so addSendType(3) alone leaves [3]. Values
		// other than 2, 3 and 4 still clear the defaults on a first call but add nothing, and a
		// repeated value is stored twice.
		if(isFirstAddType){
			isFirstAddType = false;
			sendType.clear();
		}
		switch(type){
		case 2:
			sendType.add(2);
			break;
		case 3:
			sendType.add(3);
			break;
		case 4:
			sendType.add(4);
			break;
		default:
			break;
		}
	}

	public ArrayList<Integer> getStatuses() {
		return sendType;
	}
}
