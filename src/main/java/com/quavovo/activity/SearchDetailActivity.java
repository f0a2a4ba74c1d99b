/*
 * Shows the trade-item results for one query in SearchFragment, one page per request. A text
 * change resets pageOffset to 0 and searches unless the box still holds the keyword passed in; a
 * submit always searches. Replies with sequence 1502 are shown only when their carried query still
 * matches the box. A page of 20 or more items sets hasMoreResults. readIntentData fills the list
 * from the intent's "info" and "list" extras without a request.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.quavovo.model.AbstractRecord;
import com.quavovo.model.MessageItem;
import com.quavovo.fragment.ActionCallback;
import com.quavovo.fragment.SearchFragment;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchDetailActivity extends BaseActivity implements SearchView.OnQueryTextListener, ActionCallback {

	private FragmentManager fragmentManager;

	SearchFragment searchFragment;

	/**
	 * Sent as the page value of each request; only reset to 0 here, and 0 makes searchKeyword
	 * clear the adapter first.
	 */
	int pageOffset = 0;

	/**
	 * Initial query from the intent; searchKeyword empties it, so later text changes always
	 * search.
	 */
	String keyword = "";

	private ArrayList<AbstractRecord> results = new ArrayList<AbstractRecord>();

	boolean hasMoreResults = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		if (savedInstanceState == null || fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}

		initViews();
	}

	@Override
	protected void initViews() {
		FragmentTransaction tran = fragmentManager.beginTransaction();

		searchFragment = (SearchFragment) fragmentManager.findFragmentByTag("search");
		if (searchFragment == null) {
			searchFragment = new SearchFragment();
			searchFragment.setListener(this);
			searchFragment.setQuery(getString(R.string.t_trade_tabtitle));
			tran.add(R.id.fragment, searchFragment, "search");
		} else {
			tran.show(searchFragment);
		}
		tran.commitAllowingStateLoss();
	}

	protected void readIntentData() {
		keyword = getIntent().getStringExtra("info");
		ArrayList<MessageItem> list = (ArrayList<MessageItem>) getIntent().getSerializableExtra("list");

		if (!TextUtils.isEmpty(keyword)) {
			// With false, setQuery does not submit, but the text change still reaches
			// onQueryTextChange, which skips the request while the box equals keyword.
			searchFragment.searchView.setQuery(keyword, false);
		}
		if (list != null) {
			searchFragment.addPrimaryItem(getString(R.string.t_trade_tabtitle), results);
			results.addAll(list);
			searchFragment.addResults(results);
			// Example: 20 items set hasMoreResults; 19 leave it false.
			searchFragment.hideFooter();

			// 是否加载更多结果
			if (list.size() >= 20)
				hasMoreResults = true;
		}
	}

	@Override
	protected void initEvents() {
		searchFragment.listView.setOnScrollListener(new SearchDetailScrollListener(this));
		searchFragment.searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextChange(String query) {
		pageOffset = 0;
		if (TextUtils.isEmpty(query)) {
			searchFragment.addResults((ArrayList<AbstractRecord>) null);
		} else {
			if (TextUtils.isEmpty(keyword) || !TextUtils.equals(keyword, searchFragment.searchView.getQuery()))
				searchKeyword(query);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!TextUtils.isEmpty(query)) {
			searchKeyword(query);
			return true;
		}
		return false;
	}

	protected void searchKeyword(String query) {
		if (!TextUtils.isEmpty(keyword)) {
			keyword = "";
		}
		// Only the first page clears the adapter; the footer shows loading until setData hides it.
		if (pageOffset == 0)
			searchFragment.resultAdapter.clearResults();
		searchFragment.showFooter();

		TaskDispatcher.runIntStringRequest(this, pageOffset, query);
	}

	@Override
	public void setData(int sequence, TaskData taskData) {
		// The footer is hidden on every reply, success or failure.
		searchFragment.hideFooter();

		int code = taskData.getReturnCode();

		if (code == 0) {
			switch (sequence) {
			case 1502:
				ArrayList<MessageItem> list = (ArrayList<MessageItem>) taskData.getPayload();

				if (TextUtils.equals((String) taskData.getResult(), searchFragment.searchView.getQuery())) {
					showResults(list);
				}
				break;
			}
		} else {
			super.setData(sequence, taskData);
			searchFragment.updateEmptyView();
		}
	}

	protected void showResults(ArrayList<MessageItem> list) {
		// results holds only the latest page, and updateResults receives it each time.
		results.clear();
		hasMoreResults = false;

		if (list != null && list.size() > 0) {
			// The header is added only when the adapter has nothing in it yet.
			if (searchFragment.resultAdapter.getCount() == 0)
				searchFragment.addPrimaryItem(getString(R.string.t_trade_tabtitle), results);
			if (list.size() >= 20)
				hasMoreResults = true;
		}
		if (list != null)
			results.addAll(list);
		searchFragment.updateResults(results);
		searchFragment.updateEmptyView();
	}

	@Override
	public void onComplete() {
		// Deferred through the decor view so the work runs after the current UI pass.
		getWindow().getDecorView().post(new SearchDetailRefreshRunnable(this));
	}
}
