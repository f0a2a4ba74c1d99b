package com.quavovo.view;

/**收到矩阵重置事件的通知接口**/
public interface OnMatrixChangeListener {
	
	/**矩阵重置事件的响应方法**/
	public void onReset();
	/**矩阵平移事件的响应方法**/
	public void onOffsetChanged(float ofx,float ofy);
}
