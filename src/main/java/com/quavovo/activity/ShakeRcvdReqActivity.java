/*
 * Shows the requests received through shaking. onCreate builds the list and its click listener,
 * then requests the data; the reply arrives in setData as request 1072, and its SyncState items
 * either fill the adapter or bring up the empty view. Tapping a row opens ExchangeHanldeActivity
 * with the row position as request code, and an OK result removes that row.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.adapter.RequestAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.List;

/**
 * 摇一摇收到的请求记录界面
 * 
 */
public class ShakeRcvdReqActivity extends BaseActivity {
	private ListView listView;
	private NoInfoView emptyView;

	private ActionBar actionBar;
	private List<CardDetail> items;// 请求列表
	RequestAdapter adapter;
	ProgressBar progressBar;
	View hintLayout;
	TextView hintText;
	int page = 1;
	View.OnClickListener clickListener = new ShakeRcvdReqClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rcvd_shake_req);
		initViews();
		initEvents();
		TaskDispatcher.runIntPairRequest(ShakeRcvdReqActivity.this, 0, 1);
	}

	@Override
	public void setData(int requestCode, TaskData taskData) {
		// Any non-zero return code goes to the superclass before the switch, so the cases only see
		// successful replies.
		if (taskData.getReturnCode() != 0) {
			super.setData(requestCode, taskData);
			return;
		}
		switch (requestCode) {
		case 1072:// 请求信息
			SyncState now = (SyncState) taskData.getPayload();
			items = now.getItems();
			// A null or empty list shows the empty view instead of the rows.
			if (items != null && items.size() > 0) {
				adapter.setRequests(items);
				adapter.setShowAttribute(true);
			} else {
				listView.setEmptyView(emptyView);
			}
			break;
		}
	}

	@Override
	protected void initEvents() {
		// 设置每个项目的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent detailIntent = new Intent(ShakeRcvdReqActivity.this, ExchangeHanldeActivity.class);
				CardDetail info = (CardDetail) adapter.getItem(position);
				detailIntent.putExtra("cardinfo", info);
				// The row position doubles as the request code, so onActivityResult knows which
				// row to remove; for example, tapping the third row gives code 2 and
				// removeItem(2).
				startActivityForResult(detailIntent, position);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result removes a row; once the last one is gone, the empty view is attached.
		if (resultCode == Activity.RESULT_OK) {
			if (adapter != null) {
				adapter.removeItem(requestCode);
			}
			if (adapter.getCount() == 0) {
				listView.setEmptyView(emptyView);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.request_via_shaking);
		emptyView = (NoInfoView) findViewById(R.id.empty_iv);
		listView = (ListView) findViewById(R.id.req_listview);
		hintLayout = findViewById(R.id.hint_layout);
		hintText = (TextView) findViewById(R.id.hint_tv);
		adapter = new RequestAdapter(this);
		listView.setAdapter(adapter);
	}
}
