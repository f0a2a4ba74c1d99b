package com.quavovo.view;

import android.content.Context;

/**
 * The app's toast under the name the receiver picker uses; makeText is Toast's.
 */
public class ToastUtil extends CustomToast {

	public ToastUtil(Context context) {
		super(context);
	}
}
