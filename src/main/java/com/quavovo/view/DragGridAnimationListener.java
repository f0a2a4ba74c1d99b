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
	 * isAnimating is true while a grid animation runs: onAnimationStart sets it and onAnimationEnd clears it.
	 */
	final DragGridView grid;

	DragGridAnimationListener(DragGridView dragGridView) {
		super();
		grid = dragGridView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		grid.isAnimating = false;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		grid.isAnimating = true;
	}
};
