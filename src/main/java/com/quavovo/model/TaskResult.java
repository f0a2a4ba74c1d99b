package com.quavovo.model;

import com.manager.task.core.TaskRecord;

import java.util.ArrayList;

/**
 * ClassName：TaskResult
 * Description：任务执行结果
 * 
 */
public class TaskResult {	
	/** 执行成功条数 */
	public int successCount;
	/** 执行失败条数 */
	public int failCount;		
	/** 总条数 */
	public int totalCount;	
	/** 任务列表 */
	public ArrayList<TaskRecord> tasks;
}
