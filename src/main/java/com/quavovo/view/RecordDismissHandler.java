/*
 * Handler that closes the record button's popup on any message, whatever its code. Nothing happens
 * if the popup is already hidden.
 */
package com.quavovo.view;

import android.os.Handler;
import android.os.Message;

/***
 * @ClassName: RecordDismissHandler 
 * @Description: 自动消除录音提示框的handler
 *
 */
class RecordDismissHandler extends Handler {
    
    final RecordButton button;
    
    RecordDismissHandler(RecordButton button) {
        this.button = button;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (button.popupWindow.isShowing())
            button.popupWindow.dismiss();
    }
}
