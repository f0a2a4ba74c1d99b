/*
 * Turns a result code carried in msg.what into feedback for the user. handleMessage looks up the
 * error text for the code. A cancel is ignored, a missing login or bad user ID opens the login
 * screen, and every other code is shown in a toast. dealData is a separate helper that copies the
 * message's EMResult object and optional WHICH value into the public fields for callers to read.
 */
package com.quavovo.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quavovo.activity.LoginActivity;
import com.quavovo.constant.QuavovoError;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.EMResult;
import com.quavovo.view.CustomToast;

public class CustomHandler extends Handler
{
    private Context context;
    public EMResult emResult;
    /**
     * Keeps its previous value when a message's bundle has no WHICH key, because dealData assigns
     * it only when that key is present.
     */
    public int which;
    
    public CustomHandler(Context context)
    {
        this.context = context;
    }
    
    public void dealData(Message msg)
    {
        Bundle b = msg.getData();
        this.emResult = (EMResult)msg.obj;
        if (b.containsKey(ExtraName.WHICH))
        {
            which = b.getInt(ExtraName.WHICH);
        }
    }
    
    // 捕获异常信息，进行处理，如：Toast。    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        
        // Check异常信息并显示。
        String errorString = QuavovoError.getErrorString(msg.what);
        
        // 利用switch分别处理不同的返回值。
        switch (msg.what)
        {
        case QuavovoError.IS_CANCEL:
            break;
        case QuavovoError.USER_NOLOGIN:
        case QuavovoError.USER_ID_ERROR:
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            break;
        
        case QuavovoError.USER_PASSERR:
            // 获取返回值中剩余的尝试次数，并继续显示提示
            int iTries = b.getInt("tries");
            // Bundle.getInt gives 0 when "tries" is absent. With no break, the extended text falls
            // through into the default toast.
            errorString = errorString + "还可以尝试" + iTries + "次";
        default:
            // 显示返回异常的信息。
            CustomToast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
