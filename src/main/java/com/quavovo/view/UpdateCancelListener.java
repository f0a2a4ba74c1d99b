/*
 * Later button of the update dialog. It closes the dialog and clears the manager's updating flag
 * without starting any download. This button is added only when the error code is 100.
 */
package com.quavovo.view;

import android.content.DialogInterface;

/***
 * @ClassName: UpdateCancelListener 
 * @Description: 是否更新的事件监听器(稍后更新)
 *
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    
    final UpdateManager manager;
    
    UpdateCancelListener(UpdateManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.updateDialog.dismiss();
        manager.updating = false;
    }
}
