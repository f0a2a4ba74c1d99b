/*
 * Lets the user enter a group name and either returns it to the caller or moves on to the next
 * step. Intent extras prefill the field and, through updateTitle, choose the action bar title and
 * the button label. submitName trims the input. For personal group types, a non-empty name
 * finishes the screen and hands back a result only when the name changed. For other types, type 1
 * returns the name, and any other type opens OrgHierarchyChoiceAcitvity with the name and company.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.R;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.manager.task.core.TaskData;

public class GroupNameActivity extends BaseActivity {
	private EditText nameEdit;
	private Button okButton;
	private PageData company;
	private ActionBar actionBar;
	private String originalName = "";
	private String title = "";
	private int groupType = 0;
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_name);
		initViews();
		initEvents();
		// Runs after initViews because it writes into nameEdit, actionBar and okButton.
		loadIntentData();
	}
	
	private void loadIntentData(){
		if(getIntent().hasExtra("group_name")){
			originalName = getIntent().getStringExtra("group_name");
			if(!TextUtils.isEmpty(originalName)){
				nameEdit.setText(originalName);
				// Places the cursor after the prefilled text.
				nameEdit.setSelection(originalName.length());
			}
		}
		if(getIntent().hasExtra("group_type")){
			groupType = getIntent().getIntExtra("group_type", 0);
		}
		if(getIntent().hasExtra("company")){
			company = (PageData) getIntent().getSerializableExtra("company");
		}
		if (getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 0);
		}
		updateTitle();
	}
	
	private void updateTitle(){
		if(OrgRelation.isPersonal(groupType))
			title = getResources().getString(R.string.group_name);
		else
			title = getResources().getString(R.string.t_discussion_title);
		actionBar.setTitle(title);
		// A type other than 0 or 1 leaves the button with its layout text.
		if (type == 0) {
			if(OrgRelation.isPersonal(groupType))
				okButton.setText(R.string.ok);
			else{
				okButton.setText(R.string.next);
			}
		}else if (type ==1) {
			okButton.setText(R.string.ok);
		}
	}

	@Override
	public void setData(int what, TaskData data) {
	}

	@Override
	protected void initEvents() {
		okButton.setTag(Integer.valueOf(310));
		okButton.setOnClickListener(clickListener);
	}
	
	protected void submitName(){
		// Trimmed, so a name made only of spaces counts as empty.
		String inputName = nameEdit.getText().toString().trim();
		if(OrgRelation.isPersonal(groupType)){
			if(TextUtils.isEmpty(inputName))
				toast(R.string.group_name_no_empty);
			else{
				// An unchanged name finishes without setResult, so the caller receives
				// RESULT_CANCELED.
				if(!inputName.equals(originalName)){
					Intent resultIntent = new Intent(this, GroupCreateActivity.class);
					resultIntent.putExtra("group_name", inputName);
					setResult(Activity.RESULT_OK, resultIntent);
				}
				finish();
			}
		}
		else{
			if(TextUtils.isEmpty(inputName)){
				toast(R.string.t_discussion_emptytitle);
			}else if (type == 1) {
				Intent resultIntent = new Intent(this, GroupCreateActivity.class);
				resultIntent.putExtra("group_name", inputName);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}else {
				// This branch does not finish, so going back from the next screen returns here
				// with the name still entered.
				Intent nextIntent = new Intent(this, OrgHierarchyChoiceAcitvity.class);
				nextIntent.putExtra("group_name", inputName);
				nextIntent.putExtra("company",company);
				startActivity(nextIntent);
			}
		}
	}
	
	/**
	 * A field initializer, so the listener exists before onCreate calls initEvents.
	 */
	View.OnClickListener clickListener = new GroupNameClickListener(this);

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		nameEdit = (EditText) findViewById(R.id.group_name_et);
		okButton = (Button) findViewById(R.id.ok_btn);
	}

}
