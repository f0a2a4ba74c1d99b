package com.quavovo.util;

import android.content.Context;

/**
 * The media scanner of com.melmerix.util, under the name this package's loaders use.
 */
public class MediaScanner extends com.melmerix.util.MediaScanner {

	public MediaScanner(Context context) {
		super(context);
	}
}
