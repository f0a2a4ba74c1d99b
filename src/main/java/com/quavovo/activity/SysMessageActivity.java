/*
 * Lists the system messages of one type, taken from the "type" launch extra, and acts on them.
 * loadMessages reads up to 50 messages from the local database, resets the unread bonus, fires
 * refresh and startup requests and rebuilds the adapter. Results of those and later requests come
 * back through setData, keyed by task id. The options dialog 313, the apply dialog 1005 and every
 * menu action read selectedMessage, so a message must be selected before any of them runs. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.SystemMsgAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.TextEvent;
import com.quavovo.event.payload.TokenEvent;
import com.quavovo.model.AuthInfo;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ChatSummary;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.PageData;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SysMessageActivity extends BaseActivity {

	private ListView listView;
	
	List<ChatSummary> messages;
	SystemMsgAdapter adapter;
	AlertDialog dialog;
	private ActionBar actionBar;
	private PushReceiver receiver;
	/**
	 * Set from the launch extra on every loadMessages. A value of 1060 lets request results append
	 * to the list, and 1061 changes the title.
	 */
	int messageType;
	PageData company;
	ChatSummary selectedMessage = null;
	/**
	 * Chooses the toast when task 3007 succeeds: 0 gives the agree message, 1 the refuse message,
	 * and any other value shows no toast.
	 */
	int applyState = 0;
	Handler handler = new MessageHandler(this);
	int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		company=new PageData();
		initViews();
		initEvents();
		registerPushReceiver();
		loadMessages();
		// This check must come after loadMessages, because that call is what sets messageType.
		if( messageType == 1061){
			actionBar.setTitle(R.string.t_message_company);
		}
	}
	
	/**
	 * Only return codes 0 and -80000 enter the switch; any other code goes to the base handler.
	 * Task 1042 acts on both codes and 1057 only on -80000. Tasks 2112, 3007, 3013 and 3014 act
	 * only on 0: the last three pass -80000 to the base class, while 2112 ignores it. Task ids not
	 * listed are dropped.
	 */
	@Override
    public void setData(int taskId, TaskData taskData) {  
        int result = taskData.getReturnCode();
        // -80000 is handled here together with success
        if(result == 0 || result == -80000){
            switch (taskId) {
            case 1042:
                ResultList resList = (ResultList)taskData.getPayload();
                // A first code of 0 in the result list counts as success; any other first code
                // goes to the base class.
                if(resList.getFirstCode() == 0){
                    toast(R.string.sysmsg_recive_card_succ);
                }else{
                    super.setData(taskId, taskData);
                }
                break;
            case 1057:
                if(result == -80000){
                    // The result screen gets a one-entry list built from the selected message,
                    // with the sender string used as nickname, avatar and email.
                    List<UserAccount> datas=new ArrayList<UserAccount>();
                    UserAccount data=new UserAccount();
                    data.setNickname(selectedMessage.sender);
                    data.setAvatarUrl(selectedMessage.sender);
                    data.setEmail(selectedMessage.sender);
                    datas.add(data);
                    Intent intent=new Intent(mContext,SendMiPianResultActivity.class);
                    intent.putExtra("sendMiPianResult", (ResultList)taskData.getPayload());
                    intent.putExtra("list", (Serializable)datas);
                    startActivity(intent);
                }
                break;
            case 2112:
                if (result == 0) {
                	DocumentItem item = (DocumentItem)taskData.getPayload();
                	Intent intent=new Intent(this,OrgDocDetailActivity.class);
                	// company is the empty PageData created in onCreate, and nothing here fills
                	// it.
                	intent.putExtra("company", company);
                	intent.putExtra("orgdoc", item);
                	startActivity(intent);
                }
                break;
            case 3007:
                if( result == 0 ){
                    if( applyState == 0 ){
                        CustomToast.makeCustomTextResource(mContext,R.string.group_apply_succ,0).show();
                    }else if( applyState == 1){
                        CustomToast.makeCustomTextResource(mContext,R.string.group_apply_refuse_succ,0).show();
                    }   
                    
                    //apply success
                    removeSelectedMessage();
                }else{
                    super.setData(taskId, taskData);
                }
                break;
            case 3013:
                if (result == 0) {
                    // Each AuthInfo becomes a ChatSummary of type 1006 that keeps its extra field.
                    // The bonus grows by the full count (three requests add 3) even when
                    // messageType is not 1060 and the list is left unchanged.
                    List<AuthInfo> authInfos = (List<AuthInfo>)taskData.getPayload();
                    if(authInfos != null && authInfos.size() > 0){
                    	MainActivity.unreadBadgeBonus += authInfos.size();
                        List<ChatSummary> summarys = new ArrayList<ChatSummary>();
                        for(AuthInfo authInfo : authInfos){
                            final ChatSummary summary = new ChatSummary();
                            summary.msgId = authInfo.authId;
                            summary.objectId = authInfo.groupId;
                            summary.sender = authInfo.sender;
                            summary.senderName = authInfo.senderName;
                            summary.token = authInfo.token;
                            summary.time = authInfo.reqTime;
                            summary.remark = authInfo.remark;
                            summary.groupName = authInfo.groupName;
                            summary.title = authInfo.peer101;
                            summary.content = authInfo.content;
                            summary.extra = authInfo.extra;
                            summary.type = 1006;
                            summarys.add(summary);
                        }
                        if(summarys.size() > 0){
                            if(messageType == 1060){
                                messages.addAll(summarys);
                                adapter.setMessages(messages);
                            }
                        }
                    }
                }else{
                    super.setData(taskId, taskData);
                }
                break;
            case 3014:
                if (result == 0) {
                    // Same mapping as 3013 but with type 1005 and no extra, so dialog 313 offers
                    // these entries the group_apply options.
                    List<AuthInfo> authInfos = (List<AuthInfo>)taskData.getPayload();
                    if(authInfos != null && authInfos.size() > 0){
                        MainActivity.unreadBadgeBonus += authInfos.size();
                        List<ChatSummary> summarys = new ArrayList<ChatSummary>();
                        for(AuthInfo authInfo : authInfos){
                            final ChatSummary summary = new ChatSummary();
                            summary.msgId = authInfo.authId;
                            summary.objectId = authInfo.groupId;
                            summary.sender = authInfo.sender;
                            summary.senderName = authInfo.senderName;
                            summary.token = authInfo.token;
                            summary.time = authInfo.reqTime;
                            summary.remark = authInfo.remark;
                            summary.groupName = authInfo.groupName;
                            summary.title = authInfo.peer101;
                            summary.content = authInfo.content;
                            summary.type = 1005;
                            summarys.add(summary);
                        }
                        
                        if(summarys.size() > 0){
                            if(messageType == 1060){
                                messages.addAll(summarys);
                                adapter.setMessages(messages);
                            }
                        }
                    }
                }else{
                    super.setData(taskId, taskData);
                }
                break;
            }
        }else{
            super.setData(taskId, taskData);
        }
    }
	
	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(new SysMessageItemClickListener(this));
		listView.setOnItemLongClickListener(new SysMessageItemLongClickListener(this));
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}

	public void loadMessages() {
		// Each call rebuilds the list and creates a new adapter, so refresh and request 0 in
		// onActivityResult reload everything. The launch intent must carry extras for getExtras()
		// to be read.
		messageType = getIntent().getExtras().getInt("type") ;
		messages = QuavovoApplication.getDatabase().getSysMessages(page, 50, messageType);
		MainActivity.unreadBadgeBonus = 0;
		TaskDispatcher.runRefreshRequest(SysMessageActivity.this);
		TaskDispatcher.runStartupRequest(SysMessageActivity.this);
		adapter = new SystemMsgAdapter(this,messages);
		listView.setAdapter(adapter);	
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Android's managed dialogs call this only the first time an id is shown unless the dialog
		// is removed, so the options in 313 reflect selectedMessage as it was at that first call.
		// Both cases need selectedMessage to be set, and each new dialog replaces the dialog
		// field.
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View view = null; 
		switch(id){
		case 313:
			view = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
	    	TextView mTextView = (TextView) view.findViewById(R.id.message_tv);
	    	ListView mListView = (ListView) view.findViewById(R.id.common_listview);
			mTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			builder.setTitle(R.string.options);		
			// The list starts with the chat options, so types the switch doesn't list, 1006 among
			// them, keep those options.
			String[] list = getResources().getStringArray(R.array.sys_msg_list_chat);
			// options depend on the selected message's type
			switch(selectedMessage.type){
			case 11:
			case 12:
			case 13:
			case 16:
			case 1033:
			    list = getResources().getStringArray(R.array.sys_msg_list_chat);
			    break;
			case 1005:
			    list = getResources().getStringArray(R.array.group_apply);
			    break;
			case 1035:
			    list = getResources().getStringArray(R.array.sys_msg_list_contacts_friend);
			    break;
			case 1036:
			    list = getResources().getStringArray(R.array.sys_msg_list_mode);
			    break;
			case 1045:
			    list = getResources().getStringArray(R.array.sys_msg_company_notice);
			    break;
			case 1046:
			    list = getResources().getStringArray(R.array.sys_msg_company_share);
			    break;
			case 1047:
			    list = getResources().getStringArray(R.array.sys_msg_company_check);
			    break;
			case 1048:
			    list = getResources().getStringArray(R.array.sys_msg_company_check_success);
			    break;
			case 1049:
			    list = getResources().getStringArray(R.array.sys_msg_company_check_fail);
			    break;
			default:
			    break;
			}
			ArrayAdapter<String> emptyadapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.view_simple_item, list);
			mListView.setAdapter(emptyadapter);
			mListView.setOnItemClickListener(new ChoiceItemClickListener(this,emptyadapter));
			break;
		case 1005:
            view = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
            mTextView = (TextView) view.findViewById(R.id.message_tv);
            mListView = (ListView) view.findViewById(R.id.common_listview);
            mListView.setVisibility(View.GONE);
            builder.setTitle(R.string.tips);
            // An empty or null remark gives the remark label followed by the no-reason text;
            // otherwise the label is followed by the remark itself.
            String title = getString(R.string.group_apply_remark);
            if( TextUtils.isEmpty(selectedMessage.remark)){
                title +=getString(R.string.group_apply_no_reason);
            }else{
                title +=selectedMessage.remark;
            }
            mTextView.setText(title);
            mTextView.setPadding(15, 12, 0, 0);
            mTextView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            // Agree is on the positive button and refuse on the negative one; each listener is
            // given this activity.
            builder.setPositiveButton(R.string.group_apply_agree, new SendAsTypeZeroListener(this));
            builder.setNegativeButton(R.string.group_apply_refuse, new SendAsTypeOneListener(this));
	    break;
		default:
			return super.onCreateDialog(id);
		}
		dialog=builder.create();
		dialog.setView(view,0,0,0,0);
		return dialog;
	}
	
	public void onEvent(Event event) {
    	// A token event removes the selected message when one is set, and looks the message up by
    	// the event's token only when nothing is selected.
    	if( event instanceof TokenEvent ){
            String msgid = ((TokenEvent) event).token;
            if( selectedMessage !=null ){
                adapter.removeMessage(selectedMessage);
            }else{
                adapter.removeMessageById(msgid);
            }
        }
        
        if( event instanceof CodeItemEvent ){
            int result = ((CodeItemEvent)event).code;
            // Only code 2 has an effect: it starts a new thread that runs DelayedMessageRunnable
            // for this activity.
            if( result == 2){
                new Thread(new DelayedMessageRunnable(this)).start();
            }
        }
    }
	
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Only RESULT_OK results are handled, and the base class is called in every case.
	        // Request 0 comes from viewCard and reloads the list. Request 1 comes from sendMiPian
	        // and carries the chosen card to shareCard. Request 1006 removes the selected message
	        // when data is present.
	        if (resultCode == RESULT_OK ) {
	            switch(requestCode){
	            case 0:
	                loadMessages();
            	break;
	            case 1://send mipian to ..
	                if(data!=null){
	                    CardDetail item=(CardDetail) data.getSerializableExtra("cardinfo");
	                    if(item!=null){
	                        shareCard(item);
	                    }
	                }
	            break;
	            case 1006:
                    if(data !=null ){
                        removeSelectedMessage();
                    }
                break;
                default:
                    break;
	            }
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	 }
	
	protected void shareCard(CardDetail item) {
	    // The card's job value is sent to one recipient: the selected message's sender.
	    ArrayList<String> tos=new ArrayList<String>();
	    tos.add(selectedMessage.sender);
	    TaskDispatcher.runStringListUpdate(this, item.getJob(),tos);
	}
	
	protected void handleMenuOption(String menu){
		// Matches the chosen option text against localized strings; the first match wins. The
		// three company request options all call handleCompanyRequest, and text that matches
		// nothing does nothing.
		if(getString(R.string.watch_mipian_other).equals(menu)){
			viewCard();
		}else if(getString(R.string.message_delete).equals(menu)){
			deleteMessage();
		}else if(getString(R.string.sysmsg_delete_all).equals(menu)){
			deleteAllMessages();
		}else if(getString(R.string.sysmsg_send_message).equals(menu)){
		    sendMessage();
		}else if(getString(R.string.sysmsg_send_mipian).equals(menu)){
		    sendMiPian();
		}else if(getString(R.string.temp_list_view).equals(menu)){
		    openTemplateList();
		}else if(getString(R.string.t_organization_option_checkannoncement).equals(menu)){//check company docs
		    openGroupResource(1);
		}else if(getString(R.string.t_organization_option_checkshare).equals(menu)){
		    openGroupResource(11);
		}else if(getString(R.string.t_organization_option_check_request).equals(menu)){
		    handleCompanyRequest();
		}else if(getString(R.string.t_organization_option_check_success).equals(menu)){
                handleCompanyRequest();
		}else if(getString(R.string.t_organization_option_check_fail).equals(menu)){
                handleCompanyRequest();
		}
	}
	
	private void openGroupResource(int opType) {
	    // handleMenuOption passes 1 for the announcement option and 11 for the share option. The
	    // selected message's objectId is sent as the company id.
	    Intent intent=new Intent(this,GroupResActivity.class);
	    intent.putExtra("type", opType);
	    intent.putExtra("companyid", selectedMessage.objectId);
	    startActivity(intent);
    }

    private void handleCompanyRequest() {
	    // The same request, using the selected message's token and objectId, serves the check,
	    // success and fail options.
	    String companyid =selectedMessage.objectId;
	    TaskDispatcher.runPairMRequest(this,selectedMessage.token,companyid);
        }

    private void sendMiPian() {
        // Only type 1035 acts here: it opens card selection with type 3 under request 1, and
        // onActivityResult passes the chosen card on to shareCard. Other types do nothing.
        int messageType = selectedMessage.type;
        switch (messageType) {
        case 1035:
            Intent intent = new Intent(this,ChoiceMyMiPianActivity.class);
            intent.putExtra(ParamKeys.type, 3);
            startActivityForResult(intent, 1);
            break;
        
        }
    }

    private void sendMessage() {
	    // Only type 1035 acts here. The map returned by loadUsersByMobiles must contain an entry
	    // for the sender before pattern is read.
	    int messageType = selectedMessage.type;
        switch (messageType) {
        case 1035:
            Intent intent = new Intent(this,SessionActivity.class);
            // The chat is keyed by the user id the notice's push looked the number up to.
            ArrayList<String> mobiles = new ArrayList<String>();
            mobiles.add(selectedMessage.sender);
            intent.putExtra(ParamKeys.userId, QuavovoApplication.getDatabase().loadUsersByMobiles(mobiles).get(selectedMessage.sender).pattern);
            intent.putExtra(ParamKeys.username, selectedMessage.sender);
            startActivity(intent);
	    break;
        
        }
    }

    public void openTemplateList() {
        Intent intent = new Intent(this,TemplateListActivity.class);
        startActivity(intent);
    }

    private void deleteAllMessages() {
        int messageType = selectedMessage.type;
        // The same "systemid" key is passed whatever the selected type, then the list is cleared
        // and the screen closes. Types not listed, such as 1005 and 1006, do nothing.
        switch (messageType) {
        case 11:
        case 12:
        case 13:
        case 16:
        case 1033:
        case 1035:
        case 1036:
        case 1045:
        case 1046:
        case 1047:
        case 1048:
        case 1049:
            QuavovoApplication.getDatabase().deleteSysMessages("systemid");
            clearAllMessages();
            break;
        }
    }

    private void deleteMessage() {
	    int messageType = selectedMessage.type;
	    // Deletes the chat by chatId in the database and removes the selected message from the
	    // adapter. Types 1005 and 1006 are not listed and are left alone.
	    switch (messageType){
	    case 11:
	    case 12:
	    case 13:
	    case 16:
	    case 1033:
	    case 1035:
	    case 1036:
	    case 1045:
	    case 1046:
	    case 1047:
	    case 1048:
	    case 1049:
	        QuavovoApplication.getDatabase().deleteChat(selectedMessage.chatId);
	        adapter.removeMessage(selectedMessage);
	        break;
	    }
        }

    private void viewCard() {
        int messageType = selectedMessage.type;
        // The card is looked up by objectId. An empty job shows an error toast and stops;
        // otherwise the detail screen starts under request 0, so the list reloads on RESULT_OK.
        // Types not listed do nothing.
        switch (messageType) {
        case 11:
        case 12:
        case 13:
        case 16:
        case 1033:
        case 1035:
            CardDetail userCard = QuavovoApplication.getDatabase().getCard(selectedMessage.objectId);
            if (TextUtils.isEmpty(userCard.getJob())){
                CustomToast.makeCustomTextResource(getApplicationContext(), R.string.card_err, 0).show();
                break;
            }else{
                Intent intent = new Intent(this,MipianInfoOtherActivity.class);
                intent.putExtra("cardinfo", userCard);
                startActivityForResult(intent, 0);
            }
            break;
        }
        
    }

    @Override
    protected void initViews() {
    	actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.sys_message);
        listView = (ListView) findViewById(R.id.message_lv);
    }
    
    /**
     * 注册接收推送更新消息广播
     */
    private void registerPushReceiver() {
    	// One receiver covers all three actions, and it stays registered until onDestroy
    	// unregisters it.
    	receiver = new PushReceiver(this);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.android.quavovo.pushservice_active");
    	filter.addAction("com.quavovo.mipian");
    	filter.addAction("com.quavovo.mipian.phone.refresh");
    	registerReceiver(receiver, filter);
    }
    
    /**
     * Lowers the unread bonus without going below zero and closes the screen once the list is
     * empty. For example, bonus 1 becomes 0, and removing the only message finishes the activity.
     */
    private void removeSelectedMessage(){
    	messages.remove(selectedMessage);
    	if( MainActivity.unreadBadgeBonus >0 ) MainActivity.unreadBadgeBonus--;
        if( messages != null && messages.size() > 0 ){
            adapter.setMessages(messages);
        }else{
            finish();
        }
    }
    
    /**
     * Clears only the in-memory list; deleteAllMessages removes the database rows before calling
     * this.
     */
    private void clearAllMessages(){
        messages.clear();
        finish();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	public void refresh() {
		loadMessages();
	}

	@Override
	public void onEventMainThread(Event event) {
		// After the base handling, a TextEvent triggers a full reload through loadMessages.
		super.onEventMainThread(event);
		if (event instanceof TextEvent) {
			refresh();
		}
	}
}
