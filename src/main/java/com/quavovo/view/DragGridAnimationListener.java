package com.quavovo.view;

import com.c.a.a_2;
import com.c.a.c_2;

/**
 * 
 * grid动画效果
 * 
 */
class DragGridAnimationListener extends c_2 {
	/**
	 * isAnimating is true while a grid animation runs: a sets it and c clears it.
	 */
	final DragGridView grid;

	DragGridAnimationListener(DragGridView dragGridView) {
		super();
		grid = dragGridView;
	}

	@Override
	public void c(a_2 animation) {
		grid.isAnimating = false;
	}

	@Override
	public void a(a_2 animation) {
		grid.isAnimating = true;
	}
};
