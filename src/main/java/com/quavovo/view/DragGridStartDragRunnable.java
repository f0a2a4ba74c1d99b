/*
 * Starts a drag unless the long click was cancelled: it puts the adapter in edit mode without the
 * add item, flags dragging, vibrates for 50 ms, hides the pressed item and draws a drag image at
 * the touch-down point.
 */
package com.quavovo.view;

import android.view.View;

import com.quavovo.adapter.DragGridAdapter;

/**
 * icon开始拖动线程
 * 
 * 
 */
class DragGridStartDragRunnable implements Runnable {
	final DragGridView grid;

	DragGridStartDragRunnable(DragGridView dragGridView) {
		grid = dragGridView;
	}

	@Override
	public void run() {
		if (grid.longClickCancelled) {
			return;
		}
		DragGridAdapter adapter = (DragGridAdapter) grid.getAdapter();
		adapter.enterEditMode();
		adapter.showAdd = false;
		grid.isDragging = true;

		grid.vibrator.vibrate(50);
		grid.startDragItemView.setVisibility(View.INVISIBLE);
		grid.createDragImage(grid.dragBitmap, grid.downX, grid.downY);
	}

}
