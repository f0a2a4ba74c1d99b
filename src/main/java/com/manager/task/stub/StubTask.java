/*
 * Holds no fields or methods beyond an empty no-argument constructor.
 */
package com.manager.task.stub;

public class StubTask {
	
	public StubTask(){
		
	}
}
