/*
 * Shows a sectioned list of UserAccount contacts with a checkbox on each contact row, and tracks
 * which rows are checked. checkedStates holds one flag per row of the inherited items list;
 * section rows are always false. It is rebuilt whenever setItems or setAllChecked changes the
 * rows. setChecked and toggle update single flags and keep allChecked in step. A checkbox click
 * alone only reaches the callback and does not change checkedStates.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.UserAccount;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.OnStateChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ContactsCheckAdapter extends SectionListAdapter {
	private Context context;

	public ContactsCheckAdapter(Context context) {
		this.context = context;
	}

	// ////全选监听////////
	// 当前列表是否全部被选中
	private boolean allChecked = false;
	// 联系人选中状态集合
	private List<Boolean> checkedStates = new ArrayList<Boolean>();
	// ////全选监听////////

	/**
	 * 设置联系人项
	 * 
	 * @param contacts
	 */
	public void setItems(List<UserAccount> contacts) {
		this.items.clear();
		if (contacts != null && contacts.size() > 0) {
			items.addAll(contacts);
		}
		// 重置选中状态集和
		resetChecked(false);
		notifyDataSetChanged();
	}

	// ///////////////////////////////////
	// 状态设置///////////
	// ///////////////////////////////////
	/**
	 * 重置所有的选中状态
	 */
	private void resetChecked(boolean allChecked) {
		// Rebuilt from scratch so the flags line up index for index with items. It must run after
		// items change, or isChecked and bindNormalView read stale or out-of-range flags.
		checkedStates.clear();
		for (int i = 0; i < items.size(); i++) {
			if (isSectionRow(i)) {
				checkedStates.add(false);
			} else {
				checkedStates.add(allChecked);
			}
		}
	}

	public boolean isChecked(int position) {
		return checkedStates.get(position);
	}

	/**
	 * 改变选中状态
	 * 
	 * @param position
	 */
	public void toggle(int position) {
		// setChecked already refreshes on a real change, so this refresh repeats it.
		if (checkedStates.get(position)) {
			setChecked(position, false);
		} else {
			setChecked(position, true);
		}
		notifyDataSetChanged();
	}

	/**
	 * 改变状态
	 * 
	 * @param position
	 * @param checked
	 */
	public void setChecked(int position, boolean checked) {
		if (checkedStates.get(position) != checked) {
			checkedStates.set(position, checked);
			// 判断全选按钮的状态
			if (checked) {
				// Every contact counts as checked when the checked total equals rows minus
				// headers. With 5 rows of which 2 are headers, checking the third contact sets
				// allChecked.
				int sectionCount = sectionLetters == null ? 0
						: sectionLetters.length;
				int contactsCount = getCount() - sectionCount;
				if (!allChecked && getCheckedItems().size() == contactsCount) {
					allChecked = true;
				}
			} else {
				// Unchecking any contact clears allChecked.
				if (allChecked) {
					allChecked = false;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取被选中的项
	 * 
	 * @return
	 */
	public List<UserAccount> getCheckedItems() {
		List<UserAccount> checkedItems = new ArrayList<UserAccount>();
		// Walks checkedStates rather than items, so the result follows the stored flags in list
		// order.
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				UserAccount mi = (UserAccount) getItem(i);
				checkedItems.add(mi);
			}
		}
		return checkedItems;
	}

	public boolean isAllChecked() {
		return this.allChecked;
	}

	/**
	 * 全选监听接口
	 */
	OnStateChangedListener callback;

	public void setCallback(OnStateChangedListener callback) {
		this.callback = callback;
	}

	/**
	 * 设置是否全部选中
	 */
	public void setAllChecked(boolean allChecked) {
		// Only a real change rebuilds the flags; every contact row takes the new value and headers
		// stay false.
		if (this.allChecked != allChecked) {
			this.allChecked = allChecked;
			this.resetChecked(this.allChecked);
			notifyDataSetChanged();
		}
	}

	// /////////////////////////////////
	// 列表构造方法///////
	// /////////////////////////////////
	@Override
	public View createNormalView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_contacts_check, null);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.contactView = (TextView) convertView
					.findViewById(R.id.contacts_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.choice_cb);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * 绑定上层视图方法
	 */
	@Override
	public void bindNormalView(int position, View view) {
		UserAccount item = (UserAccount) getItem(position);
		if (item != null) {
			ContactViewHolder holder = (ContactViewHolder) view.getTag();

			String name = item.getAccount();
			if (!TextUtils.isEmpty(name)) {
				holder.nameView.setText(name);
			} else {
				holder.nameView.setText("");
			}

			String contact = "";
			// Login type 1 shows the email. Any other type shows the avatar URL. Both pass through
			// PhoneNumberParser.formatNumber.
			if (item.getLoginType() == 1) {
				contact = item.getEmail();
			} else {
				contact = item.getAvatarUrl();
			}

			if (!TextUtils.isEmpty(contact)) {
				String phone = PhoneNumberParser.formatNumber(contact);
				holder.contactView.setText(phone);
			} else {
				holder.contactView.setText("");
			}
			// The box shows the stored flag for this position, and a new listener forwards its
			// later changes to the callback.
			holder.checkBox.setChecked(checkedStates.get(position));
			holder.checkBox
					.setOnCheckedChangeListener(new ContactCheckListener(this));
		}
	}

	@Override
	public View createSectionView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_excard_header, parent, false);
			ContactHeaderHolder holder = new ContactHeaderHolder();
			holder.headerView = (TextView) convertView
					.findViewById(R.id.header_letter);

			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void bindSectionView(int position, View view) {
		UserAccount item = (UserAccount) getItem(position);
		if (item != null) {
			ContactHeaderHolder holder = (ContactHeaderHolder) view.getTag();
			holder.headerView.setText(item.subtitle);
		}
	}

	@Override
	public int getViewTypeCount() {
		// There are two view types: contact rows and section headers.
		return 2;
	}
}
