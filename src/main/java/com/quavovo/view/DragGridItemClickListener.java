/*
 * Handles a click on a grid item: it finds the item under the recorded touch-down point, then
 * either leaves edit mode or selects the view and reports its position and category name through
 * onItemSelectCallback.
 */
package com.quavovo.view;

import android.view.View;

import com.quavovo.adapter.DragGridAdapter;
import com.quavovo.model.SpaceCategory;

/**
 * GridView点击事件
 * 
 * 
 */
class DragGridItemClickListener implements View.OnClickListener {
	
	final DragGridView grid;

	DragGridItemClickListener(DragGridView dragGridView) {
		grid = dragGridView;
	}

	@Override
	public void onClick(View v) {
		int position = grid.pointToPosition(grid.downX, grid.downY);
		DragGridAdapter groupAdapter = (DragGridAdapter) grid
				.getAdapter();
		SpaceCategory category = (SpaceCategory) groupAdapter.getItem(position);
		String typeName = category.getName();

		// A click in edit mode only exits edit mode.
		if (groupAdapter.editMode) {// 编辑模式
			groupAdapter.exitEditMode();
		} else {
			v.setSelected(true);
			grid.onItemSelectCallback
					.onItemSelected(position, typeName);
		}
	}
}
