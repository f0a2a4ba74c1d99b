/*
 * Repeating scroll step for DragGridView. While moveY is past downScrollBorder or above
 * upScrollBorder, it scrolls 20 px that way and reposts itself after 25 ms; inside that band it
 * removes itself.
 */
package com.quavovo.view;

/**
 * GridView 自动滚动线程
 * 
 * 
 */
class DragGridAutoScrollRunnable implements Runnable {
	final DragGridView grid;

	DragGridAutoScrollRunnable(DragGridView dragGridView) {
		grid = dragGridView;
	}

	@Override
	public void run() {
		// 到达顶端 或者 最底部 立即释放该线程
		if (grid.getFirstVisiblePosition() == 0
				|| grid.getLastVisiblePosition() == grid
						.getCount() - 1) {
			grid.handler
					.removeCallbacks(grid.scrollRunnable);
		}
		int offset = 0;
		// 反之 持续postDelayed
		if (grid.moveY > grid.downScrollBorder) {
			// 向下滚动
			offset = 20;
			grid.handler
					.postDelayed(grid.scrollRunnable, 25);
		} else if (grid.moveY < grid.upScrollBorder) {
			// 向上滚动
			offset = -20;
			grid.handler
					.postDelayed(grid.scrollRunnable, 25);
		} else {
			offset = 0;
			grid.handler
					.removeCallbacks(grid.scrollRunnable);
		}
		// With an offset of 0, this call does not move the grid.
		grid.smoothScrollBy(offset, 10);
	}
}
