/*
 * Builds a draggable grid of space categories and sends each tap to another screen. onCreate fills
 * spaceItems with three fixed entries, then the stored custom tabs, then, when logged in, a tile
 * for the user's own space, and hands that list to DragGridAdapter. initExtraItems fills a second
 * list that only the add dialog uses. The grid reports taps to onItemSelected, which matches the
 * tapped text and either starts an activity with a slide transition or shows dialog 329. userCard
 * is static and is replaced on every onCreate.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.DragGridAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.database.DiyTabDatabase;
import com.quavovo.model.SpaceCategory;
import com.quavovo.util.DiyInfoPrefs;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.DragGridView;
import com.quavovo.view.ItemSelectCallback;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

@Deprecated
public class SpaceActivity extends BaseActivity implements ItemSelectCallback{
    
	DragGridView gridView;
	DragGridAdapter adapter;
	
	ArrayList<SpaceCategory> spaceItems = new ArrayList<SpaceCategory>();
	
	AdapterView.OnItemClickListener itemClickListener  = new SpaceItemClickListener(this);
	
	AlertDialog dialog;
	private static DiyInfoPrefs userCard;
    private ActionBar actionBar;
    private ArrayList<SpaceCategory> extraItems = new ArrayList<SpaceCategory>();
	private SpaceAdapter dialogAdapter = null;

    /**
     * initViews builds the adapter from spaceItems, so loadItems must fill that list first, and
     * loadItems reads the user's name, so userCard must be created before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        userCard = new DiyInfoPrefs(this);
        loadItems();
        initViews();
        initEvents();
        initExtraItems();
    }
    
    private void loadItems(){
        String[] spaceList = mContext.getResources().getStringArray(R.array.space_list);
        int[] spaceDrawables = new int[] { R.drawable.space_org_bak, R.drawable.space_group_bak, R.drawable.space_exhibition_bak };
        
        // The loop runs over the three drawables, so space_list must hold at least three strings.
        // Each fixed entry is type 0 and keeps its drawable id in the level field.
        for(int i=0;i<spaceDrawables.length;i++){
            SpaceCategory c = new SpaceCategory();
            c.setType(0);
            c.setName(spaceList[i]);
            c.setLevel(spaceDrawables[i]);
            spaceItems.add(c);
        }
        ArrayList<SpaceCategory> diytabs = DiyTabDatabase.getInstance(mContext).getAllDiyTab();
        // When the tab database returns null, only the fixed entries and the optional user tile
        // are shown.
        if( diytabs != null ){
            for(int i=0;i<diytabs.size();i++){
                spaceItems.add(diytabs.get(i));
            }
        }
        
        if( QuavovoApplication.loggedIn ){
            // The user tile carries a picture URL and icon resource 0 instead of a drawable. Its
            // name is what onItemSelected compares to open DiyItemsWebActivity.
            SpaceCategory category2 = new SpaceCategory();
            category2.setType(0);
            category2.setName(userCard.getName());
            category2.setPictureUrl(userCard.getSpacePicture());
            category2.setIconRes(0);
            spaceItems.add(category2);
        }
    }

    @Override
    protected void initEvents() {
        
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.main_space);
        gridView = (DragGridView)findViewById(R.id.gridview);
        gridView.setOnDragGridViewClickListener(this);
        adapter = new DragGridAdapter(this, spaceItems);
        gridView.setAdapter(adapter);
    }
    
    @Override
    public void setData(int taskId, TaskData taskData) {  
       
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, false is returned and super.onKeyDown is never reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /* items offered in the add dialog
     * 
     */
    private void initExtraItems(){
        String[] extralist = new String[] {"A", "B", "C"};
        int[] extraDrawables = new int[] { R.drawable.emoji_1f367, R.drawable.emoji_1f371, R.drawable.emoji_1f372};
        // Add-dialog entries are type 1, and names and drawables pair by index.
        for(int i=0;i<extraDrawables.length;i++){
            SpaceCategory c = new SpaceCategory();
            c.setType(1);
            c.setName(extralist[i]);
            c.setLevel(extraDrawables[i]);
            extraItems.add(c);
        }
    }
    
    /**
     * Android's managed dialogs call this only the first time an id is shown unless the dialog is
     * removed, so the list and its adapter over extraItems are built once and then reused.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	AlertDialog.Builder builder = new CustomAlertBuilder(this);
    	View view = null;
    	switch(id){
    	case 329:
    		view = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        	TextView mTextView = (TextView) view.findViewById(R.id.message_tv);
        	ListView mListView = (ListView) view.findViewById(R.id.common_listview);
        	mTextView.setVisibility(View.GONE);
        	mListView.setVisibility(View.VISIBLE);
        	dialogAdapter = new SpaceAdapter(this, mContext,extraItems);
    		mListView.setAdapter(dialogAdapter);
    		mListView.setOnItemClickListener(new SpaceItemAddListener(this));
    		dialog = builder.create();
    		dialog.setView(view,0,0,0,0);
    		dialog.setCanceledOnTouchOutside(true);
    		return dialog;
    	}
		
		return super.onCreateDialog(id);
    	
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving edit mode on pause means the grid is in normal mode when the user returns.
        adapter.exitEditMode();
    }

	/**
	 * The first match wins: the three localized names, then the user's name, then "ADD". "ADD"
	 * only shows dialog 329 and leaves intent null, so no activity starts, and text that matches
	 * nothing does nothing. The casts need mContext to be this activity.
	 */
	@Override
	public void onItemSelected(int index, String item) {
		Intent intent = null;
		if(getString(R.string.org).equals(item)){
			intent = new Intent(mContext,OrgListActivity.class);
		}else if(getString(R.string.group).equals(item)){
			intent = new Intent(mContext,GroupListActivity.class);
		}else if(getString(R.string.exhibition).equals(item)){
		    intent = new Intent(mContext,ExhibtionActivity.class);
		}else if(userCard.getName().equals(item)){
			intent = new Intent(mContext, DiyItemsWebActivity.class);
		}
		else if("ADD".equals(item)){
			((SpaceActivity)mContext).showDialog(329);
		}else{
		    intent = null;
		}
		if( intent != null ){
            mContext.startActivity(intent);
            ((SpaceActivity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
	}
}
