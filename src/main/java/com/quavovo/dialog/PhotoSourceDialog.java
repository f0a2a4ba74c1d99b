/*
 * Lets the user pick a photo source from a two-row list in the shared alert layout, with the
 * message hidden. Row order matters, because PhotoSourceItemListener maps positions 0 and 1 to
 * different source values.
 */
package com.quavovo.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;

public class PhotoSourceDialog extends BaseAlertDialogFragment{
	
	@Override
	protected void setupDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		ListView listView = (ListView) contentView.findViewById(R.id.common_listview);
		messageTv.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		alertBuilder.setTitle(R.string.pop_photo);
		// Changing this order changes which source each row launches.
		String[] items = new String[]{getString(R.string.photo_other), getString(R.string.photo_self)};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.view_simple_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PhotoSourceItemListener(this));
	}
	
}
