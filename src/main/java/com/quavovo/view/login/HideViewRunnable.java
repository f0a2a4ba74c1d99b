/*
 * Posted by KeyboardUperView when the keyboard opens: scrolls it to the bottom, hides its target
 * view, then notifies any resize-end listener.
 */
package com.quavovo.view.login;

import android.view.View;

class HideViewRunnable implements Runnable {

		final KeyboardUperView view;

		HideViewRunnable(KeyboardUperView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.fullScroll(KeyboardUperView.FOCUS_DOWN);
			view.targetView.setVisibility(View.GONE);
			if(view.resizeEndListener != null){
				view.resizeEndListener.onResizeEnd();
			}
		}

	}
