/*
 * Shows a form's fields as title and content rows. Each FormField's prefix is the title. The
 * content is its value formatted by data type, followed by optional option text resolved from the
 * extra field and an optional label. extraFields is read once from QuavovoApplication at
 * construction; setItems replaces the list and refreshes, and the last row gets extra vertical
 * padding.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.FormField;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.view.ItemTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocDetailAdapter extends BaseAdapter {
	private Context context;
	private List<FormField> items;

	/**
	 * Lookup list passed to FormField.lookupOptionText whenever a field carries an extra value.
	 */
	private ArrayList<HashMap<String, Object>> extraFields;

	public DocDetailAdapter(Context context) {
		this.context = context;

		extraFields = QuavovoApplication.getMiPianList();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocDetailViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_orgdoc_detail_item, null);
			holder = new DocDetailViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentText = (ItemTextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (DocDetailViewHolder) convertView.getTag();
		}
		for (int i = 0; i < items.size(); i++) {
			FormField item = items.get(position);
			StringBuffer sb=new StringBuffer();
			// 按字段类型格式化取值
			switch (item.dataType) {
			// Types 11, 12 and 13 parse the value's text as a long, so a non-numeric value throws
			// NumberFormatException. They differ only in the mode passed to formatSize: 3, 5 and
			// 1.
			case 11:
				sb.append(FileSizeFormatter.formatSize(Long.valueOf(item.value.toString()).longValue(), 3));
				break;
			case 12:
				sb.append(FileSizeFormatter.formatSize(Long.valueOf(item.value.toString()).longValue(), 5));
				break;
			case 13:
				sb.append(FileSizeFormatter.formatSize(Long.valueOf(item.value.toString()).longValue(), 1));
				break;
			// Type 17 shows the option text that the field maps its value to.
			case 17:
				String proName=item.getOptionText(item.value.toString());
				sb.append(proName);
				break;
				default:
					// Any other type appends the raw value, and StringBuffer.append writes a null
					// value as the text null.
					sb.append(item.value);
					break;
			}
			if (item.extra != null)
				sb.append(FormField.lookupOptionText((String) item.extra, extraFields));
			
			// The label follows after one space, e.g. value 5 with label kg gives "5 kg".
			if (!TextUtils.isEmpty(item.label))
				sb.append(" ").append(item.label);
			holder.contentText.setText(sb.toString());
			holder.titleText.setText(item.prefix);
		}
		
		// Every other row has its padding reset to zero, because a recycled view that was last
		// used as the final row would otherwise keep the extra padding.
		if (position == items.size() - 1) {
			int padding = context.getResources().getDimensionPixelSize(R.dimen.doc_detail_flow_top);
			convertView.setPadding(0, padding, 0, padding);
		} else {
			convertView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	public void setItems(List<FormField> items) {
		// A null list is ignored, so the rows already shown stay in place.
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
}
