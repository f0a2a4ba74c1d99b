/*
 * Shows shake results for the card passed in the "cardinfo" extra. onCreate requests them with the
 * card's job, an empty string and 20; reply 1114 either fills the adapter and shows the list, or
 * shows the empty view; reply 1123 sets one contact's status to 10. A receiver for the
 * shake-exchange broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.quavovo.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import com.quavovo.adapter.ShakeAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SavedCard;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

/**
 * 摇一摇结果显示界面
 * 
 */
public class ShakeResultActivity extends BaseActivity {
	private ListView listView;
	private NoInfoView emptyView;

	private ActionBar actionBar;
	private ArrayList<SavedCard> results;// 结果列表
	ShakeAdapter adapter;
	private CardDetail cardInfo;
	private ShakeResultReceiver receiver;
	View.OnClickListener clickListener = new ShakeResultClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_result);
		initViews();
		initEvents();
		initReceiver();
		if (getIntent().hasExtra("cardinfo")) {
			cardInfo = (CardDetail) getIntent().getSerializableExtra("cardinfo");
			// Without the extra, or when it holds null, no request is sent.
			if (cardInfo != null)
				TaskDispatcher.runStringStringIntRequest(ShakeResultActivity.this, cardInfo.getJob(), "", 20);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered by initReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setData(int requestCode, TaskData taskData) {
		// Failed replies go to the superclass, so the cases below handle only successes.
		if (taskData.getReturnCode() != 0) {
			super.setData(requestCode, taskData);
			return;
		}
		switch (requestCode) {
		case 1114:// 请求信息
			SyncState state = (SyncState) taskData.getPayload();
			results = state.getItems();
			// The adapter is attached to the list only once results exist; addUniqueItems adds the
			// results to the adapter.
			if (results != null && results.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setFromName(cardInfo.getJob());
				adapter.addUniqueItems(results);
				listView.setAdapter(adapter);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			break;
		case 1123:// 更新适配器内人员的状态
			String contact = (String) taskData.getPayload();
			// The payload string names the contact whose status is set to 10.
			adapter.updateStatus(contact, 10);
			break;
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.result_via_shaking);
		emptyView = (NoInfoView) findViewById(R.id.empty_iv);
		listView = (ListView) findViewById(R.id.result_listview);
		adapter = new ShakeAdapter(this);
	}

	@Override
	protected void initEvents() {

	}

	// 设置广播监听器
	private void initReceiver() {
		receiver = new ShakeResultReceiver(ShakeResultActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quavovo.shake.exchange");// 摇一摇交换的广播
		registerReceiver(receiver, intentFilter);
	}
}
