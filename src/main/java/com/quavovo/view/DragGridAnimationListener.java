package com.quavovo.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 
 * grid动画效果
 * 
 */
class DragGridAnimationListener extends AnimatorListenerAdapter {
	/**
	 * isAnimating is true while a grid animation runs: a sets it and c clears it.
	 */
	final DragGridView grid;

	DragGridAnimationListener(DragGridView dragGridView) {
		super();
		grid = dragGridView;
	}

	@Override
	public void c(Animator animation) {
		grid.isAnimating = false;
	}

	@Override
	public void a(Animator animation) {
		grid.isAnimating = true;
	}
};
