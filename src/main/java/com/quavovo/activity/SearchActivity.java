/*
 * Runs one search text against three sources and merges them into a single sectioned list in
 * SearchFragment: cards, phone contacts found for the same text, and trade items. Each text change
 * clears the list and sends two requests. The card reply adds its section and starts the contact
 * lookup, whose reply adds the phone section. Trade results are held until both the card and phone
 * flags are set, so they appear after the phone section. Replies whose carried query differs from
 * the box text are not displayed. The app database stays open from onCreate to onDestroy, and
 * EventBus events arrive at priority 1.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.ContactsManager;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.MessageItem;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.fragment.ActionCallback;
import com.quavovo.fragment.SearchFragment;
import com.quavovo.fragment.contacts.SessionActionHandler;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, ActionCallback {

	private FragmentManager fragmentManager;

	SearchFragment searchFragment;

	// 查询结果列表
	private ArrayList<AbstractRecord> shownItems = new ArrayList<AbstractRecord>();

	// 查询到的暗信列表
	private ArrayList<CardDetail> cardResults = new ArrayList<CardDetail>();

	// 查询到的电话列表
	private ArrayList<CardDetail> phoneResults = new ArrayList<CardDetail>();

	/**
	 * The trade reply is kept here until the card and phone sections have been shown.
	 */
	private ArrayList<MessageItem> tradeResults;

	/**
	 * searchAll clears cardsLoaded and searchDone; phonesLoaded is cleared when a current card
	 * reply arrives, so the trade section waits for the matching phone reply.
	 */
	private boolean cardsLoaded = false;

	private boolean phonesLoaded = false;

	private boolean searchDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		if (savedInstanceState == null || fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}

		// Paired with the close in onDestroy.
		QuavovoApplication.getDatabase().open();

		initViews();
		ContactsManager.getContactCache();
		// Unregistering first avoids EventBus rejecting a second registration. Priority 1 lets
		// onEvent run ahead of lower-priority subscribers, so it can cancel delivery.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this, 1);
	}

	@Override
	public void onComplete() {
		// Posting to the decor view defers the work until the current UI pass has finished.
		getWindow().getDecorView().post(new SearchInitRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		QuavovoApplication.getDatabase().close();
	}

	public void onEvent(Event event) {
		if (event instanceof ObjectEvent) {
			SessionActionHandler handler = new SessionActionHandler(this);
			ObjectEvent objectEvent = (ObjectEvent) event;
			// The event value is an Integer action code, handled with its item by a new
			// SessionActionHandler. The event is then cancelled so later subscribers never see it.
			handler.handleAction(((Integer) objectEvent.value).intValue(), objectEvent.item);
			EventBus.getDefault().cancelEventDelivery(event);
		} else if (event instanceof ActionEvent) {
			ActionEvent actionEvent = (ActionEvent) event;
			// An ActionEvent highlights its note in the list, passing the value 4.
			searchFragment.highlightItem(actionEvent.note, 4);
		}
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Empty text clears the results and hides both the empty view and the list; any other text
		// starts a full search on every change.
		if (TextUtils.isEmpty(query)) {
			searchFragment.addResults((ArrayList<AbstractRecord>) null);
			searchFragment.hideEmptyView();
			searchFragment.setListVisibility(View.GONE);
		} else {
			searchFragment.setListVisibility(View.VISIBLE);
			searchAll(query);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// The text change has already started the search for this text.
		if (!TextUtils.isEmpty(query)) {
			return true;
		}
		return false;
	}

	protected void searchAll(String query) {
		// shownItems is rebuilt from nothing, so each section appends to an empty list.
		shownItems.clear();
		searchFragment.resultAdapter.clearResults();
		searchFragment.resultAdapter.setSelectedPosition(-1);
		searchFragment.showFooter();

		// 查询成员
		cardsLoaded = false;
		// Card search; its reply arrives as sequence 6004.
		TaskDispatcher.runStringFetchRequest(this, query);

		// 查询商机
		searchDone = false;
		// Trade search from offset 0; its reply arrives as sequence 1502.
		TaskDispatcher.runIntStringRequest(this, 0, query);
	}

	@Override
	protected void initViews() {
		FragmentTransaction tran = fragmentManager.beginTransaction();

		// After recreation the tagged fragment is reused instead of adding a second copy.
		// commitAllowingStateLoss lets the commit go through even after state is saved.
		searchFragment = (SearchFragment) fragmentManager.findFragmentByTag("search");
		if (searchFragment == null) {
			searchFragment = new SearchFragment();
			searchFragment.setListener(this);
			searchFragment.setQuery(getString(R.string.hint_search));
			tran.add(R.id.fragment, searchFragment, "search");
		} else {
			tran.show(searchFragment);
		}
		tran.commitAllowingStateLoss();
	}

	@Override
	protected void initEvents() {
		searchFragment.listView.setOnScrollListener(new SearchScrollListener(this));
		searchFragment.searchView.setOnQueryTextListener(this);
	}

	@Override
	public void setData(int sequence, TaskData taskData) {
		int code = taskData.getReturnCode();

		if (code == 0) {
			switch (sequence) {
			case 1502:
				// The result carries its query. Responses for an older query are dropped.
				if (TextUtils.equals((String) taskData.getResult(), searchFragment.searchView.getQuery())) {
					// The payload is stored and searchDone set even when the other sections are
					// not in yet.
					tradeResults = (ArrayList<MessageItem>) taskData.getPayload();
					searchDone = true;
					if (cardsLoaded && phonesLoaded) {
						showTradeResults(tradeResults);
					}
				}
				break;
			case 6004:
				// cardResults is stored even for a stale query, and the contact lookup runs for
				// the reply's own query either way.
				cardResults = (ArrayList<CardDetail>) taskData.getPayload();

				if (TextUtils.equals((String) taskData.getResult(), searchFragment.searchView.getQuery())) {
					cardsLoaded = true;
					showCardResults();
					// Cleared after the card section is shown, so the trade section waits for the
					// phone reply to this card search.
					phonesLoaded = false;
				}

				TaskDispatcher.runContactListWithName(this, (String) taskData.getResult(), cardResults);
				break;
			case 6005:
				phoneResults = (ArrayList<CardDetail>) taskData.getPayload();
				if (TextUtils.equals((String) taskData.getResult(), searchFragment.searchView.getQuery())) {
					phonesLoaded = true;
					showPhoneResults();
				}

				break;
			}
		} else {
			super.setData(sequence, taskData);

			// On failure the footer is hidden and the empty view updated, so the list does not
			// stay in the loading state.
			searchFragment.hideFooter();
			searchFragment.updateEmptyView();
		}
	}

	protected void showTradeResults(ArrayList<MessageItem> tradeResults) {
		searchFragment.hideFooter();

		searchFragment.resultAdapter.removeEmptySections();
		if (tradeResults != null && tradeResults.size() > 0) {
			searchFragment.setSearchResults(tradeResults);
			searchFragment.addPrimaryItem(getString(R.string.t_trade_tabtitle), shownItems);

			// Example: 5 trade items give a header, the first 3 items and a "more" entry; exactly
			// 3 give no "more" entry. setSearchResults gets the full list.
			ArrayList<MessageItem> topItems = new ArrayList<MessageItem>();
			int size = tradeResults.size();
			for (int idx = 0; idx < size && idx < 3; idx++) {
				topItems.add(tradeResults.get(idx));
			}

			shownItems.addAll(topItems);

			if (tradeResults.size() > 3) {
				searchFragment.addSecondaryItem(getString(R.string.t_search_moreopportunities), shownItems);
			}
		}
		// Always pushes shownItems, so card and phone sections added earlier stay visible even
		// with no trades.
		searchFragment.addResults(shownItems);
		searchFragment.updateEmptyView();
	}

	private void showCardResults() {
		// 显示信息卡查询结果
		if (cardResults != null && cardResults.size() > 0) {
			// The header is added with shownItems before the cards are appended after it.
			searchFragment.addPrimaryItem(getString(R.string.contacts_card), shownItems);
			shownItems.addAll(cardResults);
			searchFragment.addResults(shownItems);
		}
	}

	public void showPhoneResults() {
		if (phoneResults != null && phoneResults.size() > 0) {
			searchFragment.addPrimaryItem(getString(R.string.contacts_phone), shownItems);
			shownItems.addAll(phoneResults);
			searchFragment.addResults(shownItems);
		}
		// If the trade reply came first, it is shown now that the phone section is in.
		if (searchDone) {
			showTradeResults(tradeResults);
		}
	}
}
