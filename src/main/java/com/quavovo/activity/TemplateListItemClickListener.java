/*
 * Item click handler that stores the tapped template's title and position on TemplateListActivity
 * and opens MipianEditActivity with that title as the id extra.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述: 模板 点击item事件<br>
 */
class TemplateListItemClickListener implements AdapterView.OnItemClickListener {

    final TemplateListActivity activity;

    TemplateListItemClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.templateId = activity.templates.get(position).title;
        activity.selectedPosition = position;
        Intent intent = new Intent(activity, MipianEditActivity.class);
        intent.putExtra("id", activity.templateId);
        // The type extra is derived from listType: listType 0 sends 1, and any other value, e.g.
        // 2, sends 3.
        intent.putExtra("type", activity.listType == 0 ? 1 : 3);
        activity.startActivity(intent);
    }
}
