package com.quavovo.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.quavovo.adapter.ReorderGridAdapter;

/**
 * item长按事件
 * 
 * 
 */
class DragListLongClickListener implements View.OnLongClickListener {
		final DragListView list;
		private final int touchY;
		private final ViewGroup itemContainer;

		DragListLongClickListener(DragListView reorderListView,
				int dropposition, ViewGroup order_item) {
			list = reorderListView;

			touchY = dropposition;
			itemContainer = order_item;
		}

		@Override
		public boolean onLongClick(View v) {
			// Get the bound of the upper and lower third of the list.

			list.upperBound = Math.min(touchY - list.touchSlop,
					list.getHeight() / 3);
			list.lowerBound = Math.max(touchY + list.touchSlop,
					list.getHeight() * 2 / 3);

			itemContainer.setDrawingCacheEnabled(true);

			// Each time when a new dragView is to be displayed. Generate
			// a new dragBitmap from the child view content.
			// Note: The drawing cache MUST be enabled in order to call
			// getDrawingCache().
			list.dragBitmap = Bitmap
					.createBitmap(itemContainer.getDrawingCache());

			// The cache is dropped once dragBitmap has been made from it.
			itemContainer.destroyDrawingCache();

			// Prepare for the dragging operation after the long press of the list item.
			list.showDragView();

			((ReorderGridAdapter) list.getAdapter())
					.setHiddenPosition(
							list.dropPosition);

			return true;
		}
	}
