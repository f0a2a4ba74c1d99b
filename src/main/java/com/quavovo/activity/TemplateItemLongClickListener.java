/*
 * Long-press handler that records the pressed template's title as templateId and its position as
 * selectedPosition, then shows dialog id 518.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述: 模板 长按item事件<br>
 */
class TemplateItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final TemplateListActivity activity;

    TemplateItemLongClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.templateId = activity.templates.get(position).title;
        activity.selectedPosition = position;
        activity.showDialog(518);
        // Returning true consumes the press, so TemplateListItemClickListener does not also open
        // the editor.
        return true;
    }
}
