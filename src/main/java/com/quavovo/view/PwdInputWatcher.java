/*
 * Tells SetPwdView's listener after every edit whether the password field holds any text.
 */
package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;

/***
 * @ClassName: PwdInputWatcher 
 * @Description: 密码输入框的监听器
 *
 */
class PwdInputWatcher implements TextWatcher {
    
    final SetPwdView pwdView;
    
    PwdInputWatcher(SetPwdView pwdView) {
        this.pwdView = pwdView;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (pwdView.textChangeListener != null) {
            // Non-empty text of any length counts as valid. Because this runs on every change, the
            // listener can get the same value many times in a row, for example true for each
            // character typed after the first.
            if (s.length() > 0) {
                pwdView.textChangeListener.onValidChanged(true);
            } else {
                pwdView.textChangeListener.onValidChanged(false);
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}
