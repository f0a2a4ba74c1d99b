/*
 * Base for hint classes, holding the Context their toasts use.
 */
package com.quavovo.tip.hint;

import android.content.Context;

public abstract class BaseTip {
	protected Context context;

	public BaseTip(Context context) {
		super();
		this.context = context;
	}
}
