/*
 * Shows the space grid, a draggable list of categories built in onCreateView. Three built-in
 * entries come first, then any tabs stored in DiyTabDatabase. DragGridView sends item selections
 * back through onItemSelected, which maps the tapped name to an activity. The action bar title is
 * set in onActivityCreated and again whenever the fragment is unhidden. Leaving the screen ends
 * the grid's edit mode.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavovo.activity.DiyItemsWebActivity;
import com.quavovo.activity.ExhibtionActivity;
import com.quavovo.activity.GroupListActivity;
import com.quavovo.activity.OrgListActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.DragGridAdapter;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.database.DiyTabDatabase;
import com.quavovo.model.SpaceCategory;
import com.quavovo.util.DiyInfoPrefs;
import com.quavovo.view.DragGridView;
import com.quavovo.view.ItemSelectCallback;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;

public class SpaceFragment extends BaseFragment implements ItemSelectCallback, TaskDataCallback { 
	private android.support.v7.app.ActionBar actionBar;
  
	private ArrayList<SpaceCategory> spaceItems = new ArrayList<SpaceCategory>();
	private ArrayList<SpaceCategory> diyItems;
	/**
	 * This field is static and reassigned on each onCreateView, so all instances share the latest
	 * helper; onItemSelected reads its name.
	 */
	private static DiyInfoPrefs diyHelper;
	private DragGridAdapter gridAdapter;
	AdapterView.OnItemClickListener itemClickListener = new SpaceItemClickListener(this);
	private DragGridView gridView;

	private SpaceItemAdapter spaceAdapter =null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_space, container, false);
		diyHelper = new DiyInfoPrefs(getActivity());
		
		diyItems = new ArrayList<SpaceCategory>();
		// spaceItems must be filled before initGridView, because the adapter gets this same list.
		loadSpaceItems();
 		 
		initGridView();
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshContent();
		loadDiyItems();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The title is reset only when the fragment becomes visible.
		if (!hidden) {
			updateActionBar();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置MiPian标题;
		actionBar = ((android.support.v7.app.ActionBarActivity) getActivity())
				.getSupportActionBar();
		updateActionBar();
	}

	/**
	 * Needs actionBar, which is assigned only in onActivityCreated.
	 */
	private void updateActionBar() {
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.main_space);
	}
	
	private void loadSpaceItems() { 
		String[] spaceNames = getActivity().getResources().getStringArray(R.array.space_list);
		int[] spaceDrawables = {
				R.drawable.space_org_bak,
				R.drawable.space_group_bak,
				R.drawable.space_exhibition_bak
		};
		SpaceCategory spaceEntity;
		spaceItems.clear();
		// The bound is the three drawables, so R.array.space_list needs at least three names or
		// indexing throws. Type 0 marks built-ins, and the drawable id is stored through setLevel.
		for (int i = 0; i < spaceDrawables.length; i++) {
			spaceEntity = new SpaceCategory();
			spaceEntity.setType(0);
			spaceEntity.setName(spaceNames[i]);
			spaceEntity.setLevel(spaceDrawables[i]);
			spaceItems.add(spaceEntity);
		}
		// Database tabs are added after the built-ins; a null result adds none.
		ArrayList<SpaceCategory> diyTabs = 
				  DiyTabDatabase.getInstance(getActivity()).getAllDiyTab();	
		 if(null!=diyTabs){
			 for(int i=0;i<diyTabs.size();i++){
				 spaceItems.add(diyTabs.get(i));
			 }
		 }
 
		
	}
	protected void refreshContent() {
	}
	
	protected void initGridView(){ 
		 
		gridView=(DragGridView)rootView.findViewById(R.id.gridview);
		//设置回调
		gridView.setOnDragGridViewClickListener(this);
		// The adapter receives spaceItems itself, so later changes to that list reach the grid.
		gridAdapter = new DragGridAdapter(getActivity(), spaceItems);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void setData(int operationType, TaskData data) {
	}

	/**
	 * Adds three fixed type-1 entries whose icons are set with setIcon. diyItems is recreated in
	 * onCreateView, so each view creation starts from an empty list before these are added.
	 */
	private void loadDiyItems() {
		String[] diyNames = new String[]{"A", "B", "C"};
		int[] diyDrawables = {
				R.drawable.emoji_1f367,
				R.drawable.emoji_1f371,
				R.drawable.emoji_1f372			
		};		
		SpaceCategory diyEntity;
		for (int i = 0; i < diyDrawables.length; i++) {
			diyEntity = new  SpaceCategory();
			diyEntity.setType(1);
			diyEntity.setName(diyNames[i]);
			diyEntity.setIcon(diyDrawables[i]);
			diyItems.add(diyEntity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the grid's edit state whenever the fragment pauses.
		gridAdapter.exitEditMode(); // 退出的时候重置状态
	}

	@Override
	public void onClick(View v) {

	}
	 

	@Override
	public void onItemSelected(int position, String name) {
		Intent intent = null; 
		// Names are compared in order: org, group, exhibition, then the DIY helper's name, then
		// "ADD". A name that matches nothing opens no screen.
		if (getString(R.string.org).
				equals(name)) { // organ
			intent = new Intent(getActivity(), OrgListActivity.class);
		} else if (getString(R.string.group).
				equals(name)) { // group
			intent = new Intent(getActivity(), GroupListActivity.class);
		} else if (getString(R.string.exhibition).
				equals(name)) { // exhibition
			intent = new Intent(getActivity(), ExhibtionActivity.class);
		} else if (diyHelper.getName().equals(name)) {
			intent = new Intent(getActivity(), DiyItemsWebActivity.class);
		} 		
		else if ("ADD".equals(name)){
			// "ADD" shows activity dialog 329 and returns before any transition.
			getActivity().showDialog(329);
		    return;
		}
		 
		if (intent != null) {
			getActivity().startActivity(intent);
			// The slide animation is applied right after the activity starts.
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}		
	}
 
}
