/*
 * Horizontal scroll view that, when its content is already at the left or right edge and the
 * finger keeps pulling outward, shifts the single child by a fraction of the finger's movement and
 * slides it back on release. onInterceptTouchEvent claims sideways moves past 10 px; onTouchEvent
 * turns each move into a per-event delta and asks canElasticScroll whether an edge is reached. A
 * non-empty originalRect marks an active stretch and holds the child's bounds from before it.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 带反弹效果的横向滚动ScrollView
 * 
 * 
 */
public class ElasticHorizontalScrollView extends HorizontalScrollView {
	private static int STATE_NORMAL = 1;
	private static int STATE_SCROLLING = 2;

	private int downX = 0;

	private int state = STATE_NORMAL;

	/**
	 * Divisor for the stretch: with 3, a 30 px move shifts the child 10 px and moves under 3 px
	 * shift nothing; it must not be 0.
	 */
	private int ratio = 3;
	/**
	 * Set only when the view is inflated with a child; without one, canElasticScroll returns
	 * false.
	 */
	private View contentView;
	private Rect originalRect = new Rect();
	private Side direction = Side.LEFT;

	public ElasticHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ElasticHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0)
			contentView = getChildAt(0);
	}
	public int getRATIO() {
		return ratio;
	}

	public void setRATIO(int ratio) {
		this.ratio = ratio;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		if (action == MotionEvent.ACTION_MOVE && state == STATE_SCROLLING) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) ev.getX();
			if (Math.abs(currentX - downX) > 10) {

				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			state = STATE_NORMAL;
			break;

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!originalRect.isEmpty()) {
				// Animates between the current and saved left values over 200 ms, then lays the
				// child back at its saved bounds.
				TranslateAnimation anim = new TranslateAnimation(
						contentView.getLeft(), originalRect.left, 0, 0);
				anim.setDuration(200);
				contentView.startAnimation(anim);
				contentView.layout(originalRect.left, originalRect.top,
						originalRect.right, originalRect.bottom);
				originalRect.setEmpty();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) ev.getX();
			int dx = currentX - downX;
			// Reset on every move, so dx is the change since the previous event, not since the
			// press.
			downX = currentX;
			if (canElasticScroll(dx)) {
				scrollBy(-dx, 0);
				// Saved only on the first shifted move, so release returns the child to where it
				// was before the stretch.
				if (originalRect.isEmpty()) {
					originalRect.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
				}
				contentView.layout(contentView.getLeft() + dx / ratio,
						contentView.getTop(), contentView.getRight() + dx
								/ ratio, contentView.getBottom());
				return true;
			} else {
				// Moving back inward during a stretch keeps shifting the child by dx / ratio until
				// release.
				if (!originalRect.isEmpty()) {
					contentView.layout(contentView.getLeft() + dx / ratio,
							contentView.getTop(),
							contentView.getRight() + dx / ratio,
							contentView.getBottom());
					scrollBy(dx, 0);
					return true;
				}
			}

		}
		return super.onTouchEvent(ev);
	}

	private boolean canElasticScroll(int dx) {
		if (contentView != null) {
			// Largest scroll offset: content width minus viewport width.
			int maxScrollX = contentView.getMeasuredWidth() - getWidth();
			int scrollX = getScrollX();
			// Returns true whatever the sign of dx when both edges coincide.
			if (scrollX == 0 && maxScrollX == scrollX)
				return true;
			if (scrollX == 0 && dx > 0) {
				// 内部滑动已经到达左边界，而且继续向左滑动
				direction = Side.LEFT;
				return true;
			} else if (scrollX == maxScrollX && dx < 0) {
				direction = Side.RIGHT;
				// 内部滑动已经到达右边界，而且继续向右滑动
				return true;
			}
		}
		return false;
	}
}
