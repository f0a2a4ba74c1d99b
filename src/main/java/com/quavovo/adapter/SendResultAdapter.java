/*
 * Shows one row per send result, where each map holds a ChoiceItem under EMJsonKeys.AID and an
 * Integer code under EMJsonKeys.CODE. A row shows the item's name, or its paid value when the name
 * is empty, next to the text that QuavovoError gives for the code.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.QuavovoError;
import com.quavovo.entity.ChoiceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送结果界面Adapter
 * @ClassName SendResultAdapter
 */
public class SendResultAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	
	
	public SendResultAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		// The caller's list replaces the initial empty list, so later changes to it show up after
		// a refresh.
		this.list = list;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Recycled views have no holder, so both TextViews are looked up again on every call.
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.result_item, null);
		}
		
		String name;
		TextView tv_person = (TextView)view.findViewById(R.id.result_item_text1);
		TextView tv_code = (TextView)view.findViewById(R.id.result_item_text2);
		
		ChoiceItem si = (ChoiceItem) list.get(position).get(EMJsonKeys.AID);
		if (!si.getsName().equals("")){
			name = si.getsName();
		} else {
			name = si.getsPaid();
		}
		tv_person.setText(name);
		
	    // The map value must be an Integer, because it is cast and unboxed. Code 0 is drawn in
	    // darkgrey and any other code in blue.
	    int code = (Integer) list.get(position).get(EMJsonKeys.CODE);
		tv_code.setText(QuavovoError.getErrorString(code));
		
		if (code != 0) {
			tv_code.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			tv_code.setTextColor(context.getResources().getColor(R.color.darkgrey));
		}
		
		return view;
	}
}
