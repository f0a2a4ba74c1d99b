/*
 * Shows the user's conversation list, read from the local database, with a system-messages entry
 * kept first, and opens or edits a conversation. Each onResume cancels the app notification and
 * reloads the list through getData. The list also reloads when a "com.quavovo.msgcount" broadcast
 * carries type 2 or 4. Tapping a row opens a screen chosen by the row's type. A long press on a
 * non-system row rebuilds dialog 213, whose choices go to turnAction to delete the conversation or
 * change its sort value in the adapter and the database. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.MessageAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.ChatMessage;
import com.quavovo.entity.TaskData;
import com.quavovo.service.QuavovoPushService;
import com.quavovo.task.DBManager;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.CustomAlertDialog;
import com.quavovo.view.HeaderButton;
import com.quavovo.view.NoInfoView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity{

	private ComActionBar mActionBar;
	private HeaderButton hb_label,hb_new;
	
	private ListView mListView;
	private MessageAdapter mAdapter;
	private List<ChatMessage> mMsgList;
	/**
	 * mChatMessage and iPosition hold the row last tapped or long-pressed; dialog 213 and
	 * turnAction both read them.
	 */
	private ChatMessage mChatMessage;
	
	private AlertDialog mAlertDialog;
	private int iPosition;
	
	private BroadcastMain receiver;
	
	private NoInfoView iv_empty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_message);
		
		initViews();
		initEvents();
		// The receiver registered here stays active until onDestroy, so broadcasts reload the list
		// even while the activity is paused.
		initReceiver();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	    // 清除通知
        NotificationManager notificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification whose id is QuavovoApplication.time.
        notificatioManager.cancel(QuavovoApplication.time);
		
		// Reloading on each resume shows changes made while another screen was in front.
		getData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(receiver);
		
		// recyle is called only when initViews has created the adapter.
		if(mAdapter!=null)mAdapter.recyle();
		
	}
	
	private void initReceiver(){
		receiver = new BroadcastMain();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavovo.msgcount");
		registerReceiver(receiver, filter);
	}
	
	/**
	 * 获取数据
	 */
	protected void getData()
	{
		// The database list is taken as it is; buildSysChat then adds or updates the system entry
		// before the adapter receives the list.
		mMsgList = DBManager.getChatPersonList();
		
		buildSysChat();
		
		mAdapter.setList(mMsgList);
	}
	
	/**
	 * 构造系统会话列表项
	 */
	private void buildSysChat()
	{
	    // An existing "systemid" entry gets MainActivity.unreadBadgeBonus added to its badge. For
	    // example, 3 from the database plus 2 gives 5. Only the first match is changed. A null or
	    // empty list is replaced by a new list that holds just the system entry.
	    boolean bsys = true;    //标志位，表明是否需要创建系统会话列表项
	    
	    if(mMsgList != null && mMsgList.size()>0)
	    {
	        for(ChatMessage sMsg:mMsgList)
	        {
	            if ("systemid".equals(sMsg.sChatFromId)) 
	            {
	                bsys = false;
	                
	                sMsg.iBadge += MainActivity.unreadBadgeBonus;  //累加系统信息的条数
	                
	                break;
                }
	        }
	    }
	    else
	    {
	        mMsgList = new ArrayList<ChatMessage>();
	    }
	    
	    if(bsys)
	    {
	        ChatMessage sysMsg = new ChatMessage();
	        sysMsg.sChatFromId = "systemid";
	        sysMsg.sName = getString(R.string.sys_message);
	        sysMsg.iBadge = MainActivity.unreadBadgeBonus;
	        sysMsg.iType = 11;  //会话类型：系统
	        // A new system entry gets the current time as its time value.
	        sysMsg.lTime = System.currentTimeMillis();
	        
	        mMsgList.add(0, sysMsg);    //系统消息会话栏默认在第一个
	    }
	    
	}
	
	@Override
	protected void initEvents() {

		hb_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MessageActivity.this, SendMessageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                
            }
        });
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                
                iPosition = position;
                mChatMessage = mMsgList.get(iPosition);
                
                // Type 0 opens a user session, type 8 a group session and type 11 the system
                // messages screen.
                switch (mChatMessage.iType) {
                case 0: //用户会话
                    intent = new Intent(MessageActivity.this, SessionActivity.class);
                    intent.putExtra(EMJsonKeys.USERID, mChatMessage.sChatFromId);
                    intent.putExtra(EMJsonKeys.USERNAME, mChatMessage.sName);
                    break;
                case 8: //群组会话
                    intent = new Intent(MessageActivity.this, GroupSessionActivity.class);
                    intent.putExtra("groupid", mChatMessage.sChatFromId);
                    intent.putExtra("groupname", mChatMessage.sName);
                    break;
                case 11:    //系统会话
                    intent = new Intent(MessageActivity.this, SysMessageActivity.class);
                    break;

                default:
                    break;
                }
                // The whole ChatMessage goes under "message", so its type must be one that an
                // Intent extra can carry.
                intent.putExtra("message", mChatMessage);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                
            }
        });
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                
                iPosition = position;
                
                mChatMessage = mMsgList.get(iPosition);
                
                // Only long presses on non-system rows open the menu; either way the press is
                // consumed below.
                if(11 != mChatMessage.iType)    //不对系统信息进行操作
                {
                    // Built anew for each conversation, as its title and items depend on it.
                    removeDialog(213);
                    showDialog(213);
                }
                
                
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
		
		mAdapter.setOnItemChangeListener(new MessageAdapter.OnItemChangeListener() {
			
			@Override
			public void OnChange() {
				
				// Runs when the adapter reports a change; when the adapter has no rows, the empty
				// view is shown in place of the list.
				if(mAdapter.getCount() > 0){
					mListView.setVisibility(View.VISIBLE);
					iv_empty.setVisibility(View.GONE);
				}else{
					mListView.setVisibility(View.GONE);
					iv_empty.setVisibility(View.VISIBLE);
				}
			}
		});
        
	}
	
	@Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {

        // A new dialog is built for each long press, because removeDialog(213) drops the cached
        // one first.
        AlertDialog.Builder builder = new CustomAlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_alert_common, null);

        TextView tv_title = (TextView) view.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) view.findViewById(R.id.message_tv);

        ListView lv_common = (ListView) view.findViewById(R.id.common_listview);
        Button btn_dismiss = (Button) view.findViewById(R.id.dismiss_btn);

        String[] items;
        ArrayAdapter<String> arrayAdapter;

        switch (id) {

        case 213:

            tv_message.setVisibility(View.GONE);
            lv_common.setVisibility(View.VISIBLE);

            btn_dismiss.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    mAlertDialog.dismiss();
                }

            });

            // The title comes from the name of the pressed conversation.
            tv_title.setText(mChatMessage.sName);

            // Type 11 gets a single delete item; otherwise iSort 1 selects the "message_list_top"
            // menu and any other value selects "message_list".
            if (mChatMessage.iType == 11)   //系统消息只提供删除
            {
                items = new String[] {
                        getString(R.string.message_delete)
                };
                arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.view_simple_item, items);
            }
            else if (mChatMessage.iSort == 1) {
                items = getResources().getStringArray(R.array.message_list_top);
                arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.view_simple_item, items);
            }
            else {
                items = getResources().getStringArray(R.array.message_list);
                arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.view_simple_item, items);
            }

            lv_common.setAdapter(arrayAdapter);

            lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    mAlertDialog.dismiss();

                    // The menu position becomes the turnAction choice: 0 deletes and 1 changes the
                    // sort value; other positions do nothing.
                    turnAction(position);
                }

            });

            break;

        }

        mAlertDialog = builder.create();
        mAlertDialog.setView(view, 0, 0, 0, 0);
        // A touch outside the dialog cancels it.
        mAlertDialog.setCanceledOnTouchOutside(true);
        return mAlertDialog;

    }
	
	protected void turnAction(int choice){

        switch (choice) {
        case 0:
            // The row leaves the adapter first, then its chats are deleted from the user database
            // by sChatFromId.
            mAdapter.delMessage(mChatMessage);

            QuavovoApplication.getDBHelperUser().deleteChatByUserID(mChatMessage.sChatFromId);
            break;

        case 1:
            int iSort = 1;

            // When iSort is 1, the database call returns the new sort value. Otherwise the normal
            // update runs and the value is set to 1. Both mChatMessage and the list entry at
            // iPosition get the new value, because getData may have replaced mMsgList after the
            // long press.
            if (mChatMessage.iSort == 1) {
                iSort = DBManager.updateChatSortTop(mMsgList.get(iPosition).sChatFromId);

                mChatMessage.iSort = iSort;
                mMsgList.get(iPosition).iSort = iSort;
            }
            else {
                // 置顶操作
                DBManager.updateChatSortNormal(mMsgList.get(iPosition).sChatFromId);

                iSort = 1;
                mChatMessage.iSort = iSort;
                mMsgList.get(iPosition).iSort = iSort;
            }

            // The adapter is given the changed message so its rows reflect the new sort value.
            mAdapter.upMessageSort(mChatMessage);

            break;
        }

    }
	
	@Override
	protected void initViews() {
		
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		
		hb_label = new HeaderButton(this);
		hb_label.setBackgroundResource(R.drawable.bg_headerbutton_none);
		hb_label.setIcon(R.drawable.icon_message);
		// The label button is disabled, so it only shows the message icon and takes no taps.
		hb_label.setEnabled(false);
		hb_new = new HeaderButton(this);
		hb_new.setBackgroundResource(R.drawable.bg_right_headerbutton);
		hb_new.setIcon(R.drawable.icon_new_chat_normal);
		
		mActionBar.addLeftView(hb_label, 0);
		mActionBar.setTitle(R.string.message);
		mActionBar.addRightView(hb_new, 0);
		
		iv_empty = (NoInfoView) findViewById(R.id.empty_iv);
		
		mListView = (ListView)findViewById(R.id.message_lv);
		
		// The adapter gets the application context rather than the activity.
		mAdapter = new MessageAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void setData(int taskID, TaskData data) {
	}

	public class BroadcastMain extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			int type = intent.getIntExtra(EMJsonKeys.TYPE, 0);
			
			// Types 2 and 4 reload the list from the database; any other type is ignored.
			if(2 == type){
				getData();
			}
			
			if(4 == type){
				getData();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		int intKeyCode = keyCode;
		
		switch(intKeyCode){
		case KeyEvent.KEYCODE_BACK:
			// The back key returns false without calling super, so this activity leaves the key to
			// other handlers.
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
