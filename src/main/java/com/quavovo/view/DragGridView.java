package com.quavovo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;

import com.quavovo.adapter.DragGridAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid whose tiles are reordered by a long press and a drag. The dragged tile is drawn over the
 * grid at the finger, the grid scrolls near its top and bottom edges, and the other tiles slide to
 * their new places. A tap reports the tile to the click callback.
 */
public class DragGridView extends GridView {

	/**
	 * How long a finger rests on a tile before the drag starts, in ms.
	 */
	private static final long DRAG_DELAY = 600L;

	int downX;
	int downY;
	private int moveX;
	int moveY;
	/**
	 * Where inside the pressed tile the finger went down, so the dragged image keeps that offset.
	 */
	private int pointToItemLeft;
	private int pointToItemTop;
	int upScrollBorder;
	int downScrollBorder;
	private final int touchSlop;

	int dragPosition = INVALID_POSITION;
	View startDragItemView;
	Bitmap dragBitmap;

	boolean isDragging = false;
	boolean isAnimating = false;
	/**
	 * Set when the finger moved or lifted before the drag started.
	 */
	boolean longClickCancelled = false;
	/**
	 * Set once the grid was told the gesture became a drag.
	 */
	private boolean gridCancelled = false;

	Handler handler = new Handler();
	Runnable scrollRunnable = new DragGridAutoScrollRunnable(this);
	private Runnable startDragRunnable = new DragGridStartDragRunnable(this);
	private View.OnClickListener itemClickListener = new DragGridItemClickListener(this);
	Vibrator vibrator;
	ItemSelectCallback onItemSelectCallback;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDragGridViewClickListener(ItemSelectCallback callback) {
		onItemSelectCallback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			moveX = downX;
			moveY = downY;
			gridCancelled = false;
			dragPosition = pointToPosition(downX, downY);
			if (dragPosition == INVALID_POSITION) {
				return super.onTouchEvent(ev);
			}
			longClickCancelled = false;
			startDragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			pointToItemLeft = downX - startDragItemView.getLeft();
			pointToItemTop = downY - startDragItemView.getTop();
			upScrollBorder = getHeight() / 4;
			downScrollBorder = getHeight() * 3 / 4;
			dragBitmap = snapshot(startDragItemView);
			handler.postDelayed(startDragRunnable, DRAG_DELAY);
			super.onTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			if (isDragging) {
				cancelGridTouch(ev);
				invalidate();
				swapItem(moveX, moveY);
				handler.post(scrollRunnable);
				return true;
			}
			if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
				// The finger scrolls the grid instead of holding a tile.
				longClickCancelled = true;
				handler.removeCallbacks(startDragRunnable);
			}
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(startDragRunnable);
			handler.removeCallbacks(scrollRunnable);
			if (isDragging) {
				stopDrag();
				longClickCancelled = true;
				return true;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && !longClickCancelled
					&& startDragItemView != null) {
				itemClickListener.onClick(startDragItemView);
			}
			longClickCancelled = true;
			return super.onTouchEvent(ev);
		default:
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * Once a drag starts, the grid's own touch handling (scroll, press state) is ended.
	 */
	private void cancelGridTouch(MotionEvent ev) {
		if (!gridCancelled) {
			gridCancelled = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
	}

	/**
	 * Draws the tile into a bitmap; a tile not laid out yet gives none.
	 */
	private Bitmap snapshot(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Shows the dragged image with the finger at (x, y).
	 */
	void createDragImage(Bitmap bitmap, int x, int y) {
		dragBitmap = bitmap;
		moveX = x;
		moveY = y;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDragging && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, moveX - pointToItemLeft, moveY - pointToItemTop, null);
		}
	}

	/**
	 * Moves the dragged tile to the position under the finger; the others slide on the next frame.
	 */
	private void swapItem(int x, int y) {
		final int tempPosition = pointToPosition(x, y);
		if (tempPosition != dragPosition && tempPosition != INVALID_POSITION && !isAnimating) {
			DragGridAdapter adapter = (DragGridAdapter) getAdapter();
			adapter.moveItem(dragPosition, tempPosition);
			adapter.setHiddenPosition(tempPosition);
			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new DragGridPreDrawListener(this, observer, tempPosition));
		}
	}

	private void stopDrag() {
		isDragging = false;
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		DragGridAdapter adapter = (DragGridAdapter) getAdapter();
		adapter.showAdd = true;
		adapter.setHiddenPosition(INVALID_POSITION);
		dragBitmap = null;
		invalidate();
	}

	/**
	 * Slides the tiles between the two positions one place towards oldPosition, wrapping at the
	 * row ends.
	 */
	void animateReorder(int oldPosition, int newPosition) {
		int columns = getNumColumns();
		List<Animator> animators = new ArrayList<Animator>();
		if (newPosition > oldPosition) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				if (view == null) {
					continue;
				}
				if ((pos + 1) % columns == 0) {
					animators.add(translate(view, -view.getWidth() * (columns - 1), view.getHeight()));
				} else {
					animators.add(translate(view, view.getWidth(), 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				if (view == null) {
					continue;
				}
				if (pos % columns == 0) {
					animators.add(translate(view, view.getWidth() * (columns - 1), -view.getHeight()));
				} else {
					animators.add(translate(view, -view.getWidth(), 0));
				}
			}
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(300);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(new DragGridAnimationListener(this));
		set.start();
	}

	private AnimatorSet translate(View view, float fromX, float fromY) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "translationX", fromX, 0f),
				ObjectAnimator.ofFloat(view, "translationY", fromY, 0f));
		return set;
	}
}
