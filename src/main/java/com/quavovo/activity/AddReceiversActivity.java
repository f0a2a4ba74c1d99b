/*
 * Lets the user pick contacts to forward a card to. onStart takes the card from the "cardinfo"
 * extra and enables the receiver picker only when a card is present, while check and text
 * listeners on the picker react to edits. The OK button starts disabled and is tagged 310 for the
 * shared click listener. submitForward packs the checked contacts' avatar URLs into an Album named
 * after the card's job and dispatches it, and a reply to event 1055 with code -80000 opens the
 * result screen. Contacts and country choices made on other screens come back through
 * onActivityResult.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.adapter.MapListAdapter;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.AddReceiverView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddReceiversActivity extends BaseActivity {

	AddReceiverView receiverView;
	Button okButton;
	
	boolean hasSourceCard = false; //是否已选转发的名片
	private CardDetail sourceCard;
	/**
	 * Set by submitForward and later serialized into the result screen's intent, so it must be
	 * filled before the 1055 reply arrives.
	 */
	private List<UserAccount> checkedContacts=null;
	private List<Map<String, Object>> resultData = new ArrayList<Map<String, Object>>();

	private android.support.v7.app.ActionBar actionBar;
	AlertDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mipian);
		initViews();
		initEvents();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs each time the screen becomes visible, so the title and the picker state are
		// rebuilt from the intent each time; without the extra both stay as they were.
		if(getIntent().hasExtra("cardinfo")){
			sourceCard=(CardDetail) getIntent().getSerializableExtra("cardinfo");
			if(sourceCard != null){
				actionBar.setTitle(getString(R.string.forward)+"-"+sourceCard.getSortKey());
				hasSourceCard=true;
			}else{
				actionBar.setTitle(R.string.forward_src_empty);
				hasSourceCard=false;
			}
			receiverView.setViewEnable(hasSourceCard);
		}
	}
	
	protected void submitForward(){
		resultData.clear();
		
		// Holds one URL per checked contact, in list order; for example, two checked contacts give
		// a two-element tag list.
		ArrayList<String> list=new ArrayList<String>();
		checkedContacts=receiverView.getCheckedList();
		int size=checkedContacts.size();
		for (int i = 0; i < size; i++) {
			list.add(checkedContacts.get(i).getAvatarUrl());
		}
		
		Album folder = new Album();
		folder.setName(sourceCard.getJob());
		folder.setTags(list);
		TaskDispatcher.runEntryWithBar(this, folder);
	}
	
	@Override
	public void setData(int event, TaskData data) {
		// Only codes 0 and -80000 reach the event switch. For event 1055, code -80000 opens the
		// result screen with the payload cast to ResultList, while code 0 goes to the base class.
		// Other events with those codes are dropped, and any other code goes to the base class.
		switch (data.getReturnCode()) {
		case 0:
		case -80000:
			switch (event) {
			case 1055:
				if(data.getReturnCode()==-80000){
					Intent intent = new Intent(mContext, SendMiPianResultActivity.class);
					
					ResultList sendMiPianResult=(ResultList) data.getPayload();
					intent.putExtra("sendMiPianResult", sendMiPianResult);
					 
					intent.putExtra("list",(Serializable) checkedContacts);
					
					startActivity(intent);
				}else {
					super.setData(event, data);
				}
				break;

			default:
				break;
			}
			break;

		default:
			super.setData(event, data);
			break;
		}
	}
	

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.message_tv);
        ListView contentList = (ListView) contentView.findViewById(R.id.common_listview);

		// Only id 310 builds a dialog here: the shared alert layout with its message hidden and
		// its list bound to resultData, set with zero padding.
		switch (id) {
		case 310:
			builder.setTitle(R.string.forward_result);
			contentText.setVisibility(View.GONE);
			contentList.setVisibility(View.VISIBLE);
			contentList.setAdapter(new MapListAdapter(getApplicationContext(), resultData));
			
			builder.setNegativeButton(R.string.ok, new AddReceiversDismissListener(this));
			builder.setPositiveButton(R.string.cancel, new AddReceiversCancelListener(this));
			confirmDialog = builder.create();
			confirmDialog.setView(contentView,0,0,0,0);
			return confirmDialog;
		default:
			return super.onCreateDialog(id);
		}
	}
	
	View.OnClickListener clickListener=new AddReceiversClickListener(this);

	@Override
	protected void initEvents() {
		okButton.setTag(310);
		okButton.setOnClickListener(clickListener);
		
		receiverView.setOnChangeListener(new AddReceiversCheckListener(this));
		receiverView.setOnTextChangeListener(new AddReceiversTextWatcher(this));
	}
	
	final boolean hasCheckedContacts(){
		List<UserAccount> list=receiverView.getCheckedList();
		// A null list and an empty list both count as no selection.
		if(list == null || list.size() <= 0){
			return false;
		}else{
			return true;
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
		receiverView = (AddReceiverView) findViewById(R.id.addview);
		accountView= receiverView.getAccountView();
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setEnabled(false);
	}
	
	private AccountView accountView;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data skip both cases, and the base class is called
		// in every case.
		if (resultCode == RESULT_OK && data != null) {
			// Read before the switch for any request, but used only for request 700.
			CountryInfo countryInfo=(CountryInfo) data.getSerializableExtra("data");
			switch (requestCode) {
			case 317:
				@SuppressWarnings("unchecked")
				List<UserAccount> tags = (List<UserAccount>) data.getSerializableExtra("list");
				this.receiverView.addContacts(tags);
				break;

			case 700:
				if (countryInfo != null) {
					accountView.setCountryMode(countryInfo);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
