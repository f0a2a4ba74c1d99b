/*
 * A list popup whose rows come from the given strings through FocusModeAdapter.
 * FocusPopupItemClickListener marks the tapped row in that adapter, posts its value and closes the
 * popup, which is why the adapter field is package-visible.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavovo.activity.R;
import com.quavovo.adapter.FocusModeAdapter;

import java.util.List;

public class FocusPopup extends PopupWindow {
	
	private int popupWidth;
	private Drawable background;
	private LinearLayout layout;
	
	private Context context;
	private List<String> items;
	private ListView listView;
	FocusModeAdapter adapter;
	
	public FocusPopup(Context context, List<String> items) {
		
		super(context);
		this.context = context;
		this.items = items;
		// The width is three fifths of the screen width in pixels, using integer division: 1080 px
		// gives 648.
		popupWidth = this.context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
		setUpViews();
		bindListeners();
	}
	
	private void bindListeners() {
		
		listView.setOnItemClickListener(new FocusPopupItemClickListener(this));
	}
	
	private void setUpViews() {
		
		background = context.getResources().getDrawable(R.drawable.takephoto_bg_focus_popup);
		layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_focus_popup, null);
		listView = (ListView)layout.findViewById(R.id.listview);
		adapter = new FocusModeAdapter(context, items);
		listView.setAdapter(adapter);
		
		setContentView(layout);
		setWidth(popupWidth);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is focusable and outside-touchable with a background set, so a touch outside
		// it closes it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		
		setBackgroundDrawable(background);
		update();
	}
}
