/*
 * Shows a paged list of groups with pull-to-refresh and an add button in the action bar. Pages are
 * requested through TaskDispatcher with this fragment as callback, and setData handles task 3012
 * results: it appends each batch to the adapter, clearing it first on page 1, and decides from the
 * batch size whether more pages exist. startRefresh resets paging and requests page 1; onResume
 * calls it when no groups are held, and a pull calls it through onRefresh. A receiver for
 * com.quavovo.enumgroup is registered once in onActivityCreated and removed in onDestroy.
 */
package com.quavovo.fragment.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.GroupListAdapter2;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.model.CardInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.quavovo.widget.CustomSwipeRefreshLayout;
import com.manager.task.core.TaskData;

import java.util.List;

/**
 * 群组
 */
public class GroupFragment extends BaseFragment implements OnRefreshListener {
	GroupListAdapter2 adapter;
	
	private ListView groupList;
	private NoInfoView emptyView;
	
	/**
	 * Holds only the most recent page returned, not the whole list; null until the first result
	 * arrives.
	 */
	private List<CardInfo> groups;
	/**
	 * Number of the last page requested: startRefresh sets 0 and loadNextPage increments before
	 * requesting, so a fresh load asks for page 1.
	 */
	private int page = 0;
	/**
	 * enabled is cleared by any failed result; hasMore gates loadNextPage and is recomputed from
	 * each page's size.
	 */
	boolean enabled = true, hasMore = true;
	private GroupChangeReceiver enumGroupReceiver;
	
	CustomSwipeRefreshLayout swipeLayout;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enable the options menu
        setHasOptionsMenu(true);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
		// Reset so a recreated view counts as empty and onResume starts a fresh load.
		groups = null;
		initViews();
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setListeners();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupActionBar();
		registerGroupReceiver();
	}
	
	@Override
	public void onResume() {
		if(groups == null || groups.size() == 0){
			startRefresh(true);
		}
		super.onResume();
	}
	
	/**
	 * Static entry point that forwards to startRefresh.
	 */
	static void access$700(GroupFragment fragment, boolean autoShowRefresh) {
		fragment.startRefresh(autoShowRefresh);
	}
	
	void startRefresh(boolean autoShowRefresh) {
		this.page = 0;
		this.hasMore = true;
		loadNextPage();
		// Only automatic refreshes request the spinner; on a pull the swipe layout already shows
		// its own.
		if(autoShowRefresh) {
			swipeLayout.post(new RefreshRunnable(this));
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){
			setupActionBar();
		}
		super.onHiddenChanged(hidden);
	}
	
	
	protected void loadNextPage() {
		// Incremented before the check, so page equals the page being requested when setData later
		// compares it with 1.
		this.page++;
        if(hasMore)
        	TaskDispatcher.runPageRequest(this, page);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		startRefresh(false);
	}


	@Override
	public void setData(int taskID, TaskData taskData) {
		// Any non-zero return code stops the spinner and clears enabled. Only -80003 on task 3012
		// is shown in the empty view as the network error text; all other failures go to the base
		// class.
		if(taskData.getReturnCode() != 0) {
			if(taskID == 3012 && taskData.getReturnCode() == -80003) {
				emptyView.setText(R.string.t_error_networkerror);
				groupList.setEmptyView(emptyView);
			} else {
				super.setData(taskID, taskData);
			}
			enabled = false;
			swipeLayout.setRefreshing(false);
			
			return;
		}

		switch (taskID) {
		case 3012:
			swipeLayout.setRefreshing(false);
			groups = (List<CardInfo>) taskData.getPayload();
			// Page 1 means a fresh load, so old rows are cleared before the batch is appended.
			if(page == 1 && adapter != null){
				adapter.clearGroups();
			}
			adapter.addGroups(groups);
			// A batch of 20 or more keeps hasMore true, fewer or none sets it false: e.g. 20 items
			// allow another page, 7 items stop paging.
			if(page > 1) {
				if(groups != null && groups.size() > 0){
					if(groups.size() >= 20)
						hasMore = true;
					else
						hasMore = false;
				}else
					hasMore = false;
			} else {
				// On page 1 an empty result shows the empty view instead and leaves hasMore as
				// startRefresh set it, true.
				if(groups != null && groups.size() > 0){
					if(groups.size() >= 20)
						hasMore = true;
					else
						hasMore = false;
				}else
					groupList.setEmptyView(emptyView);
			}
			
			break;
		}
	}

	protected void setListeners() {
		swipeLayout.setOnRefreshListener(this);
		
		groupList.setOnItemClickListener(new GroupItemClickListener(this));
		groupList.setOnScrollListener(new LoadMoreScrollListener(this));
		
		adapter.setAdminClickListener(new GroupAdminListener(this));
	}

	protected void initViews() {
		// Order matters: the list becomes the swipe layout's scrollable view, and the adapter must
		// exist before setListeners, called from onViewCreated, installs the admin listener on it.
		swipeLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
		emptyView = (NoInfoView) rootView.findViewById(R.id.empty_iv);
		groupList = (ListView) rootView.findViewById(R.id.group_lv);
		swipeLayout.setScrollableView(groupList);
		adapter = new GroupListAdapter2((BaseActivity) getActivity());
		groupList.setAdapter(adapter);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem item = menu.add(0, 1, 0, getString(R.string.request_all));
		View actionView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView image = (ImageView) actionView.findViewById(R.id.icon);
		actionView.setBackgroundResource(R.drawable.actionbar_menu_selector);
		actionView.setMinimumHeight(QuavovoApplication.actionbarHeight);
		actionView.setMinimumWidth(QuavovoApplication.actionbarWidth);
		image.setImageResource(R.drawable.actionbar_ic_add_normal);
		actionView.setTag(Integer.valueOf(336));
		actionView.setOnClickListener(actionClickListener);
		MenuItemCompat.setActionView(item, actionView);
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the add button always stays in the action bar.
		MenuItemCompat.setShowAsAction(item, 2);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	View.OnClickListener actionClickListener = new GroupNewClickListener(this);
	
	@Override
	public void onDestroy() {
		// The receiver is unregistered once and the field cleared. Errors are caught so teardown
		// still reaches super.onDestroy().
		try {
			if(enumGroupReceiver != null) {
				getActivity().unregisterReceiver(enumGroupReceiver);
				enumGroupReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private ActionBar actionBar;
	/**
	 * Runs on activity creation and each time the fragment is shown again, so the shared action
	 * bar gets this fragment's title back.
	 */
	private void setupActionBar() {
		actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.group);
	}
	
	/**
	 * Listens for com.quavovo.enumgroup; onDestroy unregisters it.
	 */
	private void registerGroupReceiver(){
		// The guard keeps a second call from registering a duplicate receiver.
		if(enumGroupReceiver != null)
			return;
		enumGroupReceiver = new GroupChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavovo.enumgroup");
		getActivity().registerReceiver(enumGroupReceiver, filter);
	}
}
