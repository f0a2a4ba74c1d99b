/*
 * A popup that lists contact options as RequestOptions. setContacts moves the entry named
 * "all_contacts" into its own row and into allContacts, and gives the rest to FoldListAdapter. A
 * tap on either row posts a RecordEvent and closes the popup; setSelectedContact marks the current
 * choice.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.FoldListAdapter;
import com.quavovo.model.RequestOptions;

import java.util.ArrayList;

public class FoldPopup extends PopupWindow {

	Context context;

	FoldListAdapter adapter;
	/**
	 * Stays null until setContacts meets an "all_contacts" entry; AllContactsClickListener posts
	 * whatever this holds.
	 */
	public RequestOptions allContacts;

	private TextView allContactsView;
	private LinearLayout layout;

	private Drawable background;

	private int popupWidth;

	public FoldPopup(Context context) {

		super(context);
		this.context = context;
		// The width is three fifths of the screen width: 720 px gives 432.
		popupWidth = this.context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
		setUpViews();
	}

	private void setUpViews() {

		background = context.getResources().getDrawable(R.drawable.more_bg);
		layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_fold_pop, null);

		setContentView(layout);
		setWidth(popupWidth);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		setBackgroundDrawable(background);

		
		ListView listView = (ListView)layout.findViewById(R.id.fold_list);
		adapter = new FoldListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FoldItemClickListener(this));
		
		allContactsView = (TextView)layout.findViewById(R.id.all_contacts);
		allContactsView.setOnClickListener(new AllContactsClickListener(this));
		
		update();
	}

	public void setSelectedContact(RequestOptions option) {

		// Only the all-contacts option turns that row blue; any other option, or null, turns it
		// black. The adapter gets the option in every case.
		if (option != null && "all_contacts".equals(option.getName())) {
			allContactsView.setTextColor(context.getResources().getColor(R.color.textblue));
		} else {
			allContactsView.setTextColor(context.getResources().getColor(R.color.textblack));
		}

		adapter.setSelectedItem(option);
	}

	public void setContacts(ArrayList<RequestOptions> options) {

		int count = options == null ? 0 : options.size();
		// A null or empty list changes nothing: the adapter keeps its old items and allContacts
		// keeps its old value. If several entries are named "all_contacts", the last one wins.
		if (count > 0) {
			// The "all contacts" entry is kept apart from the list shown in the adapter
			ArrayList<RequestOptions> setUpOptions = new ArrayList<RequestOptions>();
			for (int i = 0; i < count; i++) {
				RequestOptions item = options.get(i);
				if ("all_contacts".equals(item.getName())) {
					allContacts = item;
				} else {
					setUpOptions.add(item);
				}
			}
			adapter.setItems(setUpOptions);
		}
	}
}
