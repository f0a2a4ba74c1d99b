/*
 * Shows the PageData groups returned by task 1601 in an expandable list, expands every group and
 * appends six fixed entries under each. Loading is started through TaskDispatcher.runLaunchRequest
 * on resume while no groups are held, on pull-to-refresh and on each TickEvent. Results are
 * handled in setData, which stops the refresh spinner and then either fills the adapter or shows
 * the empty view. Views are looked up in onCreateView and listeners attached in onViewCreated, so
 * setListeners relies on initViews having run. Group and child clicks go to listener objects that
 * are given this fragment.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.CompanyListAdapter;
import com.quavovo.activity.GroupResActivity;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.TickEvent;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.CustomBase;
import com.quavovo.view.NoInfoView;
import com.quavovo.widget.CustomSwipeRefreshLayout;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

public class DepartmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
	CustomSwipeRefreshLayout	swipeLayout;
	CompanyListAdapter		adapter;

	private NoInfoView			emptyView;

	private android.support.v7.app.ActionBar		actionBar;
	
	android.support.v7.app.ActionBarActivity			activity;
	/**
	 * Holds the last successful payload after the default entries were added; it stays null until
	 * the first load succeeds.
	 */
	private ArrayList<PageData>				groups;
	
	private ExpandableListView	orgList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_org_list, container, false);

		// This cast must come before initViews, because the adapter is constructed with this
		// activity.
		activity = (android.support.v7.app.ActionBarActivity)getActivity();

		initViews();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		setListeners();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
		if(!hidden)
		{
			// The action bar title is set again each time the fragment becomes visible, not only
			// once in onActivityCreated.
			setupActionBar();
		}
		
		super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
    	super.onActivityCreated(savedInstanceState);
        setupActionBar();
    }

	/**
	 * 若数据为空，则重新请求数据
	 */
	@Override
	public void onResume()
	{
		// After a load that returned an empty list, groups is still empty, so every resume
		// requests the data again.
		if (groups == null || groups.size() == 0)
		{
			TaskDispatcher.runLaunchRequest(this);
			// Posting to swipeLayout runs the task on the UI thread after the messages already
			// queued, once the layout can handle it.
			swipeLayout.post(new DepartmentRefreshTask(this));
		}
		
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
	}

	protected void initViews()
	{
		swipeLayout = (CustomSwipeRefreshLayout)rootView.findViewById(R.id.swipe_layout);

		swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);

		emptyView = (NoInfoView)rootView.findViewById(R.id.empty_niv);

		orgList = (ExpandableListView)rootView.findViewById(R.id.org_lv);

		swipeLayout.setScrollableView(orgList);

		adapter = new CompanyListAdapter(activity);
		orgList.setAdapter(adapter);
	}

	protected void setListeners()
	{
		swipeLayout.setOnRefreshListener(this);

		orgList.setOnGroupClickListener(new DepartmentGroupClickListener(this));

		orgList.setOnChildClickListener(new DepartmentChildClickListener(this));
	}

	/**
	 * This method is package-private, so classes in this package, such as the click listeners
	 * given this fragment, can call it.
	 */
	void openGroupResActivity(int type, String id)
	{
		Intent intent = new Intent(activity, GroupResActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("companyid", id); // 此处ID表示公司ID
		startActivity(intent);
	}
	
	@Override
	public void onRefresh()
	{
		// No setRefreshing(true) call is needed here, since a user swipe already shows the
		// spinner; the TickEvent path below sets it by hand.
		TaskDispatcher.runLaunchRequest(this);
	}
	
	private void setupActionBar()
	{
		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		
		actionBar.setTitle(R.string.org);
	}

	@Override
	public void onEventMainThread(Event event)
	{
		super.onEventMainThread(event);
		
		if(event instanceof TickEvent)
		{
			TaskDispatcher.runLaunchRequest(this);
			
			swipeLayout.setRefreshing(true);
		}
	}


	@Override
	public void setData(int taskID, TaskData taskData)
	{
		// A nonzero return code is a failure. Only task 1601 with code -80003 gets the
		// network-error text in the empty view. All other failures go to the base class, and the
		// spinner is stopped in both cases.
		if (taskData.getReturnCode() != 0)
		{
			if (taskID == 1601 && taskData.getReturnCode() == -80003)
			{
				emptyView.setText(R.string.t_error_networkerror);
				
				orgList.setEmptyView(emptyView);
			}
			else
			{
				super.setData(taskID, taskData);
			}

			swipeLayout.setRefreshing(false);
		}
		else
		{
			switch (taskID)
			{
				case 1601: // 加载
					swipeLayout.setRefreshing(false);
					
					// This is an unchecked cast of the payload. A null payload is fine here,
					// because addDefaultItems returns early and the check below sends it to the
					// empty branch.
					groups = (ArrayList<PageData>)taskData.getPayload();
					addDefaultItems(groups);
					
					if(null != groups && groups.size() > 0)
					{
						adapter.setGroups(groups);

						orgList.setAdapter(adapter);

						// Expanding each group index from 0 to getGroupCount()-1 leaves every
						// child row visible without a tap.
						for(int i = 0; i < adapter.getGroupCount(); i++)
						{
							orgList.expandGroup(i);
							CustomBase.log("company id  = " + groups.get(0).id);
						}
					}
					else
					{
						// With no groups, the empty view shows the left-aligned no-company text,
						// and a "quavovo_card_type_change" broadcast is sent.
						emptyView.setText(R.string.noinfo_company);
						emptyView.setTextGravity(Gravity.LEFT);
						orgList.setEmptyView(emptyView);
						
						Intent intent = new Intent("quavovo_card_type_change");
						activity.sendBroadcast(intent);
					}

					break;
			}
		}
	}
	
	private void addDefaultItems(ArrayList<PageData> groups)
	{
		// Does nothing for a null or empty list, or when isAdded() is false.
		if(groups == null || groups.size() <= 0 || !isAdded())
		{
			return;
		}

		// Each call appends six entries per group, with cardId equal to title (the child click and icon match it), so passing the same
		// list twice duplicates them.
		for(PageData group : groups)
		{
			
			OrgRelation item = new OrgRelation();
			item.cardId = item.title = getString(R.string.t_organization_title_organizationstructure);
			// Each default entry is appended after whatever images the payload already held for
			// that group.
			group.images.add(item);
			
			item = new OrgRelation();
			item.cardId = item.title = getString(R.string.t_organization_title_cardpool);
			group.images.add(item);
			
			item = new OrgRelation();
			item.cardId = item.title = getString(R.string.t_organization_title_doc);
			group.images.add(item);
			
			item = new OrgRelation();
			item.cardId = item.title = getString(R.string.group_bulletin);
			group.images.add(item);
			
			item = new OrgRelation();
			item.cardId = item.title = getString(R.string.group_share);
			group.images.add(item);
			
			item = new OrgRelation();
			item.cardId = item.title = getString(R.string.t_organization_text_discussion);
			group.images.add(item);
			
		}
	}	
}
