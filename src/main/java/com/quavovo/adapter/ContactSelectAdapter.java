/*
 * Multi-select list adapter over TimedItem entries that keeps one Boolean per item in
 * checkedStates, index for index, plus an allChecked flag. setItems resets every state to false.
 * toggleItem, setItemChecked and setAllChecked change states and refresh the list, and each bound
 * row's check box feeds its changes back through CheckChangeListener.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.TimedItem;
import com.quavovo.model.UserAccount;
import com.quavovo.util.DateUtil;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.OnStateChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends BaseAdapter {

    private Context context;
    private List<TimedItem> items;
    /**
     * Must stay the same size as items. resetChecks rebuilds it on each setItems, and getView
     * reads it by position.
     */
    private List<Boolean> checkedStates = new ArrayList<Boolean>();
    /**
     * Becomes true when the last item is checked one by one or through setAllChecked, and any
     * single uncheck clears it.
     */
    private boolean allChecked = false;

    OnStateChangedListener listener;

    public ContactSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallLogViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.view_calllog_check, null);
            holder = new CallLogViewHolder(this);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.state_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.contactsView = (TextView) convertView
                    .findViewById(R.id.contacts_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);

            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.choice_cb);
            convertView.setTag(holder);
        } else {
            holder = (CallLogViewHolder) convertView.getTag();
        }

        TimedItem item = items.get(position);
        // 设置名称
        String contactStr;
        contactStr = item.getName();
        if (TextUtils.isEmpty(contactStr)) {
            contactStr = item.getNumber();
        }
        if (!TextUtils.isEmpty(contactStr)) {
            holder.nameView.setText(contactStr);
        } else {
            holder.nameView.setText("");
        }

        contactStr = item.getDisplayNumber();
        if (TextUtils.isEmpty(contactStr)) {
            contactStr = item.getNumber();
        }

        if (!TextUtils.isEmpty(contactStr)) {
            holder.contactsView.setText(PhoneNumberParser.formatNumber(contactStr));
        } else {
            holder.contactsView.setText("");
        }

        // 设置时间
        contactStr = DateUtil.format(item.getTimestamp(), 100);
        holder.timeView.setText(contactStr);

        // The listener is attached before setChecked, so binding a recycled row whose box differs
        // from the stored state fires CheckChangeListener for this position. setItemChecked then
        // returns early because the state already matches, but the adapter's listener is still
        // called.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(
                this, position));
        holder.checkBox.setChecked(checkedStates.get(position));

        return convertView;
    }

    public void setItems(List<TimedItem> items) {
        this.items = items;
        resetChecks();
        this.notifyDataSetChanged();
    }

    private void resetChecks() {
        checkedStates.clear();
        // Reads this.items.size(), so setItems needs a non-null list.
        for (int i = 0; i < this.items.size(); i++) {
            checkedStates.add(false);
        }
    }

    public void toggleItem(int position) {
        if (checkedStates.get(position)) {
            setItemChecked(position, false);
        } else {
            setItemChecked(position, true);
        }
    }

    /**
     * Returns at once when the state is unchanged, so no refresh happens. Checking the last
     * unchecked item sets allChecked; for example, with 3 items and 2 checked, checking the third
     * makes getCheckedItems size 3 equal getCount 3.
     */
    final void setItemChecked(int position, boolean isChecked) {
        if (checkedStates.get(position) == isChecked) {
            return;
        }

        checkedStates.set(position, isChecked);
        // 刷新全选状态
        if (isChecked) {
            if (!allChecked && getCheckedItems().size() == getCount()) {
                allChecked = true;
            }
        } else {
            if (allChecked) {
                allChecked = false;
            }
        }
        this.notifyDataSetChanged();

    }

    /**
     * Builds a new list of the checked entries in item order, adding each TimedItem directly to
     * the UserAccount list.
     */
    public List<UserAccount> getCheckedItems() {
        List<UserAccount> rstList = new ArrayList<UserAccount>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                rstList.add(items.get(i));
            }
        }
        return rstList;
    }

    public void setCheckListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setAllChecked(boolean isChecked) {
        // Does nothing when the flag already equals the request, so calling setAllChecked(false)
        // while allChecked is false leaves individually checked rows checked.
        if (allChecked != isChecked) {
            allChecked = isChecked;
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.set(i, isChecked);
            }
            this.notifyDataSetChanged();
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }
}
