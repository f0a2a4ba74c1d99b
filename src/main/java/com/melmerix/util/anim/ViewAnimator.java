/*
 * Both methods animate a LinearLayout's layout height over 200 ms with a ValueAnimator and call
 * requestLayout on every frame so the parent lays it out again. When the animation ends the height
 * is set back to wrap_content, so later changes to the bar's content still size it.
 */
package com.melmerix.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Opens and closes a list row's detail bar by animating its height.
 */
public class ViewAnimator {

	private static final long DURATION = 200;

	/** Shows the bar, growing from no height to its full height. */
	public static void expand(final LinearLayout view) {
		// Measures at the parent's exact width with unbounded height to learn the full content
		// height before the bar is shown; with no parent the width is unspecified too.
		view.measure(View.MeasureSpec.makeMeasureSpec(
				((View) view.getParent()) != null ? ((View) view.getParent()).getWidth() : 0,
				((View) view.getParent()) != null ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int target = view.getMeasuredHeight();
		// Setting height 0 before VISIBLE keeps the bar from appearing at full size for one frame.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		ValueAnimator animator = ValueAnimator.ofInt(0, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.requestLayout();
			}
		});
		animator.start();
	}

	/** Hides the bar, shrinking it to no height. */
	public static void collapse(final LinearLayout view) {
		// A bar that was never laid out has height 0, so the animation runs from 0 to 0 and only
		// hides it at the end.
		final int start = view.getHeight();
		ValueAnimator animator = ValueAnimator.ofInt(start, 0);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The bar is hidden before wrap_content is restored, so it does not show again at
				// full height.
				view.setVisibility(View.GONE);
				view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.requestLayout();
			}
		});
		animator.start();
	}
}
