/*
 * Shows UserAccount entries as rows with a name label and a visible delete icon. addItems appends
 * only accounts whose avatar URL is not already in the list. Each bind attaches a
 * DeleteChoiceListener that removes that row's entry. The callback set through setCallback is told
 * when the last entry is removed.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.UserAccount;

import java.util.HashSet;
import java.util.List;

public class CardUploadChoiceAdapter extends BaseAdapter{

	/**
	 * Shared with DeleteChoiceListener, which removes entries from it directly. It must be
	 * non-null and mutable for addItems and deletion.
	 */
	List<UserAccount> items;
	Context context;
	/**
	 * Set through setCallback. DeleteChoiceListener calls it once the list becomes empty.
	 */
	ChoiceEmptyListener callback;

	public CardUploadChoiceAdapter(Context context, List<UserAccount> items) {
		super();

		this.items = items;
		this.context = context;
	}

	public void addItems(List<UserAccount> newItems) {

		// Avatar URLs serve as the identity key. The set holds only entries present before this
		// call, so two new accounts with the same URL are both added.
		HashSet<String> existIds = new HashSet<String>();

		for (UserAccount item : items) {

			existIds.add(item.getAvatarUrl());
		}

		for (UserAccount item : newItems) {

			if (!existIds.contains(item.getAvatarUrl()))
				items.add(item);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items == null ? 0:items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for a null or empty list. Otherwise the position must be in range.
		return items == null || items.size() == 0 ? null:items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ChoiceItemHolder holder;

		if (convertView == null) {

			view = LayoutInflater.from(context).inflate(R.layout.view_company_item_dep_choice, null);
			holder = new ChoiceItemHolder();

			holder.nameView = (TextView) view.findViewById(R.id.item_name_tv);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_iv);
			// The arrow and delete visibility is set only when the row is inflated. Recycled rows
			// keep it because every row is configured the same way.
			holder.arrowIcon.setVisibility(View.INVISIBLE);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_choice_iv);
			holder.deleteIcon.setVisibility(View.VISIBLE);

			view.setTag(holder);

		} else {

			view = convertView;
			holder = (ChoiceItemHolder) view.getTag();
		}

		UserAccount item = items.get(position);

		// A null or empty account shows a blank name, so a recycled row never keeps the previous
		// text.
		if (!TextUtils.isEmpty(item.getAccount()))
			holder.nameView.setText(item.getAccount());
		else
			holder.nameView.setText("");

		// A new listener is attached on each bind so a recycled row deletes the entry now at its
		// position.
		holder.deleteIcon.setOnClickListener(new DeleteChoiceListener(this, position));

		return view;
	}

	public void setCallback(ChoiceEmptyListener callback) {
		this.callback = callback;
	}
}
