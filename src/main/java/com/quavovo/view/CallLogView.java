/*
 * Builds a selectable list of recent calls and conversations. The constructor registers with
 * EventBus, inflates the layout, wires the item click listener and starts a CallLogLoadTask, which
 * fills callLogs and then calls showLogs. FlagEvents from the bus replace the empty view's
 * message. Selection state lives in the ContactSelectAdapter, and getContacts, hasSelection,
 * setListener and setChoiceMode pass straight through to it.
 */
package com.quavovo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.ContactSelectAdapter;
import com.quavovo.model.TimedItem;
import com.quavovo.model.UserAccount;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.FlagEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 通话记录选择
 *
 */
public class CallLogView implements ViewMarker {
	
	//根视图
	private View rootView;
	
	//通话记录列表
	ListView listView;
	
	//空视图
	NoInfoView emptyView;
	
	//适配器
	ContactSelectAdapter adapter;
	
	//通话记录
	List<TimedItem> callLogs;
	
	//获取的通话记录
	List<TimedItem> fetchedLogs;
	
	//是否已经加载
	boolean loaded = false;
	
	//上下文
	Context context;
	
	/**
	 * 构造方法
	 *
	 */
	public CallLogView(Context context) {
		this.context = context;
		EventBus.getDefault().register(this);
		initViews();
        initListeners();
        loadData();
	}
	
	@SuppressWarnings("incomplete-switch")
	public void onEventMainThread(Event event) {
		 // Only a FlagEvent with flag 1 to 4 changes the text; other event types and flags are
		 // ignored.
		 if(event instanceof FlagEvent) {
		     switch (((FlagEvent)event).flag) {
	         case 1:
	             emptyView.setText(R.string.t_contact_nosmspermission);
	             break;
	         case 2:
	             emptyView.setText(R.string.t_contact_nocontactpermission);
	             break;
	         case 3:
	             emptyView.setText(R.string.t_contact_nocalllogpermission);
	             break;
	         case 4:
	             emptyView.setText(R.string.t_contact_nocalllogsmspermission);
	             break;
		     }
         }
	}
	
	/**
	 * 监听器
	 *
	 */
	private void initListeners() {
        listView.setOnItemClickListener(new CallLogItemClickListener(this));                
    }
	
	/**
	 * 初始化视图
	 *
	 */
	private void initViews() {
		
        rootView = LayoutInflater.from(context).inflate(R.layout.view_calllog_choice, null);

		listView = (ListView) rootView.findViewById(R.id.contacts_lv);
		adapter = new ContactSelectAdapter(context);
		listView.setAdapter(adapter);
		
		emptyView = (NoInfoView) rootView.findViewById(R.id.empty_niv);
	}
	
	/**
	 * 加载通话记录
	 *
	 */
	public void loadData() {
		// Once a load task has set loaded, later calls return without starting another load.
		if(loaded) {
			return;
		}
		new CallLogLoadTask(this).execute();
	}
	
	public List<UserAccount> getContacts() {
	    return adapter.getCheckedItems();
	}
        
    protected void showLogs() {
        listView.setVisibility(View.VISIBLE);

        emptyView.setVisibility(View.GONE);
        
        // The adapter is set on the list again after its items change, so the list rebinds to the
        // new data.
        adapter.setItems(callLogs);
        listView.setAdapter(adapter);
    }
    
    public View getRootView() {
        return rootView;
    }
    
    public boolean hasSelection() {
    	// Returns false while there is no adapter, otherwise the adapter's isAllChecked result.
    	return adapter == null ? false : adapter.isAllChecked(); 
    }
    
    public void setListener(OnStateChangedListener listener) {
        adapter.setCheckListener(listener);
    }
    
    public void setChoiceMode(boolean mode) {
        adapter.setAllChecked(mode);
    }


}
