package com.quavovo.view;

/***
 * @ClassName: PwdValidListener 
 * @Description: 密码有效性改变的监听器
 *
 */
public interface PwdValidListener {
    
    public void onValidChanged(boolean valid);
    
}
