/*
 * A plain View usable from XML layouts, adding nothing beyond the inflation constructor.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
