/*
 * Lists the CardDetail items passed in the launch intent and sends item taps to
 * UnableItemClickListener. It also takes ObjectEvent posts from the event bus and turns each one
 * into a SessionActionHandler action. The bus registration made in onCreate is removed in
 * onDestroy.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.quavovo.adapter.ExcardAdapter;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.fragment.contacts.SessionActionHandler;
import com.quavovo.model.CardDetail;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class UnableActivity extends BaseActivity{
	private ActionBar actionBar;
	private ListView listView;
	private ExcardAdapter adapter;
	private String tip;
	
	ArrayList<CardDetail>items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unable);
		// Unregistering first avoids registering the same subscriber twice, which greenrobot
		// EventBus rejects. Priority 1 puts this subscriber ahead of default-priority ones.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this, 1);
		initViews();
		initEvents();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// This runs in onStart, so the adapter is rebuilt each time the screen becomes visible.
		// With an empty or missing list, no adapter is set.
		if(getIntent().hasExtra("list")){
			tip=getIntent().getStringExtra("tip");
			actionBar.setTitle(tip);
			items=(ArrayList<CardDetail>) getIntent().getSerializableExtra("list");
			if(items!=null&&items.size()>0){
				adapter=new ExcardAdapter(this, items);
				listView.setAdapter(adapter);
			}
		}
	}
	
	@Override
	public void setData(int requestCode, TaskData response) {

	}

	protected void initEvents() {
		listView.setOnItemClickListener(new UnableItemClickListener(this));
	}

	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		listView=(ListView) findViewById(R.id.unable_lv);
	}
	
	public void onEvent(Event event){
		if(event instanceof ObjectEvent){
			SessionActionHandler handler = new SessionActionHandler(this);
			ObjectEvent messageEvent = (ObjectEvent) event;
			// The event value must be an Integer, or the cast throws. Cancelling stops
			// lower-priority subscribers from receiving the event; this is allowed because onEvent
			// runs on the posting thread.
			handler.handleAction(((Integer) messageEvent.value).intValue(), messageEvent.item);
			EventBus.getDefault().cancelEventDelivery(event);
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
}
