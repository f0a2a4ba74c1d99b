/*
 * Lets the user drag a row of this list up or down to reorder it. A press records the touched row,
 * its height, the finger's offset inside the row and the list's screen offset. While a snapshot
 * window from showDragView exists, each move goes through onDrag: it repositions the snapshot,
 * lets updateDropPosition move the item in a ReorderGridAdapter whenever the row under the finger
 * changes, and scrolls near the bounds. Release or cancel removes the snapshot and resets the
 * adapter's hidden position.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavovo.adapter.ReorderGridAdapter;

/**
 * 拖动ListView，只能上下拖动
 * 
 * 
 */
public class DragListView extends ListView {

	private WindowManager windowManager;

	private WindowManager.LayoutParams layoutParams;

	/**
	 * Non-null only while a snapshot is on screen; onTouchEvent treats this as the sign that a
	 * drag is active.
	 */
	private ImageView dragImage;

	/**
	 * 记录是哪个position item被拖动
	 */
	private int sourcePosition;

	/**
	 * 当前拖动到的位置
	 */
	int dropPosition;

	/**
	 * 作用就是在手指拖动item的时候，item不会显示当前手指点击的位置，而是相对保留之前的偏移量。
	 */
	private int touchOffsetY;

	private int itemHeight;

	/**
	 * 当前视图在屏幕的y坐标
	 */
	private int screenYOffset;

	/**
	 * ListView的最顶端边界
	 */
	int upperBound;

	/**
	 * ListView的最低部边界
	 */
	int lowerBound;

	/**
	 * 和速度滚动相关的一个值，表示每次移动的多少
	 */
	private int scrollStep;

	/**
	 * Image for the snapshot; it must be set before showDragView first builds the ImageView,
	 * because it is read only at that point.
	 */
	Bitmap dragBitmap;

	/**
	 * 手指按下时在视图中的Y坐标
	 */
	private int downY;

	private DragCallback dropListener;

	int touchSlop;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DragListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			downY=y;
			dropPosition = pointToPosition(x, y);
			// Source and drop start equal, so nothing moves until the finger reaches another row.
			sourcePosition=dropPosition;
			// A press outside any row leaves dropPosition at INVALID_POSITION, which also keeps
			// onTouchEvent from handling a drag.
			if (dropPosition == INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}
			// The row view must be a ViewGroup, or this cast throws ClassCastException.
			ViewGroup item = (ViewGroup) getChildAt(dropPosition
					- getFirstVisiblePosition());
			// Finger distance below the row top, e.g. a press at y 130 on a row whose top is 100
			// gives 30, so the snapshot keeps that gap while moving.
			touchOffsetY = y - item.getTop();
			itemHeight = item.getHeight();
			// Raw minus local y is the list's top on screen, e.g. 330 - 130 = 200, which window
			// coordinates need added.
			screenYOffset = (int) (ev.getRawY() - y);
			item.setOnLongClickListener(new DragListLongClickListener(this, y, item));

		// With no break, the down case falls through here, so the superclass still decides
		// interception.
		default:
			return super.onInterceptTouchEvent(ev);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (dragImage != null && dropPosition != INVALID_POSITION) {
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				onDrag((int) ev.getY());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				int upY = (int) ev.getY();
				// Removing the snapshot first makes later events fall back to the superclass.
				removeDragView();
				finishDrag(upY);
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	///////////////////////////////////////////////
	///
	/// 拖拽处理函数
	///
	///////////////////////////////////////////////

	/**
	 * 显示拖拽快照
	 */
	final void showDragView() {

		if (null == layoutParams) {
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.gravity = Gravity.TOP;
			layoutParams.x = 0;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// The snapshot window takes no focus or touches, so the finger's events keep reaching
			// this list.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			layoutParams.windowAnimations = 0;
		}
		// Screen y of the pressed row's top, e.g. 130 - 30 + 200 = 300.
		layoutParams.y = downY  - touchOffsetY + screenYOffset;
		
		// A second call while a snapshot is shown adds no second window.
		if (dragImage == null) {
			dragImage = new ImageView(getContext());
			dragImage.setImageBitmap(dragBitmap);
			windowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);


			windowManager.addView(dragImage, layoutParams);
		}
	}

	/**
	 * 移动DragImgeView
	 */
	public void onDrag(int y) {
		int top = y - touchOffsetY;
		int bottom = top + itemHeight;
		// 判断是否越界
		int endPos = getChildAt(getChildCount() - 1).getBottom();
		// The snapshot moves only while it lies fully between the list top and the last visible
		// row's bottom; other moves are ignored.
		if (dragImage != null && top >= 0 && bottom <= endPos) {
			layoutParams.alpha = 0.7f;
			layoutParams.y = y - touchOffsetY + screenYOffset;
			windowManager.updateViewLayout(dragImage, layoutParams);
			int tempPosition = pointToPosition(0, y);
			if (tempPosition != INVALID_POSITION) {
				dropPosition = tempPosition;
			}
			updateDropPosition(y);
			autoScroll(y);
		}
	}

	/**
	 * 滑动list，如果手指滑动到顶端或者底端，就自动滚动list 使被拖动的item一直显示在list视野中
	 */
	public void autoScroll(int y) {
		if (y < upperBound) {
			// 越往上，滚动的速度越快
			scrollStep = (upperBound - y) / 10 + 1;
		} else if (y > lowerBound) {
			// 越往下，滚动的速度越快
			scrollStep = -((y - lowerBound) / 10 + 1);
		} else {
			scrollStep = 0;
		}
		View child = getChildAt(dropPosition - getFirstVisiblePosition());
		if (child != null) {
			// Re-placing the drop row scrollStep pixels lower or higher scrolls the list; a step
			// of 0 leaves it in place.
			setSelectionFromTop(dropPosition, child.getTop() + scrollStep);
		}
	}

	/**
	 * 更新dragPosition
	 */
	private void updateDropPosition(int y) {
		// 在adapter里面交换数据
		
		if(dropPosition<this.getAdapter().getCount()){
			
			ReorderGridAdapter adapter = (ReorderGridAdapter) this.getAdapter();
			if (!(dropPosition ==sourcePosition)) {
				// Moves the item one hop to the row under the finger; sourcePosition then follows
				// the item so the next hop starts from its new index.
				adapter.moveItem(sourcePosition, dropPosition);
				sourcePosition = dropPosition;
				if (dropPosition >= 0 && dropPosition < getCount()) {
					if (dropListener != null) {
						dropListener.onDrop();
					}
				}
			}
		}
		
		// Recomputed after the move, so the next onDrag and autoScroll use the row now under the
		// finger.
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) {
			dropPosition = tempPosition;
		}
		// Above the first visible row clamps to the first item, below the last visible row to the
		// last item.
		if (y < getChildAt(0).getTop()) {
			dropPosition = 0;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dropPosition = getAdapter().getCount() - 1;
		}
	}

	/**
	 * 移除拖动快照
	 */
	public void removeDragView() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}

	}

	/**
	 * 此方法目前只是简单地将原来拖动的position上的item显示回来
	 */
	public void finishDrag(int y) {

		if(dropPosition <this.getAdapter().getCount()){
			ReorderGridAdapter adapter = (ReorderGridAdapter) this.getAdapter();
			adapter.setHiddenPosition(INVALID_POSITION);
			adapter.notifyDataSetChanged();
		}
	}

	public void setDropViewListener(DragCallback listener) {
		dropListener = listener;
	}

	/**
	 * 释放窗口
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes any snapshot still shown so its window does not outlive the list.
		if (windowManager != null) {
			removeDragView();
			windowManager = null;
		}
	}
}
