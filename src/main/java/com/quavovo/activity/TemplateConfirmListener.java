/*
 * Confirm callback that runs deleteTemplate once TemplateItemLongClickListener has set templateId
 * and selectedPosition, and only then dismisses TemplateListActivity's deleteDialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 模板 确认删除<br>
 */
class TemplateConfirmListener implements DialogInterface.OnClickListener {

    final TemplateListActivity activity;

    TemplateConfirmListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTemplate();
        activity.deleteDialog.dismiss();
    }
}
