/*
 * Lists sent log entries fetched through TaskDispatcher. onCreate sets up the action bar and looks
 * up the list and empty view, then loadLogs sends a request with a TimeSpan of level 10 and status
 * 0. The response comes back through setData under task id 1097, which either fills the list or
 * shows the empty view.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavovo.model.LogItem;
import com.quavovo.model.TimeSpan;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.List;

public class SendLogActivity extends BaseActivity {

	private ListView logListView;
	private com.quavovo.adapter.SendLogAdapter logListAdapter;
	private android.support.v7.app.ActionBar actionBar;
	private NoInfoView emptyView;
	
	private List<LogItem> logs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendlog);
		initViews();
		initEvents();
		loadLogs();
	}

	private void loadLogs() {
		TimeSpan timeSpan = new TimeSpan();
		timeSpan.setLevel(10);
		timeSpan.setStatus(0);
		TaskDispatcher.requestLogs(this, timeSpan);
	}
	
	/**
	 * A non-zero return code hides the list and is passed to BaseActivity.setData, as is any other
	 * task id; a successful but empty result only swaps the views.
	 */
	@Override
	public void setData(int taskId, TaskData data) {
		switch (taskId) {
		case 1097:
			if (data.getReturnCode() == 0) {
				SyncState result = (SyncState) data.getPayload();
				logs = result.getItems();
				// A null list and an empty list are both treated as having no logs.
				if(logs == null || logs.size() <= 0){
					logListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					return;
				}
				logListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				logListAdapter = new com.quavovo.adapter.SendLogAdapter(this, logs);
				logListView.setAdapter(logListAdapter);
			} else {
				logListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				super.setData(taskId, data);
			}
			break;
		default:
			super.setData(taskId, data);
			break;
		}
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.send_log);
		logListView = (ListView) findViewById(R.id.log_listview);
		emptyView = (NoInfoView) findViewById(R.id.empty_niv);
	}

}
