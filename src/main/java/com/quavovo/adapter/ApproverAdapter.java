/*
 * Backs a single-choice approver list. setApprovers replaces the item list and resets a parallel
 * list of Boolean flags to all false. toggleSelection flips one flag and clears every other, so
 * these methods leave at most one row checked. getView reads both lists by position to fill the
 * name, title and checkbox, and getSelectedApprover returns the first checked item or null. The
 * flag list has to stay as long as the item list, so the items should be replaced only through
 * setApprovers.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.Attribute;

import java.util.ArrayList;
import java.util.List;

public class ApproverAdapter extends BaseAdapter {
	private List<Attribute> items;
	/**
	 * One flag per item at the same index, rebuilt by resetChecked whenever the items change.
	 */
	private List<Boolean> checkedStates = new ArrayList<Boolean>();
	private Context context;

	public ApproverAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * With a null list the old flags are left as they were; getCount then reports 0 rows.
	 */
	private void resetChecked() {
		if (items != null){
			checkedStates.clear();
			for (int i=0;i<items.size();i++) {
				checkedStates.add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApproverViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_common_approver_item, null);
			holder = new ApproverViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.approver_name_tv);
			holder.titleView = (TextView) convertView.findViewById(R.id.approver_title_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choice_approver_cb);
			convertView.setTag(holder);
		} else {
			holder = (ApproverViewHolder) convertView.getTag();
		}
		// type fills the name line and extra fills the title line; both lists are indexed by the
		// same position.
		holder.nameView.setText(items.get(position).type);
		holder.titleView.setText(items.get(position).extra);
		holder.checkBox.setChecked(checkedStates.get(position));
		return convertView;
	}

	public List<Attribute> getApprovers() {
		return items;
	}

	public void setApprovers(List<Attribute> list) {
		this.items = list;
		resetChecked();
		notifyDataSetChanged();
	}
	
	/**
	 * Example with three rows where row 1 is checked: toggleSelection(1) unchecks it and leaves
	 * none checked, while toggleSelection(2) gives [false, false, true].
	 */
	public void toggleSelection(int position) {
		if (checkedStates.get(position)) {
			checkedStates.set(position, false);
		} else {
			for (int i=0;i<checkedStates.size();i++) {
				if (i == position) {
					checkedStates.set(i, true);
				} else {
					checkedStates.set(i,false);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the first checked item. It returns null when nothing is checked or the list is
	 * empty.
	 */
	public Attribute getSelectedApprover() {
		for (int i=0;i<checkedStates.size();i++) {
			if(checkedStates.get(i)){
				return items.get(i);
			}
		}
		return null;
	}

}
