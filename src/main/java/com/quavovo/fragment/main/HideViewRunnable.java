/*
 * Runnable that hides ExchangeFragment's toastView, keeping its layout space.
 */
package com.quavovo.fragment.main;

import android.view.View;

class HideViewRunnable implements Runnable {
	final ExchangeFragment fragment;

	HideViewRunnable(ExchangeFragment owner) {
		fragment = owner;
	}

	@Override
	public void run() {
		fragment.toastView.setVisibility(View.INVISIBLE);
	}
}
