package com.melmerix.resource;

import com.quavovo.activity.R;

/**
 * Drawables of the photo viewer, taken from the app's R.
 */
public final class DrawableRes {
	public static final int ic_empty = R.drawable.ic_empty;
	public static final int ic_error = R.drawable.ic_error;
}
