/*
 * Lets the user pick recipients and send them a card template, with the sender's name put in front
 * of a fixed text. sendTemplate copies the checked contacts, and their getAvatarUrl values, into
 * checkedContacts and selectedMobiles before dispatching the request. showSendResults later
 * matches the reply against those same two lists. Delivered recipients are removed from the
 * receiver view, and failures are gathered into resultItems and shown in dialog 2; if none failed,
 * a success toast appears. Chosen contacts and a country code come back through onActivityResult.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.adapter.MapListAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.AddReceiverView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.widget.AccountView;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTemplateActivity extends BaseActivity
{
	private ActionBar actionBar;
	
	AddReceiverView receiverView;
	
	Button okButton;
	
	// 账号输入控件
	private AccountView accountView;
	
	// 发送的名片信息
	private CardDetail cardInfo;
	
	// 发送方的名称
	private String senderName;
	
	// 收件人的手机号或邮箱
	private ArrayList<String> selectedMobiles = new ArrayList<String>();
	
	// 选择的收件人列表
	private List<UserAccount> checkedContacts;
	
	// 发送结果对话框
	private AlertDialog resultDialog;
	
    // 发送结果列表
	private List<Map<String,Object>> resultItems =  new ArrayList<Map<String,Object>>();
	
	/** 发送名片 */
	View.OnClickListener clickListener = new SendTemplateClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_template);
		
		initViews();
		
		initEvents();
		
		readCardInfo();
	}
	
	/**
	 * 读取模版数据
	 */
	protected void readCardInfo()
	{
		if(getIntent().hasExtra("cardinfo"))
		{
			cardInfo = (CardDetail)getIntent().getSerializableExtra("cardinfo");
			// senderName is read only when "cardinfo" exists; otherwise both fields stay null.
			senderName = getIntent().getExtras().getString("name");
		}
		
	}
	
	@Override
	public void setData(int requestCode,TaskData taskData)
	{  
		// Only return codes 0 and -80000 reach the switch. For request 1066 only -80000 is handled
		// here, with a ResultList payload of per-recipient codes, and everything else goes to the
		// base class.
		if(taskData.getReturnCode() == 0 || taskData.getReturnCode() == -80000)
		{
			switch(requestCode)
			{
				case 1066:
				{
					if(taskData.getReturnCode() == -80000)
					{
						ResultList result = (ResultList)taskData.getPayload();
						showSendResults(result);
						
					}else
						super.setData(requestCode, taskData);
					break;
				}
				default:
					super.setData(requestCode, taskData);
			}
		}else
			super.setData(requestCode, taskData); 
	}
	
	/**
	 * 显示发送信息
	 * 
	 * @param result
	 *            发送结果
	 */
	public void showSendResults(ResultList result)
	{
		// Cleared in place rather than replaced, because the MapListAdapter built in
		// onCreateDialog keeps this same list and showDialog reuses a dialog once it has been
		// created for an id.
		resultItems.clear();

		int status;
		String displayName = null;
		UserAccount account;
		boolean isSelectedAll = true;
		
		// Example: for selected ["a","b"], where "a" returns 0 and "b" another code, "a" is
		// removed from the receiver view and "b" becomes one dialog row holding its code and
		// contact.
		for (int i = 0; i < selectedMobiles.size(); i++)
		{
			displayName = selectedMobiles.get(i);
			account = null;

			// 找出列表中对应用户资料, 找不到时 index 等于列表长度
			int index = 0;
			// When no contact matches, account stays null and the row stores null as its contact.
			for (; index < checkedContacts.size(); index++)
			{
				if (checkedContacts.get(index).getAvatarUrl().equals(displayName))
				{
					account = checkedContacts.get(index);
					break;
				}
			}
			
			status = result.getCodeByName(displayName);
			// Codes 0 and -1502 both count as delivered; any other code clears isSelectedAll.
			if (status != 0 && status != -1502)
			{
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(ParamKeys.code, status);
				item.put(ParamKeys.aid, account);
				resultItems.add(item);
				isSelectedAll = false;
			}
			else
			{
				// 删除成功记录
				receiverView.removeReceiver(index);
			}
		}

		if(isSelectedAll)
			CustomToast.makeCustomTextResource(this, R.string.send_succ, Toast.LENGTH_SHORT).show();
		else
		{
			// Any exception from showing the dialog is caught and ignored.
			try {
				showDialog(2);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The builder and content view are built for every id, but only id 2 uses them; other ids
		// go to the base class.
		Dialog result = null; 
		
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.view_alert_common, null);
		TextView msgTV = (TextView) content.findViewById(R.id.message_tv);
		ListView resultListView = (ListView) content.findViewById(R.id.common_listview);

		switch (id)
		{
			// 显示发送结果对话框
			case 2:
				builder.setTitle(R.string.send_result);
				msgTV.setVisibility(View.GONE);
				resultListView.setVisibility(View.VISIBLE);
				resultListView.setAdapter(new MapListAdapter(getApplicationContext(),resultItems)); 

				resultDialog = builder.create();
				// The content view is set with zero spacing on all four sides.
				resultDialog.setView(content, 0, 0, 0, 0);
				result = resultDialog;
				break;
			default:
				result = super.onCreateDialog(id);
		}
		return result;
	}
	 
	
	@Override
	protected void initEvents()
	{
		receiverView.setOnChoiceListener(clickListener);
		
		receiverView.setOnChangeListener(new SendTemplateCheckListener(this));
		
		receiverView.setOnTextChangeListener(new SendTemplateTextWatcher(this));
		
		// Tag 310 identifies the button in the listener it shares with the receiver view's choice
		// callback.
		okButton.setTag(310);
		okButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 是否已选择收件人
	 * @return 有选中的收件人时为 true
	 */
	final boolean hasCheckedContacts()
	{
		// Returns false for both a null list and an empty one.
		List<UserAccount>accounts = receiverView.getCheckedList();
		if(accounts!=null && accounts.size()>0)
			return true;
		return false;
	}
	
	/**
	 * 发送名片
	 */
	protected void sendTemplate()
	{
		checkedContacts = receiverView.getCheckedList();
		
		selectedMobiles.clear(); 
		for(int i=0; i<checkedContacts.size();i++)
			selectedMobiles.add(checkedContacts.get(i).getAvatarUrl());
		
		// 拼接发送方名称和模版文字
		String mobile= senderName + getString(R.string.someone_temp); 
		
		// The message text is the sender name followed by the someone_temp string, sent along with
		// the card's job and every selected address.
		TaskDispatcher.runDraftRequest(this, cardInfo.getJob(), selectedMobiles, mobile);
	}
	
	@Override
	protected void initViews()
	{
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.send_template);
		
		receiverView = (AddReceiverView)findViewById(R.id.addview);
		
		accountView = receiverView.getAccountView();
		
		okButton = (Button)findViewById(R.id.ok_btn);
		// The button starts disabled.
		okButton.setEnabled(false);
	}
	 
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Both cases need RESULT_OK and non-null data; the "data" extra is read for every request
		// but used only by 700, and the base class is always called afterwards.
		if(resultCode == RESULT_OK && data != null)
		{
			CountryInfo countryInfo = (CountryInfo)data.getSerializableExtra("data"); 
			List<UserAccount> drafts = null;
			switch(requestCode)
			{
				// 从外部获取收件人列表（选择联系人）
				case 317:
				{ 
					drafts = (List<UserAccount>)data.getSerializableExtra("list"); 
					receiverView.addContacts(drafts); 
					
					break; 
				}
				// 拓展数据选择区号
				case 700:
				{
					if (countryInfo != null)
						accountView.setCountryMode(countryInfo);
					break;
				}
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed()
	{
		// While the receiver list is visible, back calls clearReceivers instead of leaving the
		// screen.
		if(receiverView.isListVisible())
			receiverView.clearReceivers(); 
		else
		{
			super.onBackPressed();
		}
	}
	
}
