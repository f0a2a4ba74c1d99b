/*
 * Lists every incoming exchange request, grouped under date headers. A request started in onCreate
 * returns as task 1072 with the items. The list is then filled, or an empty view is shown. When a
 * launched screen returns OK, the matching row is dropped, and an emptied list falls back to the
 * empty view.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.adapter.RequestAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部交换请求
 */
public class ExchangeAllReqActivity extends BaseActivity {

	private ActionBar actionBar;
	private ListView listView;
	RequestAdapter adapter;
	private ArrayList<CardDetail> requests;
	private NoInfoView emptyView;
	private LinearLayout alertLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_request);
		initViews();
		initEvents();
		// The result comes back through setData as task 1072.
		TaskDispatcher.runIntPairRequest(this, 0, -1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (adapter != null) {
				// The returned request code is passed to removeItem as the entry to drop.
				adapter.removeItem(requestCode);
			}
			if (adapter.getCount() == 0) {
				showEmptyView();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setData(int taskid, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(taskid, data);
		} else {
			// Only task 1072 is handled on success; its payload's items replace the stored
			// requests.
			switch (taskid) {
			case 1072:
				requests = ((SyncState) data.getPayload()).getItems();
				updateListVisibility();
				break;
			}
		}
	}

	private void updateListVisibility() {
		// A null or empty result shows the empty view instead of filling the adapter.
		if (requests != null && requests.size() > 0) {
			fillAdapter();
			alertLayout.setVisibility(View.VISIBLE);
		} else {
			showEmptyView();
		}
	}

	private void showEmptyView() {
		// The ListView shows emptyView whenever the adapter has no rows, and the alert strip is
		// hidden.
		listView.setEmptyView(emptyView);
		alertLayout.setVisibility(View.GONE);
	}

	private void fillAdapter() {
		if (requests != null) {
			List<CardDetail> rows = new ArrayList<CardDetail>();
			// Adds a header entry (itemType = 1, subtitle = date) before the first request of
			// each formatted date. Example: dates A, A, B give [header A, r1, r2, header B, r3].
			// Items sharing a date that are not adjacent fall under the earlier header.
			HashMap<String, Integer> dates = new HashMap<String, Integer>();
			int count = requests.size();
			for (int i = 0; i < count; i++) {
				CardDetail item = requests.get(i);
				String dateStr = FileSizeFormatter.formatSize(
						item.getCreateTimeStamp(), 3);
				if (!dates.containsKey(dateStr)) {
					dates.put(dateStr, i);
					CardDetail date = new CardDetail();
					date.itemType = 1;
					date.subtitle = dateStr;
					rows.add(date);
				}
				rows.add(item);
			}
			// Header rows are interleaved with requests, so adapter positions do not equal indexes
			// into requests.
			adapter.setRequests(rows);
		} else {
			adapter.setRequests(null);
		}
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(new ExchangeAllItemClickListener(this));
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.request_all);
		alertLayout = (LinearLayout) findViewById(R.id.tv_alert);
		listView = (ListView) findViewById(R.id.req_listview);
		adapter = new RequestAdapter(this);
		listView.setAdapter(adapter);
		emptyView = (NoInfoView) findViewById(R.id.empty_niv);
	}
}
