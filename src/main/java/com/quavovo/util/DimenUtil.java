/*
 * Turns dip values and dimension resources into pixel counts.
 */
package com.quavovo.util;

import android.content.Context;

/**
 * Dimensions in pixels.
 */
public class DimenUtil {

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// The 0.5 rounds to nearest: 3 dip at density 1.5 gives 5.
		return (int) (dip * density + 0.5f);
	}

	public static int getDimenPx(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}
}
