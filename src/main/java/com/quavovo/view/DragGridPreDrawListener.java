/*
 * One-shot pre-draw hook that removes itself, animates the grid from the current dragPosition to
 * targetPosition just before the next frame, and then stores targetPosition as dragPosition.
 */
package com.quavovo.view;

import android.view.ViewTreeObserver;

/**
 * item拖动对应
 * 
 * 
 */
class DragGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DragGridView grid;
	private final int targetPosition;
	private final ViewTreeObserver observer;

	DragGridPreDrawListener(DragGridView dragGridView, ViewTreeObserver viewtreeobserver, int i) {
		grid = dragGridView;
		observer = viewtreeobserver;
		targetPosition = i;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);

		grid.animateReorder(grid.dragPosition, targetPosition);
		grid.dragPosition = targetPosition;
		return true;
	}
}
