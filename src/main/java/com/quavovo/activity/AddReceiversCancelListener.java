/*
 * Dismisses the activity's confirmation dialog on a button click. It closes the dialog held in the
 * activity's confirmDialog field, not the dialog argument passed in.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class AddReceiversCancelListener implements DialogInterface.OnClickListener {
    final  AddReceiversActivity activity;
    
    AddReceiversCancelListener(AddReceiversActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
    }

}
