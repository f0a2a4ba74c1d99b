/*
 * Callback that receives the selected page position and the total page count.
 */
package com.melmerix.viewphoto.fragment;

/**
 * PagerView切换界面图片时触发的监听器
 */
public interface OnPhotoPageSelectedListener {

	public void onPhotoPageSelected(int position,int count);

}
