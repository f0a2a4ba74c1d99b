/*
 * A single shared scheduler for TaskHandles. It keeps every queued or running handle in taskList,
 * the same handles by priority in levelList (level 0 first), and the started ones in
 * startedTaskList. runningTaskCount limits concurrent handles to 8. Handles arrive through
 * addTask, and every status change calls changeStatus, which drops finished handles and runs
 * executeNext to start more through TaskHandle.action on a cached thread pool.
 */
package com.quavovo.taskhandle;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
	private static TaskManager taskManager = null;	
	private static final int MAX_TASK_SIZE = 8;
	
	private int runningTaskCount = 0;
	private CopyOnWriteArrayList<TaskHandle> startedTaskList = new CopyOnWriteArrayList<TaskHandle>();
	
	private CopyOnWriteArrayList<TaskHandle> taskList;
	CopyOnWriteArrayList<CopyOnWriteArrayList<TaskHandle>> levelList;

	private ExecutorService asyncTaskPool ;
	
	public static TaskManager getInstance() {
		if (taskManager == null) {
			taskManager = new TaskManager();
		}
		return taskManager;
	}

	private TaskManager() {
		taskList = new CopyOnWriteArrayList<TaskHandle>();
		levelList = new CopyOnWriteArrayList<CopyOnWriteArrayList<TaskHandle>>();
		
		// LEVEL_2 + 8 gives 10 lists, so valid levels are 0–9.
		for(int i =0;i<TaskHandle.LEVEL_2+8;i++){
			levelList.add(i, new CopyOnWriteArrayList<TaskHandle>());
		}
		
		// The cached pool creates threads on demand; MAX_TASK_SIZE limits concurrency instead of
		// the pool.
		asyncTaskPool=Executors.newCachedThreadPool();
	}

	public CopyOnWriteArrayList<TaskHandle> getAllTask(){
		return taskList;
	}
	public boolean addTask(TaskHandle taskHandle) {
		
		// A single-type handle is refused only while a handle with the same id is READY; one that
		// is EXECUTING does not block the add but is held back later in judgeCanStart.
		if(TaskHandle.INTERVAL_TYPE_SINGLE == taskHandle.getIntervalType()){
			//单例
			for(TaskHandle tmp:taskList){
				if(tmp.getID() == taskHandle.getID() && tmp.getStatus() == TaskHandle.STATUS_READY){
					return false;
				}
			}
			return taskList.add(taskHandle) && levelList.get(taskHandle.getLevel()).add(taskHandle);
		}else{
			//多例
			return taskList.add(taskHandle) && levelList.get(taskHandle.getLevel()).add(taskHandle);
		}
		
	}
	
	private void printTaskList(){
		CopyOnWriteArrayList<TaskHandle> taskHandleList = taskList;
		if(taskHandleList != null && taskHandleList.size() > 0){
			for(TaskHandle task:taskHandleList){
			}
		}
	}
	
	public boolean addTaskGroup(ArrayList<TaskHandle> taskList){
		return false;
	}
	/**
	 * taskHandle中level字段改变，在此接口改变存储列表
	 * @param changeTask
	 */
	public void changeLevel(TaskHandle changeTask, int oldLevel){
		levelList.get(oldLevel).remove(changeTask);
		levelList.get(changeTask.getLevel()).add(changeTask);
	}
	
	/**
	 * A handle that ends before it was started is removed without lowering runningTaskCount.
	 * executeNext runs after every status change, including READY and EXECUTING.
	 */
	public synchronized void changeStatus(TaskHandle changeTask){
		switch(changeTask.getStatus()){
		case TaskHandle.STATUS_CANCEL:
		case TaskHandle.STATUS_FAIL:
		case TaskHandle.STATUS_SUCC:
			//将直接被干掉
			CopyOnWriteArrayList<TaskHandle> currLevelList = levelList.get(changeTask.getLevel());
			currLevelList.remove(changeTask);
			taskList.remove(changeTask);
			if(startedTaskList.remove(changeTask)){
				runningTaskCount--;
			}
			break;
		case TaskHandle.STATUS_READY:
			break;
			
		}
		executeNext();
	}
	public synchronized void executeNext(){

		printTaskList();
		
		// Every startable level-0 handle is started. Only if none started does the scan go to
		// levels 1–9, where it starts at most one handle, the first startable one in the lowest
		// level. Example: level 0 holds one READY and one EXECUTING handle, so the READY one
		// starts and lower levels wait.
		boolean executeNextLevel = true;
		if(levelList.get(TaskHandle.LEVEL_0).size() > 0){
			for(TaskHandle taskHandle:levelList.get(TaskHandle.LEVEL_0)){
				if(judgeCanStart(taskHandle)){
					start(taskHandle);
					executeNextLevel = false;
				}

			}
		}
		if(executeNextLevel){
			for(int level = TaskHandle.LEVEL_1;level<levelList.size();level++){
				CopyOnWriteArrayList<TaskHandle> taskList = levelList.get(level);
				if(taskList != null && taskList.size() > 0){
					for(TaskHandle task:taskList){
						if(judgeCanStart(task)){
							start(task);
							executeNextLevel = false;
							break;
						}
					}
				}
				if(!executeNextLevel){
					break;
				}
			}
		}else{
			return;
		}
	}
	/**
	 * 判断该请求是否可以启动
	 * @param taskHandle
	 * @return
	 */
	private boolean judgeCanStart(TaskHandle taskHandle){
		// A handle can start only if fewer than 8 are running, it is READY, and its prerequisite
		// (if any) has finished. A single-type handle also waits while another handle with the
		// same id is EXECUTING.
		if(runningTaskCount < MAX_TASK_SIZE){
			if(taskHandle.getStatus() == TaskHandle.STATUS_READY){
				if(taskHandle.getPreID() == 0){
					if(TaskHandle.INTERVAL_TYPE_SINGLE == taskHandle.getIntervalType()){
						//单例
						for(TaskHandle tmp:taskList){
							if(tmp.getID() == taskHandle.getID() && tmp.getStatus() == TaskHandle.STATUS_EXECUTING){
								return false;
							}
						}
						return true;
					}else{
						//多例
						return true;
					}
					
				}else{
					// Matches the prerequisite by this handle's preID and GUID. It starts only if the
					// match has finished; no match means it finished and was removed.
					int statusPre = getTaskHandleStatus(taskHandle);//获取前置任务执行情况
					if(TaskHandle.STATUS_FAIL == statusPre || TaskHandle.STATUS_SUCC == statusPre || TaskHandle.STATUS_CANCEL == statusPre ){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return false;
	}
	private int getTaskHandleStatus(TaskHandle taskHandle){
		if(taskList != null){
			for(TaskHandle task:taskList){
				// Handles with no match fall through to STATUS_SUCC.
				if(task.getID() == taskHandle.getPreID() && task.getGUID() == taskHandle.getGUID()){
					return task.getStatus();
				}
			}
		}
		return TaskHandle.STATUS_SUCC;
	}
	private void start(TaskHandle taskHandle){

		// The count is raised before action because action calls setStatus(EXECUTING), which
		// re-enters changeStatus and executeNext on this thread. That works because synchronized
		// monitors are reentrant, and the nested pass must see the new count.
		runningTaskCount++;
		startedTaskList.add(taskHandle);
		taskHandle.action(asyncTaskPool);
	}
}
