/*
 * Searches the members of one group by a typed pattern and lists the matches in an adapter that
 * can act on each member. onCreate builds the views, wires the listeners, then reads the group id,
 * the user's own card id and the user's level from the Intent. A search key press sends the
 * pattern through Communication.enumGroupMember, and replies come back through setData, keyed by
 * task id. setData fills the adapter, removes a deleted member or updates a member's status, then
 * shows a toast. A confirm dialog with id 318 sends the removal of the member at the adapter's
 * current position.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.adapter.GroupMemAdapter;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.GroupMember;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.Communication;
import com.quavovo.view.CustomAlertDialog;
import com.quavovo.view.CustomToast;
import com.quavovo.view.SearchBar;

import java.util.HashMap;
import java.util.List;

public class GroupMemSearchActivity extends BaseActivity{
    private SearchBar mSearchBar;
    private ListView mListView; //列表视图
    private ImageView iv_back;
    
    private GroupMemAdapter mAdapter;
    private List<GroupMember> mGroupMemList;
    private String sGroupID = "";       //该组的ID
    private String sMyCardId = "";      //当前用户自己的ID
    private int iLevel = 0;             //自己是否为该组的管理员
    private boolean searchable = true;  //搜索是否可用
    
    private AlertDialog mAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search);
		
		// initViews must run before initEvents and getData, because both use the mSearchBar,
		// iv_back and mAdapter objects that it creates.
		initViews();
		initEvents();
		
        getData();
        
	}
	
	//读取群组参数并配置适配器
    private void getData()
    {
        // Extras are read only when "groupid" is present; otherwise the fields keep their empty
        // defaults and searching is turned off below.
        if(getIntent().hasExtra("groupid"))
        {
            sGroupID = getIntent().getStringExtra("groupid");
            sMyCardId = getIntent().getStringExtra(EMJsonKeys.CARDID);
            iLevel = getIntent().getIntExtra(EMJsonKeys.TYPE, 0);
        }
        
        if(!TextUtils.isEmpty(sGroupID))
        {
            searchable = true;
            
            mAdapter.setGroupID(sGroupID);
            mAdapter.setsMyCardId(sMyCardId);
            
            // Only levels 0 and 10 set the admin flag; any other level leaves the adapter's flag
            // as it was.
            if(iLevel == 0)
            {
                mAdapter.setAdmin(false);
            }
            else if (iLevel == 10) {
                mAdapter.setAdmin(true);
            }
        }
        else
        {
            // With no group id, searchLike shows an error toast instead of sending a request.
            searchable =false;
        }
    }
    
	@Override
    public void setData(int taskID, TaskData data) {
		
	    int code = data.getResultCode();
	    
        // Any nonzero result code goes to BaseActivity's handling, and none of the cases below
        // run.
        if(code != 0)
        {
            
            super.setData(taskID, data);
            
            return ;
        }
		
		switch (taskID) {
            //获取群成员列表
		    case 2010:
		        // The reply replaces the whole list; upView passes it to the adapter even when it
		        // is null.
		        mGroupMemList = (List<GroupMember>)data.getData();
		        upView();
		        break;
		    case 2027:
		        // Here the task data is the id of the removed member, and the adapter drops that
		        // member's row.
		        mAdapter.removeItem((String)data.getData()); 
		        
		        CustomToast.makeText(mContext, R.string.group_member_delete_succ, Toast.LENGTH_SHORT).show();
		        break;
		    case 2028:
		        
		        // The status map is applied to the adapter before any toast; STATUS 0, 1 and 2
		        // each pick a message, and other values show none.
		        HashMap<String, Object> mMap = (HashMap<String, Object>)data.getData();
		        
		        if(mMap != null)
		        {
		            mAdapter.upStatus(mMap);
		            
		            int iStatus = (Integer)mMap.get(EMJsonKeys.STATUS);
		            if(iStatus == 0)
		            {
		                CustomToast.makeText(mContext, R.string.group_member_change_normal, Toast.LENGTH_SHORT).show();
		            }
		            else if (iStatus == 1) 
		            {
                        CustomToast.makeText(mContext, R.string.group_member_pingbi_succ, Toast.LENGTH_SHORT).show();
                    }
		            else if (iStatus == 2) 
                    {
                        CustomToast.makeText(mContext, R.string.group_member_geli_succ, Toast.LENGTH_SHORT).show();
                    }
		        }
		        
		        break;
            default:
                break;
		}
		
	}
	
	/**
     * 更新视图
     */
    private void upView()
    {
        mAdapter.setGrpMemList(mGroupMemList);
        
        // A null or empty reply still clears the adapter's list, then a toast says that nothing
        // matched.
        if(mGroupMemList == null || mGroupMemList.size()<=0)
        {
            toast(R.string.group_member_search_empter);
        }
    }
    
    @Override
    protected void initViews() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        mSearchBar = (SearchBar) findViewById(R.id.searchbar);
        mSearchBar.setHint(R.string.hint_search);
        mListView = (ListView)findViewById(R.id.search_lv);
        mListView.setVisibility(View.VISIBLE);
        
        // The adapter is created here but gets its group, card id and admin flag later in getData,
        // once the Intent extras are known.
        mAdapter =  new GroupMemAdapter(this);
        
        mListView.setAdapter(mAdapter);
        
    }
	
	TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			boolean isSearch = false;
			
			// With a key event, only Enter together with the search action marks the event
			// handled. A search request is sent only on the branch with no key event, and only for
			// non-empty text.
			if(event != null){
				
				switch(event.getKeyCode()){
				
					case KeyEvent.KEYCODE_ENTER:
						if(actionId == EditorInfo.IME_ACTION_SEARCH){
							isSearch = true;
						}
						break;
				}
				
			}else{
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String sLike = v.getText().toString();
					// Empty text leaves isSearch false, so the editor keeps its default action
					// handling.
					if(!TextUtils.isEmpty(sLike)){
						
						isSearch = true;
						searchLike(sLike);
					}
				}
			}
			
			return isSearch;
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// The search bar's icon shows while there is text and hides when the field is emptied.
			if(s.length() != 0){
				
				mSearchBar.showIcon();
			}else{
				
				mSearchBar.hideIcon();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Every view given this listener needs an Integer tag. Tag 200 closes the screen; tag
			// 201 clears the search text and hides the icon.
			int tag = (Integer) v.getTag();
			
			switch(tag){
			
			case 200:
				finish();
				break;
				
			case 201:
				mSearchBar.et_search.setText("");
				mSearchBar.hideIcon();
				break;
			
			}
		}
	};
	

	
	/*
	 * 事件初始化
	 */
	@Override
	protected void initEvents() {
	    iv_back.setTag(200);

	    iv_back.setOnClickListener(mOnClickListener);
	    mSearchBar.setTextWatcher(mTextWatcher);
	    mSearchBar.setOnClickListener(mOnClickListener);
	    mSearchBar.setOnEditorActionListener(mOnEditorActionListener);
		
	    // This second listener replaces mOnClickListener on iv_back; both of them end in finish().
	    iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {

        // Android calls this once per dialog id and reuses the result, so each dialog keeps the
        // views built on the first call.
        AlertDialog.Builder builder = new CustomAlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_alert_common, null);

        TextView tv_title = (TextView) view.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) view.findViewById(R.id.message_tv);
        Button btn_dismiss = (Button) view.findViewById(R.id.dismiss_btn);


        btn_dismiss.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Dismisses the dialog that the latest call to this method stored in mAlertDialog.
                mAlertDialog.dismiss();
            }

        });

        switch (id) {

        case 318:
            tv_title.setText(R.string.group_member_delete);
            tv_message.setText(R.string.group_member_delete_hint);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                    mAlertDialog.dismiss();
                    
                    // The member is looked up from the position the adapter reports when the user
                    // confirms. Its id is sent together with sGroupID, and the success reply
                    // arrives as case 2027 in setData.
                    int iPosition = mAdapter.getPosition();
                    
                    GroupMember groupMember = (GroupMember) mAdapter.getItem(iPosition);
                    
                    Communication.outGroup((BaseActivity) mContext,sGroupID,groupMember.id);
                }
            });

            break;
        
       
        }

        mAlertDialog = builder.create();
        // Zero spacing lets the inflated layout fill the dialog. Ids other than 318 get the same
        // view, with the title and message left as inflated.
        mAlertDialog.setView(view, 0, 0, 0, 0);
        return mAlertDialog;

    }
	
	
	
	
	/*
	 * 尝试搜索
	 */
	protected void searchLike(String like){
		// searchable is set by getData from whether a group id was given; the matching members
		// come back to setData.
		if(searchable)
        {
		    Communication.enumGroupMember(GroupMemSearchActivity.this, sGroupID,0, like);
        }
        else
        {
            toast(R.string.group_member_search_err);
        }
		
	}
}
