/*
 * Groups one or more Task objects into a request that TaskManager schedules and runs in order. It
 * uses an AsyncTask when there is no progress dialog and a dedicated Thread when there is one.
 * startTask registers the handle and marks it READY, and the manager later calls action, which
 * marks it EXECUTING. Each task's result goes through notifyUI to an ISetData. Every setStatus
 * call sends the matching BroadCastIntents and reports to TaskManager.changeStatus, which removes
 * finished handles and starts the next ones. The Handler's message codes 0–3 drive the progress
 * dialog and result delivery on the thread whose looper the handle was built on.
 */
package com.quavovo.taskhandle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.manager.task.handle.BroadCastIntent;
import com.quavovo.entity.TaskData;
import com.quavovo.task.ISetData;
import com.quavovo.task.Task;
import com.quavovo.util.LogUtil;
import com.quavovo.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class TaskHandle {
	public static final int STATUS_NOT_READY = -1;
	public static final int STATUS_READY = 0;
	public static final int STATUS_EXECUTING = 1;
	public static final int STATUS_SUCC = 2;
	public static final int STATUS_FAIL = 3;
	public static final int STATUS_CANCEL = 4;

	public static final int TASK_TYPE_FRONT = 1; //前置任务
	public static final int TASK_TYPE_BEHIND = 2;//后置任务
	
	public static final int INTERVAL_TYPE_SINGLE= 1;//单例
	public static final int INTERVAL_TYPE_MULTI = 2;//多例
	
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	
	public static final int UPDATE_UI_TYPE_SRC = 1;//回调数据到发起的Activity
	public static final int UPDATE_UI_TYPE_CURR = 2;//回调数据到当前的Activity
	public static final int UPDATE_UI_TYPE_NO = 3;//不回调数据给Activity

	private Context mContext = QuavovoApplication.getContext();

	/**
	 * Starts as NOT_READY and moves through READY and EXECUTING to SUCC, FAIL or CANCEL, always
	 * via setStatus.
	 */
	private int status;//任务状态
	/**
	 * 0 means no prerequisite in TaskManager.judgeCanStart; any other value holds this handle
	 * until the handle with that id has finished.
	 */
	private int preID;//前置任务ID
	private String preGUID;
	private int updateUIType;//更新UI类型
	private int intervalType;//单个类型
	/**
	 * The constructor sets this to 0, so every handle starts as INTERVAL_TYPE_SINGLE until
	 * setIntervalType changes it.
	 */
	private int intervalTime;
	/**
	 * Overwritten by each addTask, so id and GUID belong to the last task added; TaskManager uses
	 * id to keep single-type handles from running twice.
	 */
	private long id;//任务id
	private long GUID;//任务GUID

	private long startTime = 0;
	private long endTime = 0;

	/**
	 * Result of the most recent task, written by the worker and read by the two-argument notifyUI.
	 */
	private TaskData data;
	private ArrayList<Task> taskList = new ArrayList<Task>();
	private ISetData srcActivity;

	/**
	 * Created lazily by addBroadcast; while null, sendBroadCast sends nothing.
	 */
	protected ArrayList<BroadCastIntent> broadcastList;

	public enum TaskType {
		S_NOMAL, S_PORBAR_H, S_PORBAR_S
	}

	private int progressStyle = ProgressDialog.STYLE_HORIZONTAL;//横向进度条
	public ProgressDialog progressDialog = null;//进度条
	private TaskType taskType;
	private boolean havePrgressBar = false;

	private MyAsyncTask taskAsync = null;
	private Thread taskThread = null;

	/**
	 * what=0 builds and shows the dialog (arg2 is the maximum); what=1 sets progress to arg1 when
	 * it is above 0; what=2 delivers the result in obj for task index arg1 with status arg2;
	 * what=3 closes the dialog. Dialog exceptions are swallowed so a closed window cannot break
	 * the task.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setPro(msg);
				break;
			case 1:
				if (msg.arg1 > 0) {
					try {
						progressDialog.setProgress(msg.arg1);
					} catch (Exception e) {

					}
				}
				break;
			case 2:
				notifyUI(msg.arg1, msg.arg2, (TaskData) msg.obj);
				break;
			case 3:
				try {
					if (progressDialog != null) {
						progressDialog.cancel();
					}
				} catch (Exception e) {

				}
				break;
			}
		}
	};

	/**
	 * Acts only when arg2 > 0 and needs progressDialog, which exists only for the progress types.
	 * Back and the negative button close the dialog and cancel the task. The positive button only
	 * closes the dialog, so the task keeps running.
	 */
	protected void setPro(Message msg) {

		if (msg.arg2 > 0) {
			if (null == srcActivity) {
				LogUtil.d("TASK", "(null == context)");
			}
			progressDialog.setMax(msg.arg2);
			progressDialog.setProgress(0);
			progressDialog.setProgressStyle(progressStyle);
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean flag = false;

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.cancel();
						cancelTask();
						flag = true;
					}

					return flag;
				}
			});
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					mContext.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							cancelTask();
						}
					});

			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					mContext.getString(R.string.backgrouder),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

						}
					});
			try {
				progressDialog.show();
			} catch (Exception e) {

			}

		}
	}

	public TaskHandle(ISetData srcActivity) {
		this(srcActivity, TaskType.S_NOMAL);
	}

	public TaskHandle() {
		this(null, TaskType.S_NOMAL);
	}

	/**
	 * For S_PORBAR_H and S_PORBAR_S, srcActivity must be a BaseActivity because it is cast when
	 * the dialog is built. With a null srcActivity results are not delivered (UPDATE_UI_TYPE_NO).
	 */
	public TaskHandle(ISetData srcActivity, TaskType taskType) {

		this.srcActivity = srcActivity;
		this.taskType = taskType;
		this.status = STATUS_NOT_READY;
		
		if(null == srcActivity){
			updateUIType = UPDATE_UI_TYPE_NO;
		}else{
			updateUIType = UPDATE_UI_TYPE_SRC;
		}
		
		intervalTime = 0;
		if(intervalTime == 0){
			intervalType = INTERVAL_TYPE_SINGLE;
			//单例
		}else{
			intervalType = INTERVAL_TYPE_MULTI;
			//多例
			//间隔时间
		}

		switch (taskType) {
		case S_NOMAL:
			havePrgressBar = false;
			break;
		case S_PORBAR_H:
			havePrgressBar = true;
			progressStyle = ProgressDialog.STYLE_HORIZONTAL;
			break;
		case S_PORBAR_S:
			havePrgressBar = true;
			progressStyle = ProgressDialog.STYLE_SPINNER;
			break;
		default:
			break;
		}

		// Exactly one runner is built, and action and cancelTask choose it by havePrgressBar.
		// Because a Thread or AsyncTask can start only once, a handle can be run only once.
		if (havePrgressBar) {
			progressDialog = new CustomProgressDialog((BaseActivity) srcActivity, progressStyle);
			taskThread = new MyThread();
		} else {
			taskAsync = new MyAsyncTask();
		}

	}

	/**
	 * Runs the tasks one after another, passing null as the argument. Results are kept by index
	 * because onProgressUpdate runs later on the UI thread, after data may already hold a newer
	 * result.
	 */
	class MyAsyncTask extends AsyncTask<Integer, Integer, String> {
		private TaskData[] results;

		@Override
		protected String doInBackground(Integer... params) {

			results = new TaskData[taskList.size()];
			for (int i = 0; i < taskList.size(); i++) {

				try {
					// An exception becomes a TaskData with result code -100000 and is reported as
					// STATUS_SUCC; only a null return is reported as STATUS_FAIL.
					data = taskList.get(i).execute(null);
				} catch (Exception e) {
					e.printStackTrace();
					data = new TaskData();
					data.setResultCode(-100000);
				}

				results[i] = data;
				if (null == data) {
					publishProgress(i, STATUS_FAIL);
				} else {
					publishProgress(i, STATUS_SUCC);
				}
			}
			// Returns STATUS_SUCC whatever the individual results were, so onPostExecute always
			// sets SUCC.
			return String.valueOf(STATUS_SUCC);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			// values[0] is the task index and values[1] its status.
			notifyUI(values[0], values[1], results[values[0]]);
		}

		@Override
		protected void onCancelled() {
			// After cancel(true) this runs instead of onPostExecute, so the handle ends as CANCEL.
			endTime = System.currentTimeMillis();
			setStatus(STATUS_CANCEL);
		}

		@Override
		protected void onPostExecute(String result) {

			int status;
			try {
				status = Integer.parseInt(result);
			} catch (NumberFormatException e) {
				status = STATUS_FAIL;
				e.printStackTrace();
			}

			endTime = System.currentTimeMillis();
			setStatus(status);

			super.onPostExecute(result);
		}
	}

	/**
	 * Passes the handle itself to each task so the task can call updateProgressBar. For the
	 * spinner style, updateProgressBar(0, 10) first sends what=0 to open the dialog with a maximum
	 * of 10.
	 */
	class MyThread extends Thread {
		public void run() {
			try {

				if (taskType == TaskType.S_PORBAR_S) {
					updateProgressBar(0, 10);
				}

				// isInterrupted is checked only before each task, so cancelTask stops the loop
				// between tasks, not during one.
				for (int i = 0; i < taskList.size() && !this.isInterrupted(); i++) {
					try {
						data = taskList.get(i).execute(TaskHandle.this);
					} catch (Exception e) {
						e.printStackTrace();
						data = new TaskData();
						data.setResultCode(-100000);
					}

					// Posted as what=2 so notifyUI runs on the Handler's thread and not on this
					// worker.
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = i;
					msg.obj = data;

					if (data != null) {
						msg.arg2 = STATUS_SUCC;
					} else {
						msg.arg2 = STATUS_FAIL;
					}
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				//任务执行异常
				//设置该任务的执行状态为异常
				e.printStackTrace();
				// On failure no what=3 is sent, so the dialog stays open.
				endTime = System.currentTimeMillis();
				setStatus(STATUS_FAIL);
				return;
			}
			endTime = System.currentTimeMillis();
			// Only the successful path sends what=3 to close the dialog.
			if(this.isInterrupted()){
				setStatus(STATUS_CANCEL);
			}else{
				setStatus(STATUS_SUCC);

				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		}// end run

	}// end MyThread

	/*
	 * 请将一个请求所需要的多个任务加入
	 */
	public int addTask(Task task) {
		// Always returns 0. Tasks run in the order they were added.
		taskList.add(task);
		id = task.getTaskID();
		GUID = task.getCheckValue();
		return 0;
	}
	public long getID(){
		return id;
	}
	public long getGUID(){
		return GUID;
	}
	public int getPreID() {
		return preID;
	}

	public void setPreID(int preID) {
		this.preID = preID;
	}

	public String getPreGUID() {
		return preGUID;
	}

	public void setPreGUID(String preGUID) {
		this.preGUID = preGUID;
	}

	public void setTaskType(TaskType taskType) {
		this.taskType = taskType;
	}
	private int level = LEVEL_0;//任务优先级
	public void setLevel(int level){
		this.level = level;
	}
	public int getLevel(){
		return level;
	}
	/**
	 * Runs on the caller's thread: the worker for MyThread, the UI thread for AsyncTask callbacks,
	 * and the caller for startTask. changeStatus may start other handles during this call.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (STATUS_FAIL == status || STATUS_SUCC == status|| STATUS_CANCEL == status ) {
			endTime = System.currentTimeMillis();
		}
		sendBroadCast(status);
		TaskManager.getInstance().changeStatus(this);
	}

	public int getStatus() {
		return status;
	}
	public void setIntervalType(int intervalType){
		this.intervalType = intervalType;
	}
	public int getIntervalType(){
		return intervalType;
	}
	public void setUpdateUIType(int updateUIType){
		this.updateUIType = updateUIType;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void addBroadcast(BroadCastIntent intent){
		if(broadcastList == null){
			broadcastList = new ArrayList<BroadCastIntent>();
		}
		broadcastList.add(intent);
	}
	private ArrayList<BroadCastIntent> getBroadcast(){
		return broadcastList;
	}
	public void setBroadCast(Intent broadCast) {
	}

	/**
	 * Uses the shared data field, that is the most recent result, not necessarily the one for
	 * taskIndex.
	 */
	public void notifyUI(int taskIndex, int status) {
		notifyUI(taskIndex, status, data);
	}

	/**
	 * Any updateUIType other than SRC or CURR, including UPDATE_UI_TYPE_NO, delivers nothing.
	 */
	private void notifyUI(int taskIndex, int status, TaskData taskData) {
		Task task = taskList.get(taskIndex);
		switch (updateUIType){
		case UPDATE_UI_TYPE_SRC:
			LogUtil.d("Quavovo","TaskHandle.notifyUI() UPDATE_UI_TYPE_SRC");
			srcActivity.setData(task.getTaskID(), taskData);
			break;
		case UPDATE_UI_TYPE_CURR:
			LogUtil.d("Quavovo","TaskHandle.notifyUI() UPDATE_UI_TYPE_CURR");
			QuavovoApplication.getCurrentActivity().setData(task.getTaskID(), taskData);
			break;
		}
	}

	/**
	 * Because addSendType accepts only 2, 3 and 4, READY and EXECUTING are never broadcast. A send
	 * that throws is logged and the remaining intents are still tried.
	 */
	private void sendBroadCast(int status) {

		ArrayList<BroadCastIntent> broadcastList = getBroadcast();
		if (broadcastList != null) {
			for (BroadCastIntent broadcast : broadcastList) {
				if (broadcast.getStatuses() != null
						&& broadcast.getStatuses().contains(status)) {
					try {
						// The same Intent object is reused, so each send overwrites the STATUS
						// extra set by the previous status change.
						broadcast.putExtra(EMJsonKeys.STATUS, status);
						QuavovoApplication.getInstance().sendBroadcast(broadcast);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}
	}

	/**
	 * 向ThreadPool发送任务
	 */
	public void startTask() {

		LogUtil.d("TASK","startTask()" );
		setLevel(LEVEL_0);
		// The handle must be in its level list before setStatus(READY), because that call runs
		// executeNext, which only looks through the level lists.
		TaskManager.getInstance().addTask(this);
		setStatus(STATUS_READY);

	}
	public void startTask(int level){

		LogUtil.d("TASK", "startTask()");
		// level must be 0–9, the size of TaskManager.levelList, or addTask throws
		// IndexOutOfBoundsException.
		setLevel(level);
		TaskManager.getInstance().addTask(this);
		setStatus(STATUS_READY);

	}

	/**
	 * 执行请求
	 */
	public void action(ExecutorService asyncTaskPool) {

		// The progress path starts only from READY, so a second action call does nothing.
		if (havePrgressBar) {

			if (getStatus() == STATUS_READY) {
				// 启动进度条
				startTime = System.currentTimeMillis();
				setStatus(STATUS_EXECUTING);
				taskThread.start();
			}

		}else {
			//启动AsyncTask
			try{

				// On SDK 10 and below execute uses AsyncTask's default executor; above that the
				// shared pool lets handles run in parallel.
				if(QuavovoApplication.getSDKVersion() <= 10){
					//android 2.3及其以下
					taskAsync.execute(0);
				}else{
					//android 3.0及其以上
					taskAsync.executeOnExecutor(asyncTaskPool, 0);
				}
					
				// Set only after execute returns, so a failed start (for example executing twice)
				// is logged and leaves the status unchanged.
				startTime = System.currentTimeMillis();
				setStatus(STATUS_EXECUTING);
			}catch(Exception e){
				LogUtil.d("TaskHandle.action() start AsyncTask Error ");
			}
		}

	}

	/**
	 * cancel(true) interrupts the AsyncTask's thread and leads to onCancelled; interrupt only sets
	 * the flag that MyThread checks between tasks.
	 */
	public void cancelTask() {
		if (!havePrgressBar) {
			taskAsync.cancel(true);
		} else {
			taskThread.interrupt();
		}
	}

	/****************************************************************
	 * 进度条
	 *****************************************************************/

	public void updateProgressBar(int curr, int total) {

		LogUtil.d("Quavovo","TaskHandle curr:"+curr+";  total:"+total);
		
		Message msg = new Message();
		// curr == 0 is checked first, so updateProgressBar(0, 10) opens the dialog, (5, 10) sets
		// progress to 5, and (10, 10) closes it. With (0, 0) nothing shows, because setPro needs
		// arg2 > 0.
		if (curr == 0) {
			msg.what = 0;
		} else if (curr == total) {
			msg.what = 3;
			msg.arg1 = STATUS_SUCC;
		} else {
			msg.what = 1;
		}
		msg.arg1 = curr;
		msg.arg2 = total;
		mHandler.sendMessage(msg);

	}

}
