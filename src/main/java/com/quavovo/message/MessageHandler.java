/*
 * Turns result codes arriving as Message.what into user feedback on the handler's thread. Most
 * codes are looked up in ErrorMessageManager and shown as a toast, login-related codes open
 * LoginActivity, and one code is ignored. dealData separately copies a message's payload and its
 * optional which value into public fields for callers to read.
 */
package com.quavovo.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.constant.QuavovoError;
import com.quavovo.model.ResultList;
import com.quavovo.view.CustomToast;

public class MessageHandler extends Handler{
	
	public ResultList emResult;
	public int which;
	private Context context;

    public MessageHandler(Context context) {
    	this.context = context;
    }
    
    public void dealData(Message msg){
		Bundle data = msg.getData();
		emResult= (ResultList) msg.obj;
		// which keeps its previous value when the bundle lacks the key.
		if (data.containsKey("which")) {
			which = data.getInt("which");
		}
	}
    
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        Bundle data = msg.getData();
        String desc = ErrorMessageManager.getInstance().getErrorMessage(msg.what);
        switch (msg.what) {
        case -80006:
        	// 不提示
        	break;
        case QuavovoError.USER_ID_ERROR:
        case QuavovoError.USER_NOLOGIN:
        	// 跳转到登录界面
        	Intent intent=new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
        	break;
        // Falls through into default, so the password-error string replaces the looked-up text and
        // is shown as a toast the same way.
        case QuavovoError.USER_PASSERR:
        	// 密码错误，继续提示
        	desc = context.getString(R.string.pw_err);
        default:
        	CustomToast.makeCustomText(context, desc, 0).show();
        	break;
        }
	}
	
}
