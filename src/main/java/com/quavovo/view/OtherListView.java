/*
 * A PullToRefreshListView subclass that only keeps its constructing context in a field and adds no
 * behavior of its own.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;

public class OtherListView extends PullToRefreshListView {
	private Context mContext;

	public OtherListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public OtherListView(Context context) {
		super(context);
		mContext = context;
	}
}
