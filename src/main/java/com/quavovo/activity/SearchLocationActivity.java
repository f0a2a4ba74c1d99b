/*
 * Searches points of interest by keyword within one city through the Baidu map POI search and
 * lists them. The city comes from the intent's "location" extra and also serves as the search box
 * hint. A submitted query asks for the first page in that city and hides the keyboard;
 * onGetPoiResult later replaces the list contents. Empty or cleared text empties the list. The
 * PoiSearch instance is created in initEvents and destroyed in onDestroy.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quavovo.adapter.LocationListAdapter;
import com.quavovo.widget.OnTextClearedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 暗片地点搜索结果
 */
public class SearchLocationActivity extends BaseActivity
		implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, OnGetPoiSearchResultListener,
		OnTextClearedListener {

	private ActionBar actionBar;
	private ListView resultList;

	List<PoiInfo> poiResults;
	private LocationListAdapter poiAdapter;

	/**
	 * 检索
	 */
	PoiSearch poiSearch = null;

	/**
	 * 根据位置搜索
	 */
	private String city = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_location_result);
		// Read first so the city is set when onCreateOptionsMenu uses it as the hint.
		readIntentLocation();
		initViews();
		// initViews must run before initEvents, which sets the adapter and listeners on the list
		// it finds.
		initEvents();
	}

	/**
	 * 显示在页面上的提示
	 */
	private void readIntentLocation() {
		city = getIntent().getStringExtra("location");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 holds a SearchView that is shown expanded and open from the start, always in
		// the action bar.
		MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.search));

		SearchView searchView = new SearchView(this);
		searchView.setFocusable(true);
		searchView.setIconified(false);
		searchView.setQueryHint(city);
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);

		MenuItemCompat.setActionView(item, searchView);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.expandActionView(item);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void initEvents() {
		poiResults = new ArrayList<PoiInfo>();

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		poiAdapter = new LocationListAdapter(getLayoutInflater());
		resultList.setAdapter(poiAdapter);
		resultList.setOnItemClickListener(new SearchLocationItemClickListener(this));

		resultList.setOnScrollListener(new SearchLocationScrollListener(this));
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		resultList = (ListView) findViewById(R.id.search_location_list);
	}

	@Override
	public boolean onClose() {
		// Returning true consumes the close, so the search view is not collapsed.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Only empty text clears the list; typing alone does not search.
		if (TextUtils.isEmpty(newText)) {
			poiAdapter.setLocations(null);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		boolean handled = false;
		if (!TextUtils.isEmpty(query)) {
			// pageNum 0 asks for the first page only.
			poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(query).pageNum(0));
			hideInput();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onTextCleared() {
		poiAdapter.setLocations(null);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

		// Any error other than NO_ERROR shows a not-found toast; otherwise the name and address
		// are shown.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// A null result, or one with no POI list, leaves the current list unchanged.
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return;
		}

		// Clearing and refilling keeps the same list object that the adapter is given.
		poiResults.clear();

		poiResults.addAll(poiResult.getAllPoi());

		poiAdapter.setLocations(poiResults);
	}

	@Override
	protected void onDestroy() {
		// The search object is released before the base class teardown.
		poiSearch.destroy();
		super.onDestroy();
	}
}
