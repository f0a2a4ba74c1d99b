/*
 * Submits the selected card. For type 0 it sends an apply request with the card id, group id and
 * trimmed remark. For other types it returns the card id to the caller as RESULT_OK and closes.
 * Both branches read selectedCard, which the card-change listener sets whenever it enables the
 * apply button.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;

class GroupApplySubmitListener implements View.OnClickListener {
    final GroupApplyActivity activity;

    GroupApplySubmitListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        if(activity.type == 0){
            String remark = activity.notesEdit.getText().toString().trim();
            // Without a group id nothing is sent and only a toast shows; the remark may be empty.
            if(!TextUtils.isEmpty(activity.groupId) ){
                
                TaskDispatcher.runStringFiveRequest(activity, activity.selectedCard.getJob(), activity.groupId, remark);
            }else{
                activity.toast(R.string.qrcode_info_fail);
            }
        }else{
            // The card id goes back under the ParamKeys.cardId key, so the caller reads it from
            // the result intent with that key.
            Intent intent = new Intent();
            intent.putExtra(ParamKeys.cardId, activity.selectedCard.getJob());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
