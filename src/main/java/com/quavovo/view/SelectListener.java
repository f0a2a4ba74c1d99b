package com.quavovo.view;

/***
 * @ClassName: SelectListener
 * @Description: 选择事件监听器
 */
public interface SelectListener {
    public void onSelected(int position);
}
