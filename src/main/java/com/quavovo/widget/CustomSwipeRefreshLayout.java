/*
 * SwipeRefreshLayout starts a pull-to-refresh only when canChildScrollUp returns false, and here
 * that answer can come from any view the caller registers.
 */
package com.quavovo.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout whose override of canChildScrollUp can check a chosen scrollable view instead of the
 * inherited target.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
	private View scrollableView;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollableView(View view){
		scrollableView = view;
	}

	/**
	 * 判断指定的可滚动视图是否还能向上滚动
	 */
	@Override
	public boolean canChildScrollUp() {
		boolean result = false;
		// With no view set, the inherited check is used.
		if (scrollableView == null) {
			result = super.canChildScrollUp();
		} else {
			if (Build.VERSION.SDK_INT < 14) {
				if (scrollableView instanceof AbsListView) {
					final AbsListView absListView = (AbsListView) scrollableView;
					// Lists can scroll up if a row before the first is hidden or the first row's
					// top sits above the top padding. Example: position 0 with top -12 and padding
					// 0 gives true; an empty list gives false.
					result = absListView.getChildCount() > 0
							&& (absListView.getFirstVisiblePosition() > 0 || absListView
									.getChildAt(0).getTop() < absListView
									.getPaddingTop());
				} else {
					// Other views on these old versions count as scrollable only once scrolled
					// down.
					result = scrollableView.getScrollY() > 0;
				}
			} else {
				// -1 asks about scrolling toward the top.
				result = ViewCompat.canScrollVertically(scrollableView, -1);
			}
		}
		return result;
	}
}
