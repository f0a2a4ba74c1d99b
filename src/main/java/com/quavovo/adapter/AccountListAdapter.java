/*
 * List adapter that shows account names from CardStyle items, with a delete icon on every row
 * except the current account's. Each row's delete icon gets a fresh AccountDeleteListener bound to
 * its position. removeItem drops the entries that match an id, reports each removed item to the
 * listener, and then refreshes the list.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.CardStyle;
import com.quavovo.util.AccountUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    Context context;

    /**
     * -1 means that no row is selected.
     */
    int selectedPosition = -1;

    public List<CardStyle> items;

    private OnItemSelectedListener listener;

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CardStyle> items) {
        // A null list is ignored, which keeps the current items and skips the refresh.
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the boxed Integer 0 rather than null.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused as given, but their views are looked up again on every call because no
        // holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_account, null);
        }
        TextView nameView = (TextView) convertView
                .findViewById(R.id.account_name);

        ImageView deleteView = (ImageView) convertView
                .findViewById(R.id.account_delete);

        String name = items.get(position).getAccountName();
        // Visibility is set both ways because a recycled row keeps whatever visibility its last
        // bind left.
        if (AccountUtil.isCurrentAccount(name)) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        name = AccountUtil.formatName(name);
        nameView.setText(name);
        deleteView.setTag(518);
        // A new listener on each bind replaces the one left over from the row's previous position.
        deleteView.setOnClickListener(new AccountDeleteListener(this, position));
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void removeItem(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (items != null && items.size() > 0) {
                CardStyle item;
                // The i-- after each removal keeps the index on the element that slid into the
                // freed slot. For example, removing index 1 from [a,b,c] shifts c to index 1, and
                // the decrement makes the next pass check index 1 again.
                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    // The uid is compared with getFontFamily, and every match is removed, not only
                    // the first.
                    if (uid.equals(item.getFontFamily())) {
                        items.remove(i--);
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    }
                }
            }
            // The list refreshes for any non-empty uid, even when nothing matched.
            this.notifyDataSetChanged();
        }
    }
    
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
