/*
 * Shows result rows stored as maps. The UserAccount under ParamKeys.aid gives the title. The
 * integer under ParamKeys.code gives a message from ErrorMessageManager, drawn blue when the code
 * is nonzero and dark grey when it is zero.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.model.UserAccount;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor replaces this default list with its argument, so rows must not be passed as
	 * null.
	 */
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	
	public MapListAdapter(Context ctx, List<Map<String, Object>> rows) {
		this.context = ctx;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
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
		
		// No holder is used, so both text views are looked up on every bind.
		if (convertView == null) {
			
			view = View.inflate(context, R.layout.item_result, null);
			
		} else {
			
			view = convertView;
		}
		
		name = (TextView) view.findViewById(R.id.result_item_text1);
		info = (TextView) view.findViewById(R.id.result_item_text2);
		Map<String, Object> row = rows.get(position);
		
		// Each row map must hold a UserAccount under aid and an Integer under code. A wrong type
		// fails the cast, and a missing code fails when it is unboxed.
		UserAccount ua = (UserAccount) row.get(ParamKeys.aid);
		String nameStr;
		
		// Falls back to the nickname when the account is null or empty.
		if (ua.getAccount() != null && !ua.getAccount().equals(""))
			nameStr = ua.getAccount();
		else
			nameStr = ua.getNickname();
		
		name.setText(nameStr);
		
		int code = (Integer) rows.get(position).get(ParamKeys.code);
		info.setText(ErrorMessageManager.getInstance().getErrorMessage(code));
		
		if (code != 0)
			info.setTextColor(context.getResources().getColor(R.color.blue));
		else
			info.setTextColor(context.getResources().getColor(R.color.darkgrey));
			
		return view;
	}

}
