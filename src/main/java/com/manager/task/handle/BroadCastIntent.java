package com.manager.task.handle;

import java.util.ArrayList;

/**
 * The broadcast intent of this task layer is com.quavovo.taskhandle.BroadCastIntent; TaskHandle reads
 * its status set as getStatuses().
 */
public class BroadCastIntent extends com.quavovo.taskhandle.BroadCastIntent {

	public BroadCastIntent() {
		super();
	}

	public BroadCastIntent(String action) {
		super(action);
	}

	public ArrayList<Integer> getStatuses() {
		return getSendType();
	}
}
