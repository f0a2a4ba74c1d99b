/*
 * Item click handler that opens MipianInfoOtherActivity for the tapped entry of
 * UnableActivity.items, passing it as the cardinfo extra.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 功能描述: 点击item，打开名片详情<br>
 */
class UnableItemClickListener implements AdapterView.OnItemClickListener {

    final UnableActivity activity;

    UnableItemClickListener(UnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, MipianInfoOtherActivity.class);
        // The entry is sent as Serializable, so its class must implement that interface, and the
        // position must index items in adapter order.
        intent.putExtra("cardinfo", (Serializable) activity.items.get(position));
        activity.startActivity(intent);
    }
}
