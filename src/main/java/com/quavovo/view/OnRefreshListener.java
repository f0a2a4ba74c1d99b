/*
 * Declares refresh, a callback with no arguments and no result.
 */
package com.quavovo.view;

/**底部控制区域(包含键盘区域)需要刷新面板时，回调该refresh方法**/
public interface OnRefreshListener {
    public void refresh();
}
