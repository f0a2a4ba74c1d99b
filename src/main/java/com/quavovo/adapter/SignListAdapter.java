/*
 * Lists ContactEntry records as sign rows showing the name, a formatted timestamp and a status.
 * The status is the valid string when count is 0 and the invalid string for any other count. Views
 * are cached in a SignItemHolder kept in each row's tag.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.ContactEntry;
import com.quavovo.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class SignListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this default list, and getCount has no null check, so signs must be
	 * non-null.
	 */
	private List<ContactEntry> signs = new ArrayList<ContactEntry>();
	/**
	 * A single field reassigned on every bind. It is only meaningful inside getView.
	 */
	private SignItemHolder holder;

	public SignListAdapter(Context ctx, List<ContactEntry> signs) {
		this.context = ctx;
		this.signs = signs;
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = View.inflate(context, R.layout.view_sign, null);
			holder = new SignItemHolder();
			holder.nameView = (TextView) view.findViewById(R.id.sign_name);
			holder.timeView = (TextView) view.findViewById(R.id.sign_time);
			holder.resultView = (TextView) view.findViewById(R.id.sign_result);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SignItemHolder) view.getTag();
		}

		holder.nameView.setText(signs.get(position).name);

		String dateData = FileSizeFormatter.formatSize(signs.get(position).timestamp, 3);
		holder.timeView.setText(dateData);

		// For example, a count of 0 shows sign_status_valid, and a count of 2 shows
		// sign_status_invalid.
		String status = signs.get(position).count == 0 ? context.getResources().getString(R.string.sign_status_valid)
				: context.getResources().getString(R.string.sign_status_invalid);
		holder.resultView.setText(status);

		return view;
	}
}
