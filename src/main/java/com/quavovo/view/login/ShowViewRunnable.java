/*
 * Posted by KeyboardUperView when the keyboard closes; makes its target view visible again.
 */
package com.quavovo.view.login;

import android.view.View;

class ShowViewRunnable implements Runnable {

		final KeyboardUperView view;

		ShowViewRunnable(KeyboardUperView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.targetView.setVisibility(View.VISIBLE);
		}

	}
