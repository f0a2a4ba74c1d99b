/*
 * Search screen whose options menu holds an expanded SearchView and whose list shows results
 * through SearchResultAdapter, with a footer and an empty-state text. Callers fill it from
 * outside. addPrimaryItem and addSecondaryItem append header items to their result lists,
 * addResults and updateResults pass lists to the adapter, and the show and hide methods toggle the
 * footer, the empty view and the list. Once the activity exists, it configures the action bar and
 * calls the registered ActionCallback's onComplete.
 */
package com.quavovo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.SearchResultAdapter;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.ExtendedItem;
import com.quavovo.model.MessageItem;

import java.util.ArrayList;

/**
 * 搜索界面
 * 
 * 
 */
public class SearchFragment extends BaseFragment {

	private android.support.v7.app.ActionBar actionBar;
	public SearchView searchView;
	public ListView listView;

	private String query = "";
	public View footerView;
	public TextView emptyView;
	public TextView hintView;

	public SearchResultAdapter resultAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must be set for onCreateOptionsMenu to run and add the search view.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindListeners();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The action bar is reset only when the fragment is shown again.
		if (!hidden) {
			updateActionBar();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting activity must be an ActionBarActivity, or this cast fails.
		actionBar = ((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar();
		this.updateActionBar();
		// onComplete fires after the action bar is set up, and only if setListener ran before this
		// point.
		if (listener != null) {
			listener.onComplete();
		}

	}

	private void updateActionBar() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		addSearchView(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint("NewApi")
	private void addSearchView(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.search));
		searchView = new SearchView(getActivity());
		searchView.setIconified(false);
		searchView.setIconifiedByDefault(false);
		// The stored query is shown as the hint, not as entered text; setQuery must run before the
		// menu is created to affect it.
		searchView.setQueryHint(query);
		searchView.onActionViewExpanded();
		searchView.setBackgroundResource(R.drawable.bg_searchview_textfield);
		searchView.setPadding(-30, 0, -10, 0);

		// Below API 11 the support MenuItemCompat sets the action view, and newer platforms use
		// MenuItem directly.
		if (Build.VERSION.SDK_INT < 11) {
			android.support.v4.view.MenuItemCompat.setActionView(item, searchView);
			android.support.v4.view.MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			item.setActionView(searchView);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {

	}

	protected void bindListeners() {
		// Both listeners take this fragment as owner, so the views must already exist from
		// initViews.
		hintView.setOnClickListener(new CloseClickListener(this));
		listView.setOnItemClickListener(new SearchResultClickListener(this));
	}

	protected void initViews() {
		hintView = (TextView) rootView.findViewById(R.id.search_hint_tv);
		listView = (ListView) rootView.findViewById(R.id.search_lv);
		footerView = View.inflate(getActivity(), R.layout.view_footer,
				null);
		// The footer is attached from the start; showFooter and hideFooter later add or remove it
		// depending on the footer count.
		listView.addFooterView(footerView);
		resultAdapter = new SearchResultAdapter(getActivity());
		listView.setAdapter(resultAdapter);
		emptyView = (TextView) rootView.findViewById(R.id.empty_tv);

	}

	public void setQuery(String query) {
		this.query = query;
	}

	private ActionCallback listener;
	ArrayList<MessageItem> searchResults;

	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	public void addPrimaryItem(String subtitle, ArrayList<AbstractRecord> results) {
		addItem(1, subtitle, results);
	}

	public void addSecondaryItem(String subtitle, ArrayList<AbstractRecord> results) {
		addItem(2, subtitle, results);
	}

	public void addItem(int sendFlag, String msg, ArrayList<AbstractRecord> results) {
		// Appends to the caller's list one ExtendedItem that carries only the flag and the
		// subtitle; the list must not be null.
		ExtendedItem searchItem_title = new ExtendedItem();
		searchItem_title.sendFlag = sendFlag;
		searchItem_title.subtitle = msg;
		results.add(searchItem_title);
	}

	public void updateEmptyView() {
		// The empty view is attached only when the adapter holds no rows; a non-empty adapter
		// leaves the current setting in place.
		if (resultAdapter.getCount() == 0) {
			listView.setEmptyView(emptyView);
		}
	}

	public void hideEmptyView() {
		if (listView.getEmptyView() != null) {
			emptyView.setVisibility(View.GONE);
			listView.setEmptyView(null);
		}
	}

	public void addResults(ArrayList<AbstractRecord> results) {
		// addResults hands the list to the adapter's setResults, and updateResults hands it to
		// appendResults.
		resultAdapter.setResults(results);
	}

	public void updateResults(ArrayList<AbstractRecord> results) {
		resultAdapter.appendResults(results);
	}

	public void showFooter() {
		// Checking the count keeps the footer from being added twice; removal likewise runs only
		// when a footer is present.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
	}

	public void hideFooter() {
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}

	public void highlightItem(String message, int msgState) {
		resultAdapter.handleEvent(message, msgState);
	}

	public void setListVisibility(int vISIBLE) {
		// Takes a View visibility constant and applies it only when it differs from the current
		// one.
		if (listView.getVisibility() != vISIBLE) {
			listView.setVisibility(vISIBLE);
		}
	}

	/**
	 * @param searchResults
	 *            the searchResults to set
	 */
	public void setSearchResults(ArrayList<MessageItem> searchResults) {
		this.searchResults = searchResults;
	}
}
