/*
 * Shows CardData results in a two-line layout. The title is the card's icon, or its version when
 * useAltText is set. A flag of -1 shows the fixed forward-failure string in blue. Any other flag
 * looks up jumpType through ErrorMessageManager and shows it in dark grey.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.model.CardData;

import java.util.ArrayList;

public class ResultItemAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<CardData> items = new ArrayList<CardData>();
	/**
	 * Public switch read on each bind. A change shows up only on the next redraw.
	 */
	public boolean useAltText = false;
	
	public ResultItemAdapter(Context ctx, ArrayList<CardData> items) {
		this.context = ctx;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView name;
		TextView info;
		
		if (convertView == null) {
			
			view = View.inflate(context, R.layout.item_result, null);
			
		} else {
			
			view = convertView;
		}
		
		name = (TextView) view.findViewById(R.id.result_item_text1);
		info = (TextView) view.findViewById(R.id.result_item_text2);
		CardData cb = items.get(position);
		
		name.setText(cb.icon);
		
		// Overwrites the icon text set just above.
		if (useAltText)
			name.setText(cb.version);
		
		// Both branches set the text color, so recycled rows never keep the other state's color.
		if (cb.flag == -1) {
			info.setText(context.getResources().getString(R.string.message_forward_fail));
			info.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			info.setTextColor(context.getResources().getColor(R.color.darkgrey));
			info.setText(ErrorMessageManager.getInstance().getErrorMessage(cb.jumpType));
		}
		
		return view;
	}

}
