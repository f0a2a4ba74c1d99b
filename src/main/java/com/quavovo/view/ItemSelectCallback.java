package com.quavovo.view;

/**
 * Called by DragGridItemClickListener with the tapped position and that item's name, only outside
 * edit mode.
 */
public interface ItemSelectCallback {

	/**
	 * 选中触发此方法
	 * 
	 * @param position 选中的item所在的position
	 * */
	public void onItemSelected(int position, String typeName);

}
