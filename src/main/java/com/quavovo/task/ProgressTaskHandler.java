/*
 * Task handle that uses the application context and registers itself as its own listener, so the
 * error and result callbacks below serve its tasks. Errors go to the activity the application
 * reports as current. Results with certain codes are saved to the database, and all other results
 * are deleted from it. getBroadcasts returns the code from a login task built from the current
 * account. createDialog builds the progress dialog, whose Back key, cancel button and background
 * button are wired to the three listener classes.
 */
package com.quavovo.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.task.query.AccountLoginTask;
import com.quavovo.model.CardStyle;
import com.quavovo.view.LoadingProgressDialog;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.core.TaskRecord;
import com.manager.task.handle.TaskHandle;
import com.manager.task.handle.TaskListener;
import com.manager.task.handle.TaskMode;

@SuppressWarnings("deprecation")
public class ProgressTaskHandler extends TaskHandle implements TaskListener{

	private Context context;
	
	@SuppressWarnings("deprecation")
	public ProgressTaskHandler(TaskDataCallback activity, TaskRecord record){
		super(activity, QuavovoApplication.getAppContext(), null, record);
		context=QuavovoApplication.getAppContext();
		// Passes itself to setListener, so onError and onResult of this object handle the
		// callbacks of this handler.
		this.setListener(this);
	}
	@SuppressWarnings("deprecation")
	public ProgressTaskHandler(TaskDataCallback activity){
		super(activity, QuavovoApplication.getAppContext(), null);
		context=QuavovoApplication.getAppContext();
		this.setListener(this);
	}
	@SuppressWarnings("deprecation")
	public ProgressTaskHandler(){ 
		super(QuavovoApplication.getAppContext());
		context=QuavovoApplication.getAppContext();
		this.setListener(this);
	}
	@SuppressWarnings("deprecation")
	public ProgressTaskHandler(TaskDataCallback activity, TaskMode mode){
		super(activity, QuavovoApplication.getAppContext(), null, mode);
		context=QuavovoApplication.getAppContext();
		this.setListener(this);
	}

	@Override
	public void onError(int error, TaskData data) {
		
		QuavovoApplication.getCurrentActivity().setData(error, data);
	}


	@Override
	public int getBroadcasts() {
		// -901 comes back unchanged when there is no current account or its font name is empty.
		int broadcast = -901;
		CardStyle curAccount=DataHelper.getCurrentAccount();
		if(curAccount!=null&&!TextUtils.isEmpty(curAccount.getFontName())){
			// Builds an AccountLoginTask from the account's font name and subtitle, passing true
			// only when getRows() is 1, calls buildData with this handler and returns the task's
			// return code.
			broadcast=new AccountLoginTask(curAccount.getFontName(), curAccount.getSubtitle(), curAccount.getRows()==1).buildData(this).getReturnCode();
		}
		return broadcast;
	}

	@Override
	public void onResult(int transecode, TaskRecord record) {
		// && binds tighter than ||, so -90000 and every code from -80008 to -80001 saves the
		// record; for example -80003 saves it, while -80009 or 0 deletes the entry keyed by
		// record.progress.
		if(transecode==-90000||transecode<=-80001&&transecode>=-80008){
			QuavovoApplication.getDatabase().saveTcpMessage(record);
		}else {
			QuavovoApplication.getDatabase().deleteTcpMessage(record.progress);
		}
	}

	@Override
	public ProgressDialog createDialog(Context context, int progressstyle) {
		ProgressDialog dialog=new LoadingProgressDialog(context, progressstyle);
		dialog.setMax(100);
		dialog.setProgress(0);
		dialog.setProgressStyle(progressstyle);
		// Not cancelable, so the dialog cannot be dismissed by default; Back is handled only by
		// KeyCancelListener, which also cancels the task.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new KeyCancelListener(this));
		// The negative button closes the dialog and cancels the task; the positive button below
		// only closes it.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.cancel), new CancelClickListener(this));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.backgrouder), new BackgroundClickListener(this));
		return dialog;
	}
	
}
