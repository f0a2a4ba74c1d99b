/*
 * List item listener for AddRecvSearchFragment. Since it only toggles unchecked rows, each click
 * can only add to the set that SelectResultClickListener later returns.
 */
package com.quavovo.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
    final AddRecvSearchFragment owner;

    ItemToggleClickListener(AddRecvSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 已经选择的，不能取消
        if (!owner.adapter.isChecked(position))
            owner.adapter.toggleChecked(position);
    }
}
