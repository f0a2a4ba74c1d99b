/*
 * Button callback that dismisses TemplateListActivity's deleteDialog without calling
 * deleteTemplate, leaving the template list unchanged.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 模板 取消<br>
 */
class TemplateCancelListener implements DialogInterface.OnClickListener {

    final TemplateListActivity activity;

    TemplateCancelListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
    }
}
