package com.quavovo.view;

/**选中菜单选项时的回调接口**/
public interface OnPageSelectListener {

	/**当选中某个菜单选项时的回调方法**/
	public void onItemSelected(int position,String msg);
}
