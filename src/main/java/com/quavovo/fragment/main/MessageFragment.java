/*
 * Shows the message list: the list from DataHelper.getSettingsList with fixed rows spliced in for
 * system messages, the system id, notices, supply/demand and friends. refreshList rebuilds that
 * list and hands it to the adapter. It runs when the view is created, on every pause, and when a
 * CodedMessageEvent with code 0 arrives. The listener classes write selectedItem and
 * selectedPosition before showItemDialog runs, and handleItemAction reads the same fields.
 * initViews must create listView and adapter before onViewCreated binds listeners and refreshes.
 */
package com.quavovo.fragment.main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavovo.adapter.MessageListAdapter;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.CodedMessageEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.model.ChatMessage;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.NoInfoView;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements TaskDataCallback {

	ListView listView;
	NoInfoView emptyView;

	/**
	 * Created in initViews; refreshList, bindListeners and the listeners all assume it is already
	 * set.
	 */
	MessageListAdapter adapter;

	private android.support.v7.app.ActionBar actionBar;

	AlertDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasOptionsMenu(true);

		// Evaluated once per creation, so later refreshes keep using this value when choosing
		// which fixed rows to add.
		contactsExist = hasContacts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_message, container,
				false);

		initViews();

		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Reapplies the title each time the fragment is shown again, because the action bar
		// belongs to the host activity.
		if (!hidden)
			configureActionBar();

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be an ActionBarActivity, and this field must be set before
		// configureActionBar runs.
		actionBar = ((android.support.v7.app.ActionBarActivity) this.getActivity())
				.getSupportActionBar();
		configureActionBar();
	}

	private void configureActionBar() {
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.message);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onCreateView has already run at this point, so listView and adapter exist.
		bindListeners();
		// The receiver registered here is released in onDestroy.
		registerHomeReceiver();
		refreshList();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Remove notification
		NotificationManager notificationManager = (NotificationManager) this
				.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// Leaving the screen clears the notification posted under the id held in
		// QuavovoApplication.debounceMillis.
		notificationManager
				.cancel(QuavovoApplication.debounceMillis);

		refreshList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and the reset keep the same receiver from being unregistered twice.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	private HomeRefreshReceiver messageReceiver;

	private void registerHomeReceiver() {
		messageReceiver = new HomeRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quavovo.msgcount");
		intentFilter.addAction("com.quavovo.refreshlogo");
		intentFilter.addAction("com.android.quavovo.pushservice_active");
		intentFilter.addAction("new_friend_contacts");
		intentFilter.addAction("com.quavovo.enumgroup");
		this.getActivity().registerReceiver(messageReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {

	}

	private List<ChatMessage> items;
	private boolean contactsExist;

	protected void refreshList() {
		// Each ensure/add step below inserts at the head, so the step called last ends up first.
		// For example, a logged-in user with contacts and none of the fixed rows stored gets:
		// notice, system id, supply/demand, system message, then friends at index 4.
		items = DataHelper.getSettingsList();
		if (!QuavovoApplication.loggedIn) {
			if (contactsExist) {
				ensureSysMessageItem();
				ensureSystemIdItem();
				ensureSysNoticeItem();
				addFriendsItem();
			} else {
				ensureSysMessageItem();
				ensureSystemIdItem();
				addFriendsItem();
			}
		} else {
			if (contactsExist) {
				ensureSysMessageItem();
				addSupplyDemandItem();
				ensureSystemIdItem();
				ensureSysNoticeItem();
				addFriendsItem();
			} else {
				ensureSysMessageItem();
				addSupplyDemandItem();
				ensureSystemIdItem();
				addFriendsItem();
			}
		}
		adapter.setItems(items);
	}

	private void ensureSysNoticeItem() {
		// If a row with itemType 5 already exists, only its readState is copied from the stored
		// 1061 message. Otherwise the stored message, or an empty one, is tagged itemType 5 and
		// placed first.
		ChatMessage message = QuavovoApplication.getDatabase().getMessageByType(1061);
		boolean found = false;

		for (int i = 0, c = items.size(); i < c; i++) {
			ChatMessage msg = items.get(i);
			if (msg.itemType == 5) {
				found = true;
				if (message != null) {
					items.get(i).readState = message.readState;
				}
				break;
			}
		}

		if (message == null) {
			message = new ChatMessage();
		}
		if (!found) {
			message.itemType = 5;
			items.add(0, message);
		}

	}

	private void addSupplyDemandItem() {
		// Added without checking for an existing itemType 4 row.
		ChatMessage supplyDemandMessage = new ChatMessage();
		supplyDemandMessage.itemType = 4;
		items.add(0, supplyDemandMessage);
	}

	private void ensureSysMessageItem() {
		// Follows the same steps as ensureSysNoticeItem, using stored type 1058 and itemType 3.
		ChatMessage message = QuavovoApplication.getDatabase().getMessageByType(1058);
		boolean found = false;

		for (int i = 0, c = items.size(); i < c; i++) {
			ChatMessage msg = items.get(i);
			if (msg.itemType == 3) {
				found = true;
				if (message != null) {
					items.get(i).readState = message.readState;
				}
				break;
			}
		}

		if (message == null) {
			message = new ChatMessage();
		}
		if (!found) {
			message.itemType = 3;
			items.add(0, message);
		}
	}

	// Moves the system message entry to the top of the list, creating it if missing
	private void ensureSystemIdItem() {
		boolean found = false;
		if (items != null || items.size() > 0) {
			for (ChatMessage msg : items) {
				if (TextUtils.equals("systemid",
						msg.fromId)) {
					// Adds the badge bonus to the stored unread count and forces itemType 0, so
					// ItemClickListener opens SysMessageActivity for this row.
					msg.readState += MainActivity.unreadBadgeBonus;
					msg.itemType = 0;
					// Removing during the for-each works only because the loop breaks immediately
					// after.
					items.remove(msg);
					items.add(0, msg);
					found = true;
					break;
				}
			}
		} else {
			items = new ArrayList<ChatMessage>();
		}

		if (!found) {
			// A new row gets fromId "systemid", direction 200, the current time, and an unread
			// count equal to the badge bonus.
			ChatMessage message = new ChatMessage();
			message.itemType = 0;
			message.fromId = "systemid";
			message.name = getString(R.string.sys_message);
			message.readState = MainActivity.unreadBadgeBonus;
			message.direction = 200;
			message.sendTime = System.currentTimeMillis();
			items.add(0, message);
		}

	}

	private void addFriendsItem() {
		if (items == null) {
			items = new ArrayList<ChatMessage>();
		}
		ChatMessage ucardMessage = new ChatMessage();
		ucardMessage.itemType = 1;
		// The index counts the fixed rows inserted before this one: 2 or 3 when logged out, 3 or 4
		// when logged in, depending on contactsExist. When each of those rows was newly added at
		// the head, the friends row lands directly after them.
		if (!QuavovoApplication.loggedIn) {
			if (contactsExist) {
				items.add(3, ucardMessage);
			} else {
				items.add(2, ucardMessage);
			}
		} else {
			if (contactsExist) {
				items.add(4, ucardMessage);
			} else {
				items.add(3, ucardMessage);
			}
		}
	}

	protected void bindListeners() {
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		adapter.setListener(new EmptyViewUpdater(this));
	}

	ChatMessage selectedItem;
	int selectedPosition;

	protected void showItemDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(getActivity());
		// Only id 313 builds a dialog; other ids do nothing.
		switch (id) {
		case 313:
			builder.setTitle(selectedItem.getDisplayName());
			ArrayAdapter<String> dialogAdapter;
			// Rows with direction 11 get only a delete option. Rows with sendStatus 1 get the
			// message_list_top options, and all others get message_list.
			if (selectedItem.direction == 11) {
				String[] items = { getString(R.string.message_delete) };
				dialogAdapter = new ArrayAdapter<String>(getActivity()
						.getApplicationContext(), R.layout.view_simple_item,
						items);

			} else if (selectedItem.sendStatus == 1) {
				String[] items = this.getResources().getStringArray(
						R.array.message_list_top);
				dialogAdapter = new ArrayAdapter<String>(getActivity()
						.getApplicationContext(), R.layout.view_simple_item,
						items);
			} else {
				String[] items = this.getResources().getStringArray(
						R.array.message_list);
				dialogAdapter = new ArrayAdapter<String>(getActivity()
						.getApplicationContext(), R.layout.view_simple_item,
						items);
			}
			// The click handler receives this fragment, so the chosen action applies to
			// selectedItem.
			builder.setAdapter(dialogAdapter, new DialogClickHandler(this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		}

	}

	protected void handleItemAction(int position) {
		ChatMessage msg = null;
		// Position 0 deletes the row and position 1 toggles its sendStatus; other positions do
		// nothing.
		switch (position) {
		case 0:
			// Removes the row from the adapter and its messages from the database by fromId. It
			// then broadcasts msgcount with type 6, an action this fragment's own receiver also
			// listens for.
			adapter.removeItem(selectedItem);
			QuavovoApplication.getDatabase().deleteMessages(selectedItem.fromId);
			Intent intent = new Intent();
			intent.setAction("com.quavovo.msgcount");
			intent.putExtra(ParamKeys.type, 6);
			getActivity().sendBroadcast(intent);
			break;
		case 1:
			// The row at selectedPosition is updated together with selectedItem, so both
			// references agree.
			msg = (ChatMessage) adapter.getItem(selectedPosition);
			// When the status is 1, the return value of markAsEnabled becomes the new status;
			// otherwise markAsDisabled runs and the status becomes 1. In both cases the row then
			// moves to the top.
			if (selectedItem.sendStatus == 1) {
				int result = DataHelper.markAsEnabled(msg.fromId);
				selectedItem.sendStatus = result;
				msg.sendStatus = result;
			} else {
				DataHelper.markAsDisabled(msg.fromId);
				selectedItem.sendStatus = 1;
				msg.sendStatus = 1;
			}
			adapter.moveToTop(selectedItem);
			break;
		}

	}

	@Override
	public void setData(int taskCode, TaskData taskData) {

	}

	protected void initViews() {
		emptyView = (NoInfoView) rootView.findViewById(R.id.empty_iv);
		listView = (ListView) rootView.findViewById(R.id.message_lv);

		adapter = new MessageListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	private View.OnClickListener clickListener = new MessageMenuClickListener(this);

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Tag 250 is what MessageMenuClickListener reads to open SendMessageActivity.
		addMenuItem(menu, 2,
				R.drawable.message_ic_new, 250);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	private void addMenuItem(Menu menu, int itemId, int iconId, int type) {
		// The title is empty because the custom action view supplies the icon.
		MenuItem itemF = menu.add(Menu.NONE, itemId, Menu.NONE, "");
		View itemV = View.inflate(getActivity(),
				R.layout.actionview_with_dot_tips, null);

		ImageView ivItem = (ImageView) itemV.findViewById(R.id.icon);

		itemV.setBackgroundResource(R.drawable.actionbar_menu_selector);
		itemV.setMinimumHeight(QuavovoApplication.actionbarHeight);
		itemV.setMinimumWidth(QuavovoApplication.actionbarWidth);

		ivItem.setImageResource(iconId);
		// The tag tells MessageMenuClickListener which screen to open, and clicks on this custom
		// view go to that listener.
		itemV.setTag(type);
		itemV.setOnClickListener(clickListener);
		android.support.v4.view.MenuItemCompat.setActionView(itemF, itemV);
		android.support.v4.view.MenuItemCompat.setShowAsAction(itemF, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public void onEventMainThread(Event event) {
		if (event instanceof CodedMessageEvent) {
			CodedMessageEvent msg = (CodedMessageEvent) event;
			switch (msg.code) {
			// Only code 0 refreshes the list; other codes are ignored, and events that are not
			// coded go to BaseFragment.
			case 0:
				refreshList();
				break;
			}
		} else {
			super.onEventMainThread(event);
		}
	}

	public boolean hasContacts() {
		// True when the current account has at least one contact.
		return DataHelper.getCurrentAccount().getContactCount() > 0;
	}
}
