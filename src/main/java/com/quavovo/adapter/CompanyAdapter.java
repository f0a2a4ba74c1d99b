/*
 * Lists Department entries as two row kinds, people (type 0) and departments (type 1), each with
 * its own layout and holder. When selectable, it tracks checked people in selectedMap, keyed by
 * id. toggleSelect, setSelected and selectAll update that map, keep allSelected current, tell the
 * SelectionListener and refresh the list. setContacts recomputes allSelected so the flag matches
 * the new list.
 */
package com.quavovo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.model.Department;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyAdapter extends BaseAdapter {
	private List<Department> contacts = new ArrayList<Department>();
	private BaseActivity activity;
	/**
	 * Keyed by Department id, so two entries sharing an id count as one pick. The map stays null
	 * until setSelectable(true), which is why every use is guarded by selectable.
	 */
	private HashMap<String, Department> selectedMap;
	private boolean selectable = false;
	/**
	 * True when every type-0 entry is in selectedMap, and department rows never count. With an
	 * empty list, updateAllSelected leaves it true.
	 */
	private boolean allSelected = false;
	/**
	 * When set, selecting a person through toggleSelect clears earlier picks first, so toggling
	 * keeps a single pick.
	 */
	private boolean selectAllEnabled = false;
	SelectionListener listener;

	public CompanyAdapter(BaseActivity activity) {
		this(activity, false);
	}

	public CompanyAdapter(BaseActivity activity, boolean selectable) {
		this.activity = activity;
		setSelectable(selectable);
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;

		if (this.selectable) {
			selectedMap = new HashMap<String, Department>();
		}
	}

	public void setContacts(List<Department> contacts) {
		// The held list is the caller's own list, so it is replaced rather than cleared, leaving
		// whatever list was passed last time intact.
		this.contacts = new ArrayList<Department>();

		// A null argument leaves an empty list, so getCount returns 0.
		if (contacts != null) {
			this.contacts = contacts;
		}

		updateAllSelected();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts == null ? null : contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view type is the entry's type field, so rows of type 0 and 1 match the two types
		// declared by getViewTypeCount.
		if (getItemViewType(position) == 0) {
			convertView = personRow(position, convertView, parent);
		} else if (getItemViewType(position) == 1) {
			convertView = departmentRow(position, convertView, parent);
		}
		return convertView;
	}

	private View personRow(int position, View convertView, ViewGroup parent) {
		View view = getPersonView(position, convertView, parent);
		bindPersonView(position, view);

		return view;
	}

	private View departmentRow(int position, View convertView, ViewGroup parent) {
		View view = getDepartmentView(position, convertView, parent);
		bindDepartmentView(position, view);

		return view;
	}

	public View getPersonView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.view_company_item_mipian, null);
			PersonViewHolder hold = new PersonViewHolder();
			hold.nameView = (TextView) view.findViewById(R.id.item_name_tv);
			hold.orgView = (TextView) view.findViewById(R.id.item_org_tv);
			hold.checkBox = (CheckBox) view.findViewById(R.id.department_choice_cb);
			view.setTag(hold);
		} else {
			PersonViewHolder hold = (PersonViewHolder) view.getTag();
		}

		return view;

	}

	/**
	 * Empty names are written as "" so a recycled row keeps no earlier text. The checkbox shows
	 * only when selectable, and it is checked when the item's id is in selectedMap.
	 */
	public void bindPersonView(int position, View view) {
		Department item = (Department) getItem(position);

		if (item != null) {
			PersonViewHolder hold = (PersonViewHolder) view.getTag();

			if (!TextUtils.isEmpty(item.name)) {
				hold.nameView.setText(item.name);
			} else {
				hold.nameView.setText("");
			}

			if (!TextUtils.isEmpty(item.orgName)) {
				hold.orgView.setText(item.orgName);
			} else {
				hold.orgView.setText("");
			}

			if (selectable) {
				hold.checkBox.setVisibility(View.VISIBLE);
				if (selectedMap.containsKey(item.id)) {
					hold.checkBox.setChecked(true);
				} else {
					hold.checkBox.setChecked(false);
				}
			} else {
				hold.checkBox.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only person rows can be toggled, and positions at or past the count are ignored. Deselecting
	 * sets allSelected false at once, because one missing person is enough. Example: with three
	 * people all picked, unticking one sends false to the listener.
	 */
	public void toggleSelect(int position) {
		if (selectable && getCount() > position) {
			Department item = (Department) getItem(position);

			if (item.type == 0) {
				if (selectedMap.containsKey(item.id)) {
					selectedMap.remove(item.id);
					allSelected = false;
				} else {
					if (getSelectAllEnabled()) {
						selectedMap.clear();
					}
					selectedMap.put(item.id, item);
					updateAllSelected();
				}

				if (listener != null) {
					listener.onAllSelectedChanged(allSelected);
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets a fixed state and never clears other picks. Selecting an id already held returns early
	 * without notifying. Deselecting an unpicked person still notifies and refreshes.
	 */
	public void setSelected(int position, boolean selected) {
		if (selectable && getCount() > position) {
			Department item = (Department) getItem(position);

			if (item.type == 0) {
				if (selected) {
					if (selectedMap.containsKey(item.id)) {
						return;
					} else {
						selectedMap.put(item.id, item);
						updateAllSelected();
					}
				} else {
					if (selectedMap.containsKey(item.id)) {
						selectedMap.remove(item.id);
						allSelected = false;
					}
				}

				if (listener != null) {
					listener.onAllSelectedChanged(allSelected);
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Stops at the first person missing from selectedMap. When the adapter is not selectable, the
	 * flag is left unchanged.
	 */
	private void updateAllSelected() {
		if (selectable) {
			allSelected = true;
			int count = getCount();
			for (int i = 0; i < count; i++) {
				Department item = (Department) getItem(i);
				if (item.type == 0 && !selectedMap.containsKey(item.id)) {
					allSelected = false;
					return;
				}
			}
		}
	}

	/**
	 * Skips the work when the state already matches. Otherwise it calls setSelected for each row,
	 * so the listener and refresh can run once per person row.
	 */
	public void selectAll(boolean selected) {
		if (selectable) {
			if (allSelected != selected) {
				int count = getCount();
				for (int i = 0; i < count; i++) {
					setSelected(i, selected);
				}
			}
		}
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	public List<Department> getSelectedContacts() {
		// Returns a new list in the map's iteration order rather than list order, or null when the
		// adapter is not selectable.
		return selectable ? new ArrayList<Department>(selectedMap.values()) : null;
	}

	public View getDepartmentView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			DepartmentViewHolder holder = new DepartmentViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.view_company_item_dep, null);
			holder.nameView = (TextView) view.findViewById(R.id.item_name_tv);
			holder.countView = (TextView) view.findViewById(R.id.item_count_tv);
			view.setTag(holder);
		} else {
			DepartmentViewHolder holder = (DepartmentViewHolder) view.getTag();
		}

		return view;
	}

	public void bindDepartmentView(int position, View view) {
		Department item = (Department) getItem(position);
		if (item != null) {
			DepartmentViewHolder holder = (DepartmentViewHolder) view.getTag();

			if (!TextUtils.isEmpty(item.name)) {
				holder.nameView.setText(item.name);
			} else {
				holder.nameView.setText("");
			}

			// Appending "" turns the count into text, so a count of 0 shows "0".
			holder.countView.setText(item.count + "");
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Department item = (Department) getItem(position);
		// A null item falls back to the person type, 0.
		return null != item ? item.type : 0;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}

	public boolean getSelectAllEnabled() {
		return selectAllEnabled;
	}

	public void setSelectAllEnabled(boolean selectAllEnabled) {
		this.selectAllEnabled = selectAllEnabled;
	}

}
