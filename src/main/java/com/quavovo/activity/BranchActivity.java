/*
 * Shows the server branches to choose from before registration. getData reads an optional
 * invitation code from the INFO extra. Half a second later it calls Communication.enumBranches,
 * whose result comes back through setData as task 1126. A single branch skips the list and opens
 * RegisterGroupActivity at once. A longer list is shown in the ListView through BranchAdapter.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.quavovo.adapter.BranchAdapter;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.ServerBranch;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.Communication;
import com.quavovo.view.ComActionBar;

import java.util.ArrayList;

/**选择地区
 * 
 */
public class BranchActivity extends BaseActivity {

	private ComActionBar mActionBar;
	private BranchAdapter mAdapter;
	private ListView mListView;
	
	//邀请码
	private String sID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branch);

		initViews();
		initEvents();
		
		getData();
		initCloseReceiver();
	}

	private void getData() {
		if(getIntent().hasExtra(ExtraName.INFO)){
			sID = getIntent().getStringExtra(ExtraName.INFO);
		}
		
		//获取地区列表
		Handler handler=new Handler();
		// The Handler is created on the main thread, so the request runs there 500 ms after
		// onCreate has returned.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Communication.enumBranches(BranchActivity.this);
			}
		},500L);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(int taskID, TaskData data) {
		// Any nonzero result code goes to the base class's handling and then closes this screen,
		// whatever the task id.
		if(data.getResultCode() != 0){
			super.setData(taskID, data);
			finish();
		}else{
			switch(taskID){
			case 1126://获取地区列表
				if(data != null){
					ArrayList<ServerBranch> sbInfo = (ArrayList<ServerBranch>) data.getData();
					if(sbInfo!=null && sbInfo.size()>0){
						// With exactly one branch, registration starts with that branch and this
						// screen finishes. A null or empty list leaves the ListView without an
						// adapter.
						if(sbInfo.size()==1){//只有一个不显示列表直接注册
							goRegis(sbInfo.get(0));
							finish();
						}else{
							mAdapter = new BranchAdapter(mContext,sbInfo);
							mListView.setAdapter(mAdapter);
						}
					}
				}
				break;
			}
		}
	}
	
	/**去注册页面*/
	public void goRegis(ServerBranch info){
		Intent intent = new Intent(BranchActivity.this, RegisterGroupActivity.class);
		intent.putExtra(ExtraName.BRANCH, info);
		// The invitation code is forwarded only when one was supplied, so an empty sID adds no
		// INFO extra.
		if(!TextUtils.isEmpty(sID))	intent.putExtra(ExtraName.INFO, sID);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	
	@Override
	protected void initEvents() {
	}

	@Override
	protected void initViews() {
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		mActionBar.setBackEnable();
		mActionBar.setTitle(R.string.branch);
		mListView = (ListView) findViewById(R.id.branch_lv);
	}

}
