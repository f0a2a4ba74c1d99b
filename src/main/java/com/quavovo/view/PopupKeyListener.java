/*
 * Closes a MorePopupWindow when the menu key is pressed while the popup is showing.
 */
package com.quavovo.view;

import android.view.KeyEvent;
import android.view.View;

/***
 * @ClassName: PopupKeyListener 
 * @Description: 浮窗的按键监听器
 *
 */
class PopupKeyListener implements View.OnKeyListener {
    
    final MorePopupWindow popup;
    
    PopupKeyListener(MorePopupWindow popup) {
        this.popup = popup;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (popup.isShowing()) {
                    popup.dismiss();
                    processed = true;
                }
            }
        }
        // Returns true only when the popup was closed, so every other key, and the menu key's
        // release, go on to normal handling.
        return processed;
    }
}
