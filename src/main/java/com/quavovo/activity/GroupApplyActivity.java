/*
 * Lets the user choose one of their cards in a horizontal scroller and submit an application to
 * join a group, with an optional note. Card clicks, card changes and the submit button each get
 * their own listener object. The server reply comes back through setData, which shows a toast for
 * the outcome and closes with RESULT_OK.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomToast;
import com.quavovo.view.scrollmipian.MiPianScroll;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;

import java.util.List;

/**
 * 群加入申请界面
 *
 */
public class GroupApplyActivity extends BaseActivity {
	private android.support.v7.app.ActionBar actionBar;
	MiPianScroll mipianScroll;
	EditText notesEdit;
	Button applyButton;
	String groupId;
	/**
	 * Read only when no groupid extra is present; the value 1 hides the notes field.
	 */
	int type=0;
	
	List<CardDetail> cards;
	CardDetail selectedCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		// initViews must run first, because loadArgs uses notesEdit and mipianScroll.
		initViews();
		initEvents();
		loadArgs();
	}
	
	private void loadArgs(){
		if(getIntent().hasExtra("groupid")){
			groupId = getIntent().getStringExtra("groupid");
		}else{
			type = getIntent().getIntExtra(ParamKeys.type, 0);
		}
		
		hideNotesInput();
		
		cards = DataHelper.getCardList();
		mipianScroll.setCardList(cards);
	}
	
	private void hideNotesInput(){
		if(type==1){
			notesEdit.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setData(int type, TaskData taskData) {
		// Return codes 0, 202 and -2318 are successes for the apply reply; any other code goes to
		// the base class. A success with a type other than 3005 is ignored.
		if(taskData.getReturnCode()==0
				||taskData.getReturnCode()==202
				||taskData.getReturnCode()==-2318){
			if(type==3005){
				String msg = "";
				switch (taskData.getReturnCode()) {
				// Codes 0 and -2318 share the creator message and refresh the group list by
				// broadcast, while 202 shows the member message without a broadcast.
				case 0:
				case -2318:
					msg = getString(R.string.group_invite_agree_succ_creator);
					BroadCastIntent intent = new BroadCastIntent("com.quavovo.enumgroup");
					sendBroadcast(intent);
					break;
				case 202:
					msg = getString(R.string.group_invite_agree_succ_member);
					break;
				default:
					break;
				}
				CustomToast.makeText(this, msg, 0).show();
				GroupApplyActivity.this.setResult(RESULT_OK);
				finish();
			}
		}else{
			super.setData(type, taskData);
		}
	}
	
	@Override
	protected void initEvents() {
		mipianScroll.setClickListener(new GroupApplyAddCardListener(this));
		mipianScroll.setOnChangeListener(new GroupApplyCardChangeListener(this));
		applyButton.setOnClickListener(new GroupApplySubmitListener(this));
	}
	
	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_mipian_choice);
		mipianScroll = (MiPianScroll) findViewById(R.id.mipian_mps);
		mipianScroll.setType(0);
		mipianScroll.requestFocus();
		notesEdit = (EditText) findViewById(R.id.apply_notes_et);
		applyButton = (Button) findViewById(R.id.apply_btn);
	}
}
