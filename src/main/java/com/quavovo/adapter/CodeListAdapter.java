/*
 * Shows a sectioned list of CountryInfo names and codes on top of SectionListAdapter. Each row
 * kind is built in two steps. A create method inflates a layout and tags it with a holder only
 * when no view is recycled. A bind method then reads the holder back and fills it from the
 * ModelItem at that position. Header rows show the item's subtitle.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.activity.R;
import com.quavovo.model.ModelItem;

import java.util.List;

public class CodeListAdapter extends SectionListAdapter {
	private Context context;

	public CodeListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// There are two view types, one for code rows and one for section headers, so recycled
		// views are not swapped between the two layouts.
		return 2;
	}

	public void setItems(List<ModelItem> items) {
		// Clears the inherited list, then copies the elements into it. A null argument leaves it
		// empty, and the caller's list is not kept.
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public View createNormalView(final int position, View convertView,
			ViewGroup parent) {
		ExcardItemHolder holder = null;
		if (convertView == null) {
			holder = new ExcardItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_code_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_tv);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.code_tv);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void bindNormalView(int position, View view) {
		ModelItem mi = (ModelItem) getItem(position);
		if (mi != null) {
			CountryInfo item = mi.model;
			if (item != null) {
				ExcardItemHolder holder = (ExcardItemHolder) view.getTag();

				String name = item.getName();
				// Empty values set blank text, so a reused row drops the previous country's name
				// and code.
				if (!TextUtils.isEmpty(name)) {
					holder.nameView.setText(name);
				} else {
					holder.nameView.setText("");
				}

				String code = item.getCode();
				if (!TextUtils.isEmpty(code)) {
					holder.codeView.setText(code);
				} else {
					holder.codeView.setText("");
				}

			}
		}
	}

	@Override
	public View createSectionView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_excard_header, parent, false);
			ExcardHeaderHolder holder = new ExcardHeaderHolder();
			holder.letterView = (TextView) convertView
					.findViewById(R.id.header_letter);

			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void bindSectionView(int position, View view) {
		ModelItem mi = (ModelItem) getItem(position);
		if (mi != null) {
			ExcardHeaderHolder holder = (ExcardHeaderHolder) view.getTag();
			holder.letterView.setText(mi.subtitle);
		}
	}

}
