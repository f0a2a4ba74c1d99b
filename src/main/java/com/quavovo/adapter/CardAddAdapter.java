/*
 * List adapter over the card_add_list string array, which is read once from resources. Each string
 * is shown as a row name, and recycled rows are handled with the view-holder pattern.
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

public class CardAddAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds one entry per row, and getItem returns the string at that index.
     */
    private String[] cardItems;

    public CardAddAdapter(Context context) {
        this.context = context;
        cardItems = this.context.getResources().getStringArray(
                R.array.card_add_list);
    }

    @Override
    public int getCount() {
        return cardItems == null ? 0 : cardItems.length;
    }

    @Override
    public Object getItem(int position) {
        return cardItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardAddViewHolder holder;
        // New rows look up their views once and store the holder as the row's tag; recycled rows
        // read it back, so the tag must be a CardAddViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.view_card_item_add, null);
            holder = new CardAddViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_name_tv);

            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.choice_cb);
            convertView.setTag(holder);
        } else {
            holder = (CardAddViewHolder) convertView.getTag();
        }

        String item = cardItems[position];
        // 设置名称
        String contactStr = item;
        // An empty or null string sets empty text, which clears any name left on a recycled row.
        if (!TextUtils.isEmpty(contactStr)) {
            holder.nameView.setText(contactStr);
        } else {
            holder.nameView.setText("");
        }
        return convertView;
    }

}
