/*
 * Shows a list of phone numbers and, depending on type, offers to call or to message the one
 * tapped. newInstance stores the list and type in fragment arguments, and setupDialog reads them
 * back. It then hides the shared layout's message text, shows its list view, and wires the item
 * and cancel listeners.
 */
package com.quavovo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;

import java.util.ArrayList;

public class CallOrMessageDialog extends BaseAlertDialogFragment {
	
	/**
	 * Zero means call and any other value means send a message; CallOrMessageItemListener reads
	 * it.
	 */
	int type = 0;
	private ArrayList<String> items;
	
	public static CallOrMessageDialog newInstance(ArrayList<String> items, int type){
		CallOrMessageDialog dialog = new CallOrMessageDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putStringArrayList("list", items);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	protected void setupDialog() {
		type = getArguments().getInt("type");
		items = getArguments().getStringArrayList("list");
		if(type == 0){
			alertBuilder.setTitle(R.string.option_calling);
		}else{
			alertBuilder.setTitle(R.string.option_send_message);
		}
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		// The common layout holds both a message and a list, and only the list is used here.
		messageTv.setVisibility(View.GONE);
		ListView listView = (ListView) contentView.findViewById(R.id.common_listview);
		listView.setVisibility(View.VISIBLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.view_simple_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CallOrMessageItemListener(this, adapter));
		alertBuilder.setNegativeButton(R.string.cancel, new CallOrMessageCancelListener(this));
	}

}
