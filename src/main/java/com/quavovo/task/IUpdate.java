/*
 * Callback reporting progress as a current count out of a total.
 */
package com.quavovo.task;

/**
 * 更新进度的接口
 * 
 */
public interface IUpdate {
	public void updateProgressBar(int iCurrent,int iTotal);
}
