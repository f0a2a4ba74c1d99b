/*
 * Runs the same system-config load as TaskInitSys under task ID 4002.
 */
package com.quavovo.task.serial;

public class TaskInitSysNoJump extends TaskInitSys {
	
	@Override
	public int setTaskID() {
		return 4002;
	}

}
