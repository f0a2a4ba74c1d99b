/*
 * Searches for contacts to add as receivers, hosting one AddRecvSearchFragment and acting as its
 * query listener. Each query runs in two steps: a remote fetch answered as event 6004, whose reply
 * then starts a local lookup by name answered as event 6005, so resultList ends up with the remote
 * matches followed by the local ones. A reply whose query no longer equals the search box text is
 * not merged, which keeps stale results out. The database is opened in onCreate and closed in
 * onDestroy, and leaving through back or the home icon returns the fragment's results under "list"
 * with RESULT_OK.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.fragment.ActionCallback;
import com.quavovo.fragment.AddRecvSearchFragment;
import com.quavovo.fragment.contacts.SessionActionHandler;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.ContactsManager;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class AddRevSearchActivity extends BaseActivity implements
		android.support.v7.widget.SearchView.OnQueryTextListener, ActionCallback {

	private android.support.v4.app.FragmentManager fragmentManager;
	AddRecvSearchFragment searchFragment;

	private ArrayList<AbstractRecord> resultList = new ArrayList<AbstractRecord>();
	private ArrayList<CardDetail> remoteResults = new ArrayList<CardDetail>();
	private ArrayList<CardDetail> localResults = new ArrayList<CardDetail>();
	private boolean remoteLoaded = false;
	private boolean localLoaded = false;
	private boolean searchDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		if (savedInstanceState == null || fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		QuavovoApplication.getDatabase().open();
		initViews();

		ContactsManager.getContactCache();

		// Unregistering first keeps the same instance from being registered twice. Priority 1 lets
		// this subscriber see events before default-priority ones, which matters because onEvent
		// cancels the delivery of each ObjectEvent.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this, 1);
	}

	@Override
	public void onComplete() {
		// Posting to the decor view queues the init task on the UI thread after the current work,
		// once the fragment reports that it is ready.
		getWindow().getDecorView().post(new AddRevSearchInitTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QuavovoApplication.getDatabase().close();
	}

	public void onEvent(Event event) {
		if (event instanceof ObjectEvent) {
			SessionActionHandler handler = new SessionActionHandler(this);
			ObjectEvent evt = (ObjectEvent) event;

			CardDetail data = null;
			int action = 0;

			action = (Integer) evt.value;
			data = evt.item;

			handler.handleAction(action, data);
			// 阻止事件
			EventBus.getDefault().cancelEventDelivery(event);
		} else if (event instanceof ActionEvent) {
			ActionEvent evt = (ActionEvent) event;
			searchFragment.addItem(evt.note, 4);
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty box clears the results and hides both the list and the empty view instead of
		// searching, so blank text sends no request.
		if (TextUtils.isEmpty(newText)) {
			searchFragment.setResults((ArrayList<AbstractRecord>) null);
			searchFragment.hideEmptyView();
			searchFragment.setListVisibility(View.GONE);
		} else {
			searchFragment.setListVisibility(View.VISIBLE);
			search(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false for blank text leaves the submit to the SearchView's default handling.
		if (!TextUtils.isEmpty(query)) {
			search(query);
			return true;
		} else {
			return false;
		}
	}

	protected void search(String newText) {
		// Resets state for a new query. The footer marks loading until mergeLocalResults or an
		// error removes it, and localLoaded is reset later, when the remote reply starts the local
		// lookup.
		resultList.clear();
		searchFragment.adapter.clear();
		searchFragment.adapter.setSelection(-1);
		searchFragment.addFooter();
		remoteLoaded = false;
		TaskDispatcher.runStringFetchRequest(this, newText);
	}

	@Override
	protected void initViews() {
		android.support.v4.app.FragmentTransaction ft = fragmentManager
				.beginTransaction();
		searchFragment = (AddRecvSearchFragment) fragmentManager
				.findFragmentByTag("search");
		if (searchFragment == null) {
			searchFragment = new AddRecvSearchFragment();
			searchFragment.setListener(this);
			searchFragment.setQuery(getString(R.string.all_contacts));
			ft.add(R.id.fragment, searchFragment, "search");
		} else {
			ft.show(searchFragment);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void initEvents() {
		searchFragment.resultList
				.setOnScrollListener(new SearchListScrollListener(this));
		searchFragment.searchView.setOnQueryTextListener(this);
	}

	@Override
	public void setData(int event, TaskData data) {
		switch (data.getReturnCode()) {
		case 0:
			switch (event) {
			case 6004:
				remoteResults = (ArrayList<CardDetail>) data.getPayload();
				String query = (String) data.getResult();
				// For example, if the box now reads "ann" but this reply is for "an", the remote
				// results are stored but not merged.
				if (TextUtils.equals(query, searchFragment.searchView.getQuery())) {
					remoteLoaded = true;
					mergeRemoteResults();
				}
				// The local lookup starts even for a stale reply, using that reply's own query and
				// its remote results.
				localLoaded = false;
				TaskDispatcher.runContactListWithName(this,
						(String) data.getResult(), remoteResults);
				break;
			case 6005:
				localResults = (ArrayList<CardDetail>) data.getPayload();
				query = (String) data.getResult();
				if (TextUtils.equals(query, searchFragment.searchView.getQuery())) {
					localLoaded = true;
					mergeLocalResults();
				}
				break;
			}
			break;

		default:
			super.setData(event, data);
			// On any non-zero code the loading footer is removed and the empty view is refreshed,
			// which ends the search.
			searchFragment.removeFooter();
			searchFragment.updateEmptyView();
			break;
		}
	}

	private void mergeRemoteResults() {
		if (remoteResults != null && remoteResults.size() > 0) {
			resultList.addAll(remoteResults);
			searchFragment.setResults(resultList);
		}
	}

	public void mergeLocalResults() {
		if (localResults != null && localResults.size() > 0) {
			resultList.addAll(localResults);
			searchFragment.setResults(resultList);
		}
		// The 6005 path sets localLoaded just before calling this, so there the footer is always
		// removed; the empty view shows only when neither step found anything.
		if (localLoaded) {
			searchFragment.removeFooter();
		}
		if (resultList.size() <= 0) {
			searchFragment.updateEmptyView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("list",(Serializable) searchFragment.getResults());
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// 点击左侧图标
			Intent intent = new Intent();
			intent.putExtra("list",(Serializable) searchFragment.getResults());
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
