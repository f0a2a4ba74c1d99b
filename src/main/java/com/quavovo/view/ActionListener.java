package com.quavovo.view;

/***
 * @ClassName: ActionListener
 * @Description: 动作监听器
 */
public interface ActionListener {
    public void onAction();
}
