/*
 * When the password hint is tapped, opens a RuleDialog with code 408 through the support fragment
 * manager, without a tag.
 */
package com.quavovo.view;

import android.view.View;

import com.quavovo.activity.BaseActivity;
import com.quavovo.dialog.RuleDialog;

/***
 * @ClassName: PwdHintClickListener 
 * @Description: 密码提示符点击的事件监听器
 *
 */
class PwdHintClickListener implements View.OnClickListener {
    
    final SetPwdView pwdView;
    
    PwdHintClickListener(SetPwdView pwdView) {
        this.pwdView = pwdView;
    }
    
    @Override
    public void onClick(View v) {
        RuleDialog ruleDialog = RuleDialog.newInstance(408);
        // SetPwdView's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) pwdView.context;
        ruleDialog.show(activity.getSupportFragmentManager(), null);
    }
}
