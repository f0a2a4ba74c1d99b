/*
 * Lists an organization's documents, one row per DocumentItem, showing name, status, type and
 * upload date. Rows recycle through OrgDocViewHolder. The status text is filled by the item's own
 * bindStatus, and the date by FileSizeFormatter.formatSize with mode 100.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.DocumentItem;
import com.quavovo.util.FileSizeFormatter;

import java.util.ArrayList;

public class OrgDocListAdapter extends BaseAdapter {

	/**
	 * Set once at construction, and a null list gives zero rows. The adapter has no method to
	 * replace it, so changes must be made to this list and followed by a notify.
	 */
	private ArrayList<DocumentItem> docs;
	private Context context;

	public OrgDocListAdapter(Context context, ArrayList<DocumentItem> docs) {
		this.docs = docs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return docs == null ? 0 : docs.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check, so callers must pass a valid position into a
		// non-null list.
		return docs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrgDocViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_org_doc_list,
					null);
			holder = new OrgDocViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (OrgDocViewHolder) convertView.getTag();
		}
		DocumentItem doc = docs.get(position);
		holder.nameText.setText(doc.docName);
		doc.bindStatus(holder.statusText);
		holder.typeText.setText(doc.docTypeName);
		holder.timeText.setText(FileSizeFormatter.formatSize(doc.uploadDate, 100));
		return convertView;
	}
}
